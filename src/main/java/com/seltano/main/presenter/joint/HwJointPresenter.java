/*
 * Keeps a working list of device codes for one linkage and turns it into add, edit and delete
 * packets for HwJointControlDataInfo. jointDevCode is the shared state: addJointGetDev empties it,
 * editJointGetDev replaces it with a stored linkage's list, and addJointDevCode and
 * delJointDevCode adjust it. When addJoint or editJoint run, getJointByte serializes whatever the
 * list holds at that moment. Stored linkages are read by position from getJointList.
 */
package com.seltano.main.presenter.joint;

import android.content.Context;

import com.smarthome.main.model.JointControl.HwJointControlDataInfo;
import com.smarthome.main.model.bean.HwJointControlInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.List;

public class HwJointPresenter {

    private HwJointControlDataInfo hwJointControlDataInfo;

    Context mContext;

    private List<Integer> jointDevCode =  new ArrayList<>();//联动设备列表


    public HwJointPresenter(Context iContext) {

        mContext = iContext;
        hwJointControlDataInfo = HwJointControlDataInfo.getInstance(mContext);
    }




    /**
     * 添加联动
     */
    public void addJoint(String jointName){
        byte[] send = HwProjectUtil.backSendCmdByte2(getJointByte(jointName), (byte) 21, (byte) 5);
        hwJointControlDataInfo.sendCmd(send, 8000);

    }
    /**
     * 编辑联动
     */
    public void editJoint(String jointName, int jointIndex){
        byte[] nJointByte = new byte[66];
        // Byte 0 takes the low 8 bits of the index and byte 1 stays zero, so the 64-byte body from
        // getJointByte fills bytes 2 to 65.
        nJointByte[0] = (byte) jointIndex;//索引
        byte[] nJointfoByte = getJointByte(jointName);
        System.arraycopy(nJointfoByte, 0,nJointByte, 2, nJointfoByte.length);
        byte[] send = HwProjectUtil.backSendCmdByte2(nJointByte, (byte) 23, (byte) 5);
        hwJointControlDataInfo.sendCmd(send, 8000);
    }


    /**
     * 删除联动
     */
    public void delJoint(int jointIndex){
        byte[] jointIndexByte = new byte[2];
        // This uses the same two-byte index layout as editJoint, so an index of 300 would be sent
        // as 44.
        jointIndexByte[0] = (byte) jointIndex;
        byte[] send = HwProjectUtil.backSendCmdByte2(jointIndexByte, (byte) 22, (byte) 5);
        hwJointControlDataInfo.sendCmd(send, 8000);
    }

    /**
     * 获取联动byte
     */
    public byte[] getJointByte(String jointName){

        // 22字节名称 + 最多21个2字节设备码
        byte[] joint = new byte[64];
        System.arraycopy(jointName.getBytes(), 0, joint, 0, jointName.getBytes().length);//联动名称
        for(int i=0;i<jointDevCode.size(); i++){
            int devCode = jointDevCode.get(i);
            byte[] devCodeByte = HwProjectUtil.shortToByteArray((short) devCode);
            // Code i goes to bytes 22+2i and 23+2i, e.g. the third code (i = 2) fills bytes 26 and
            // 27.
            System.arraycopy(devCodeByte, 0, joint, 22 +  i*2, devCodeByte.length);
        }
        // With 3 codes the terminator lands at bytes 28 and 29; 21 codes fill bytes 22 to 63
        // exactly, so no terminator is written.
        if(jointDevCode.size() < 21){
            // 未满时以0xFFFF结束
            byte[] devCode = {-1,-1};
            System.arraycopy(devCode, 0, joint, 22 +  jointDevCode.size()*2, devCode.length);
        }
        return joint;
    }

    /**
     * 该设备是否已经被使用
     */
    public boolean devIsBeing(int devCode){
        boolean result = false;
        for(int i=0;i<jointDevCode.size(); i++) {
            // Comparing the Integer element with an int unboxes it, so values are compared rather
            // than references.
            if (jointDevCode.get(i) == devCode) {
                result = true;
                break;
            }
        }
        return result;
    }



    /**
     * 添加联动设备DevCode
     */
    public void addJointDevCode(int devCode){
        jointDevCode.add(devCode);
    }

    /**
     * 删除联动设备DevCode
     */
    public void delJointDevCode(int devCode){
        for(int i=0;i<jointDevCode.size(); i++){
            // Because i is an int, remove(i) removes by position, not by value.
            if(jointDevCode.get(i)== devCode){
                jointDevCode.remove(i);
            }
        }

    }
    /**
     * 准备编辑联动获取该联动的设备
     */
    public void editJointGetDev(int jointIndex){
        // The index must be valid for getJointList, or List.get throws IndexOutOfBoundsException;
        // the field then refers to whatever list getJointDevCode returns.
        HwJointControlInfo jointControlInfo = hwJointControlDataInfo.getJointList().get(jointIndex);
        jointDevCode = jointControlInfo.getJointDevCode();
    }
    /**
     * 根据索引获取联动
     */
    public HwJointControlInfo getJointByIndex(int jointIndex){
        return hwJointControlDataInfo.getJointList().get(jointIndex);
    }

    /**
     * 准备添加联动清空设备
     */
    public void addJointGetDev(){
        jointDevCode.clear();

    }

    /**
     * 拿到现在所选的联动设备
     */
    public List<Integer> getJointDevCode(){

        return jointDevCode;
    }


    /**
     * 联动列表
     */
    public List<HwJointControlInfo> getJointList() {

        return hwJointControlDataInfo.getJointList();
    }
}
