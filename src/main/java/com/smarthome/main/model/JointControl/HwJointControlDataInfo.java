/*
 * Keeps a 4096-byte image of 64 joint records of 64 bytes each, decodes it into HwJointControlInfo
 * objects, and applies single-record updates. getAllJointData loads a full payload.
 * addJointSynchronize, editJointSynchronize and delJointSynchronize each rewrite one 64-byte slot.
 * Every one of these paths then calls analysisJointData to rebuild jointList. The three
 * single-slot paths also broadcast "action_joint_increase_change" with the joint code. The byte
 * image and the Context are static and shared through the holder singleton, so
 * getInstance(Context) must run before any update method, which broadcasts through mContext.
 */
package com.smarthome.main.model.JointControl;

import android.content.Context;
import android.content.Intent;

import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwJointControlInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.List;

//联动
public class HwJointControlDataInfo {
	/**
	 * Slot i starts at byte i*64. The array starts zeroed, and zero counts as an occupied slot, so
	 * setJointInfoByte is what marks every slot empty.
	 */
	private static byte[] jointInfoByte = new byte[64*64];//保存全部联动数据
	/**
	 * Replaced as a whole by analysisJointData rather than edited, so a reference taken earlier
	 * keeps showing the old records.
	 */
	private List<HwJointControlInfo> jointList = new ArrayList<>();
	private static Context mContext;
	
	private HwJointControlDataInfo(){
	}
	private static class HwJointControlDataInfoHolder{
		private static HwJointControlDataInfo instance = new HwJointControlDataInfo();
	}
	public static HwJointControlDataInfo getInstance(){
		return HwJointControlDataInfoHolder.instance;
	}
	public static HwJointControlDataInfo getInstance(Context iContext){
		// Static, so the Context from the latest call is the one the update methods broadcast
		// with.
		mContext = iContext;
		return HwJointControlDataInfoHolder.instance;
	}
	public List<HwJointControlInfo> getJointList() {
		return jointList;
	}
	
	/**
	 * A first byte of 0xff is what analysisJointData treats as an empty slot. This does not
	 * re-parse, so jointList keeps its old contents until the next analysis.
	 */
	public void setJointInfoByte() {
		for (int i = 0; i < jointInfoByte.length; i++) {
			jointInfoByte[i] = (byte) 0xff;
		}
	}
	/**
	 * 发送联动命令
	 * @param sendCmd
	 */
	public void sendCmd(byte[] sendCmd,int delayed){
		HwSendData.SendCmd(sendCmd, delayed);
	}
	
	/**
	 * 获取全部联动数据
	 * @param iParam
	 */
	public void getAllJointData(byte[] iParam){
		// Copies at most 4096 bytes, and a shorter payload leaves later slots unchanged. For
		// example, 1000 bytes rewrite slots 0 to 14 fully (1000 / 64 = 15.6) and the first 40
		// bytes of slot 15.
		System.arraycopy(iParam, 0, HwJointControlDataInfo.jointInfoByte, 0, Math.min(iParam.length, HwJointControlDataInfo.jointInfoByte.length));
		analysisJointData();
	}
	
	private static boolean isJointCodeInRange(int jointCode) {
		// Slot jointCode spans bytes jointCode*64 to jointCode*64+63, so codes 0 to 63 pass. Code
		// 63 gives 4096 <= 4096, while code 64 gives 4160 and negative codes are rejected.
		return jointCode >= 0 && (jointCode + 1) * 64 <= HwJointControlDataInfo.jointInfoByte.length;
	}
	
	/**
	 * 解析联动数据
	 */
	public void analysisJointData(){
		byte[] jointName;
		byte[] jointDevCode;
		List<Integer> jointDevCodeList;
		List<HwJointControlInfo> jointInfoList = new ArrayList<>();
		// Each record is a 22-byte name followed by 42 bytes, which hold 21 two-byte device codes.
		for (int i = 0; i < 64; i++) {
			int nStartLen = i*64;
			// Only the first byte of a slot decides whether it is empty.
			if (HwJointControlDataInfo.jointInfoByte[nStartLen] != (byte) 0xff) {
				HwJointControlInfo jointControlInfo = new HwJointControlInfo();
				jointName = new byte[22];
				System.arraycopy(HwJointControlDataInfo.jointInfoByte, nStartLen, jointName, 0, jointName.length);
				jointControlInfo.setJointName(HwProjectUtil.byteToString(jointName));
				jointDevCodeList = new ArrayList<>();
				jointDevCode = new byte[42];
				System.arraycopy(HwJointControlDataInfo.jointInfoByte, nStartLen+22, jointDevCode, 0, jointDevCode.length);
				// Device codes are read in order and stop at the first pair in which either byte
				// is 0xff, so codes after a gap are ignored. If pairs 0 and 1 are valid and pair 2
				// starts with 0xff, the list holds 2 codes.
				for (int j = 0; j < 21; j++) {
					int devStartLen = j*2;
					if (jointDevCode[devStartLen] != (byte) 0xff && jointDevCode[devStartLen+1] != (byte) 0xff) {
						byte[] devCodeByte = {jointDevCode[devStartLen],jointDevCode[devStartLen+1]};
						int devCode = HwProjectUtil.byte2short(devCodeByte);
						jointDevCodeList.add(devCode);
					}else{
						break;
					}
				}
				// The index is the slot number, the same value the update methods take as the
				// joint code.
				jointControlInfo.setJointIndex(i);
				jointControlInfo.setJointDevCode(jointDevCodeList);
				jointInfoList.add(jointControlInfo);
			}
		}
		// The list is built in full and then swapped in.
		jointList = jointInfoList;
	}
	
	/**
	 * 添加联动设置
	 * @param iParam
	 */
	public void addJointSynchronize(byte[] iParam){
		// The payload must hold a 2-byte joint code plus a 64-byte record, and shorter input is
		// ignored without any broadcast.
		if (iParam == null || iParam.length < 2 + 64) {
			return;
		}
		byte[] nDevCodeByte = {iParam[0],iParam[1]};//联动号
		int jointCode = HwProjectUtil.byte2short(nDevCodeByte);
		if (!isJointCodeInRange(jointCode)) {
			return;
		}
		// Bytes 2 to 65 of iParam become the slot, and any bytes after those are ignored.
		System.arraycopy(iParam, 2, HwJointControlDataInfo.jointInfoByte, jointCode*64, 64);
		analysisJointData();
		// Add, edit and delete all broadcast this same action, so receivers tell them apart only
		// by rereading jointList.
		Intent it = new Intent("action_joint_increase_change");
		it.putExtra("joint_code", jointCode);
		mContext.sendBroadcast(it);
	}
	
	/**
	 * 编辑联动设置
	 * @param iParam
	 */
	public void editJointSynchronize(byte[] iParam){
		if (iParam == null || iParam.length < 2 + 64) {
			return;
		}
		byte[] nDevCodeByte = {iParam[0],iParam[1]};//联动号
		int jointCode = HwProjectUtil.byte2short(nDevCodeByte);
		if (!isJointCodeInRange(jointCode)) {
			return;
		}
		System.arraycopy(iParam, 2, HwJointControlDataInfo.jointInfoByte, jointCode*64, 64);
		analysisJointData();
		Intent it = new Intent("action_joint_increase_change");
		it.putExtra("joint_code", jointCode);
		mContext.sendBroadcast(it);
	}
	
	/**
	 * 删除联动设置
	 * @param iParam
	 */
	public void delJointSynchronize(byte[] iParam){
		// Delete needs only the 2-byte joint code.
		if (iParam == null || iParam.length < 2) {
			return;
		}
		byte[] nDevCodeByte = {iParam[0],iParam[1]};//联动号
		int jointCode = HwProjectUtil.byte2short(nDevCodeByte);
		if (!isJointCodeInRange(jointCode)) {
			return;
		}
		// Filling the slot with 0xff makes analysisJointData skip it.
		byte[] emptyJoint = new byte[64];
		for (int i = 0; i < emptyJoint.length; i++) {
			emptyJoint[i] = (byte) 0xff;
		}
		System.arraycopy(emptyJoint, 0, HwJointControlDataInfo.jointInfoByte, jointCode*64, 64);
		analysisJointData();
		Intent it = new Intent("action_joint_increase_change");
		it.putExtra("joint_code", jointCode);
		mContext.sendBroadcast(it);
	}
}
