/*
 * Builds infrared button-name packets and reads stored button names by device code. addInfraredBtn
 * picks one of two layouts. When HwInfraredDataInfo.getCodeList(code) returns something other than
 * -1, that value is placed before the device code; otherwise the packet starts with the device
 * code alone. Either way one 16-byte name slot is filled and the packet is sent with the same two
 * command bytes and the argument 8000.
 */
package com.seltano.main.presenter.infrared;

import android.content.Context;

import com.smarthome.main.model.bean.HwInfraredInfo;
import com.smarthome.main.model.infrared.HwInfraredDataInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.List;

public class HwInfraredPresenter {

    private HwInfraredDataInfo hwInfraredDataInfo;
    Context mContext;

    public HwInfraredPresenter(Context iContext) {

        mContext = iContext;
        hwInfraredDataInfo = HwInfraredDataInfo.getInstance(mContext);
    }
    /**
     * 编辑
     */
    public void addInfraredBtn(int code, String name, int btnIndex){
        System.out.print("按钮编辑:" + code + "----"+name + "----"+ btnIndex);

        if(hwInfraredDataInfo.getCodeList(code)!=-1){

            // 2字节编码 + 2字节设备码 + 每个按钮16字节名称
            byte[] btnByte = new byte[202];
            // The looked-up value is narrowed to a short, so only its low 16 bits are sent.
            byte[] btnCode = HwProjectUtil.shortToByteArray((short) hwInfraredDataInfo.getCodeList(code));
            System.arraycopy(btnCode, 0, btnByte, 0, btnCode.length);

            byte[] devCode = HwProjectUtil.shortToByteArray((short) code);
            System.arraycopy(devCode, 0, btnByte, 2, devCode.length);

            // Each name slot is 16 bytes starting at offset 4, so button 3 starts at 52. A name
            // longer than 16 bytes is cut to fit its slot.
            System.arraycopy(name.getBytes(), 0, btnByte, (btnIndex * 16) + 4, Math.min(name.getBytes().length, 16));
            byte[] sendDevice = HwProjectUtil.backSendCmdByte2(btnByte, (byte) 23, (byte) 37);
            hwInfraredDataInfo.sendCmd(sendDevice, 8000);
        }else{
            /**
             * 添加按钮
             */
            // 2字节设备码 + 每个按钮16字节名称
            byte[] btnByte = new byte[200];

            byte[] devCode = HwProjectUtil.shortToByteArray((short) code);
            System.arraycopy(devCode, 0, btnByte, 0, devCode.length);

            // In this layout slots start at offset 2, so button 3 starts at 50, and names longer
            // than 16 bytes are cut; slots for other buttons stay zero.
            System.arraycopy(name.getBytes(), 0, btnByte, btnIndex * 16 + 2, Math.min(name.getBytes().length, 16));
            byte[] sendDevice = HwProjectUtil.backSendCmdByte2(btnByte, (byte) 23, (byte) 37);
            hwInfraredDataInfo.sendCmd(sendDevice, 8000);

        }

    }

    public void delInfraredBtn(int devCode){

    }



    /**
     * 获取按钮列表
     */
    public List<String> getBtnName(int devCode){
        // An empty list is returned when the map holds no entry for the device code.
        return hwInfraredDataInfo.getInfraredMap().get(devCode) != null ? hwInfraredDataInfo.getInfraredMap().get(devCode).getBtnName() : new ArrayList<String>();
    }
}
