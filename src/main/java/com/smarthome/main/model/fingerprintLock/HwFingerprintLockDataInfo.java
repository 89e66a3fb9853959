/*
 * Singleton cache that turns two raw byte buffers into objects and then broadcasts an intent. The
 * user table has 255 records of 32 bytes and the unlock log has 1000 records of 8 bytes. A record
 * whose first byte is 0xFF is skipped, and the two set methods fill their buffer with 0xFF to
 * empty it. getAllLockUserData and getAllUnlockRecordData copy incoming bytes into these buffers
 * and parse them at once, rebuilding a flat list and a map keyed by device id.
 * getInstance(Context) must run first, because both parsers send broadcasts through the static
 * context.
 */
package com.smarthome.main.model.fingerprintLock;

import android.content.Context;
import android.content.Intent;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwFingerprintLockInfo;
import com.smarthome.main.model.bean.HwFingerprintLockUnlockRecordInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HwFingerprintLockDataInfo {

	// 指纹门锁的用户信息
	private List<HwFingerprintLockInfo> fingerprintLockInfoList = new ArrayList<HwFingerprintLockInfo>();
	// 去重后的DevId列表
	private List<Integer> lockUserCode = new ArrayList<Integer>();
	/**
	 * Users grouped by device id. The user parser rebuilds it with one entry for each distinct id.
	 */
	private Map<Integer, List<HwFingerprintLockInfo>> fingerprintLockInfoListMap = new HashMap<Integer, List<HwFingerprintLockInfo>>();
	// 指纹门锁的开锁记录信息
	private List<HwFingerprintLockUnlockRecordInfo> hwFingerprintLockUnlockRecordInfoList = new ArrayList<HwFingerprintLockUnlockRecordInfo>();
	// 以DevId为key的开锁记录
	private Map<Integer, List<HwFingerprintLockUnlockRecordInfo>> hwFingerprintLockUnlockRecordInfoListMap = new HashMap<Integer, List<HwFingerprintLockUnlockRecordInfo>>();
	/**
	 * 255 slots × 32 bytes = 8160 bytes. It is static, so the data lives with the class, not with
	 * the instance.
	 */
	private static byte[] lockUserInfoByte = new byte[255*32];
	/**
	 * 1000 slots × 8 bytes = 8000 bytes.
	 */
	private static byte[] unlockRecordInfoByte = new byte[1000*8];
	
	/**
	 * Stays null until getInstance(Context) runs. A later call with another context replaces it
	 * for every user of the singleton.
	 */
	private static Context mContext;

	/**
	 * The JVM creates the instance once, the first time getInstance touches this holder class.
	 */
	private static class HwFingerprintLockDataInfoHolder {
		private static HwFingerprintLockDataInfo instance = new HwFingerprintLockDataInfo();
	}
	
	private HwFingerprintLockDataInfo(){
		
	}
	
	public static HwFingerprintLockDataInfo getInstance()
	{
		return HwFingerprintLockDataInfoHolder.instance;
	}

	public static HwFingerprintLockDataInfo getInstance(Context iContext)
	{
		mContext = iContext;
		return HwFingerprintLockDataInfoHolder.instance;
	}
	
	// 清空锁用户数据
	public void setlockUserInfoByte(){
		// Filling with 0xFF makes every slot read as empty to analysisFingerprintLockData.
		for(int i=0; i<lockUserInfoByte.length; i++){
			lockUserInfoByte[i] = (byte)0xFF;
		}
	}
	
	// 清空开锁记录数据
	public void setLockUnlockRecordInfoByte(){
		for(int i=0; i<unlockRecordInfoByte.length; i++){
			unlockRecordInfoByte[i] = (byte)0xFF;
		}
	}
	
	// 获取锁用户数据
	public Map<Integer, List<HwFingerprintLockInfo>> getFingerprintLockInfoListMap() {
		return fingerprintLockInfoListMap;
	}
	
	// 获取锁用户数据
	public List<HwFingerprintLockInfo> getFingerprintLockInfoList(){
		return fingerprintLockInfoList;
	}
	
	// 获取开锁记录数据
	public List<HwFingerprintLockUnlockRecordInfo> getFingerprintLockUnlockRecordList(){
		return hwFingerprintLockUnlockRecordInfoList;
	}
	
	// 获取开锁记录数据
	public Map<Integer, List<HwFingerprintLockUnlockRecordInfo>> getFingerprintLockUnlockRecordListMap(){
		return hwFingerprintLockUnlockRecordInfoListMap;
	}
	
	// 获取当前锁用户数据
	public void getAllLockUserData(byte[] iParam){
		// Copies at most 8160 bytes. With shorter input the rest of the buffer keeps its old
		// bytes, and those are parsed again unless setlockUserInfoByte cleared them first.
		System.arraycopy(iParam, 0, lockUserInfoByte, 0, Math.min(iParam.length, lockUserInfoByte.length));
		analysisFingerprintLockData();
	}
	
	// 获取当前开锁记录数据
	public void getAllUnlockRecordData(byte[] iParam){
		// Copies at most 8000 bytes. Any tail beyond the input keeps its earlier contents.
		System.arraycopy(iParam, 0, unlockRecordInfoByte, 0, Math.min(iParam.length, unlockRecordInfoByte.length));
		analysisFingerprintLockUnlockRecordData();
	}
	
	// 开锁记录解析
	public void analysisFingerprintLockUnlockRecordData(){
		byte[] ublockTime;
		byte[] lockDevIdBytes;
		int utc;
		int lockDevId;
		List<HwFingerprintLockUnlockRecordInfo> fingerprintLockUnlockRecordInfoArrayList = new ArrayList<HwFingerprintLockUnlockRecordInfo>();
		hwFingerprintLockUnlockRecordInfoList.clear();
		// Both parsers share and clear this id list, so after either parser runs it holds only
		// that parser's ids.
		lockUserCode.clear();
		// Record layout: bytes 0-3 are the time, passed through byteArrayToInt and then
		// getDataUtc. Bytes 4-5 are the device id, byte 6 is the user id read unsigned, and byte 7
		// is the lock type. For example, record 3 starts at offset 24 and its id is at 28-29.
		for(int i=0; i<1000; i++){
			if(unlockRecordInfoByte[i*8] != (byte) 0xFF){
				HwMyLog.d(HwMyLog.log, "解析指纹门锁开锁记录数据");
				HwFingerprintLockUnlockRecordInfo hwFingerprintLockUnlockRecordInfo = new HwFingerprintLockUnlockRecordInfo();
				ublockTime = new byte[4];
				System.arraycopy(unlockRecordInfoByte, i*8, ublockTime, 0, ublockTime.length);
				utc = HwProjectUtil.byteArrayToInt(ublockTime);
				hwFingerprintLockUnlockRecordInfo.setUnlockRecordTime(HwProjectUtil.getDataUtc(utc));
				lockDevIdBytes = new byte[2];
				System.arraycopy(unlockRecordInfoByte, i*8+4, lockDevIdBytes, 0, lockDevIdBytes.length);
				lockDevId = HwProjectUtil.byte2short(lockDevIdBytes);
				// Appends the id only if it is new. On a match the loop breaks. Otherwise the add
				// happens at the last index, and the next pass meets the new entry and breaks. For
				// example, with [5, 7], id 7 breaks at j=1, while id 9 is added at j=1 and matched
				// at j=2.
				if(lockUserCode.size() > 0){
					for(int j=0; j<lockUserCode.size(); j++){
						if(lockUserCode.get(j)-lockDevId==0){
							break;
						}
						if(j==lockUserCode.size()-1){
							lockUserCode.add(lockDevId);
						}
					}
				}else{
					lockUserCode.add(lockDevId);
				}
				hwFingerprintLockUnlockRecordInfo.setUnlockId(HwProjectUtil.byte2short(lockDevIdBytes));
				hwFingerprintLockUnlockRecordInfo.setUnlockUserId(HwProjectUtil.getUnsignedByte(unlockRecordInfoByte[i*8+6]));
				hwFingerprintLockUnlockRecordInfo.setLockType(unlockRecordInfoByte[i*8+7]);
				fingerprintLockUnlockRecordInfoArrayList.add(hwFingerprintLockUnlockRecordInfo);
			}
		}
		// The old list object was cleared above before this swap. Callers holding it see it empty
		// and must call the getter again.
		hwFingerprintLockUnlockRecordInfoList = fingerprintLockUnlockRecordInfoArrayList;
		hwFingerprintLockUnlockRecordInfoListMap.clear();
		// Builds one fresh list per id in first-seen order. Each id costs a scan of every record.
		for(int i=0; i<lockUserCode.size(); i++){
			int devId = lockUserCode.get(i);
			List<HwFingerprintLockUnlockRecordInfo> iListLockUserInfo = new ArrayList<HwFingerprintLockUnlockRecordInfo>();
			for(int j=0; j<hwFingerprintLockUnlockRecordInfoList.size(); j++){
				if(hwFingerprintLockUnlockRecordInfoList.get(j).getUnlockId()-devId==0){
					iListLockUserInfo.add(hwFingerprintLockUnlockRecordInfoList.get(j));	
				}
			}
			hwFingerprintLockUnlockRecordInfoListMap.put(devId, iListLockUserInfo);
		}
		// Fails if mContext was never set.
		Intent intent = new Intent("action_unlock_record_get_info_success");
		mContext.sendBroadcast(intent);
	}
	
	// 指纹门锁用户解析
	public void analysisFingerprintLockData(){
		byte[] lockDevIdBytes;
		byte[] luckUserName;
		int lockDevId;
		List<HwFingerprintLockInfo> fingerprintLockeUserList = new ArrayList<HwFingerprintLockInfo>();
		fingerprintLockInfoList.clear();
		lockUserCode.clear();
		// Record layout: bytes 0-1 are the device id, byte 2 is the user id read unsigned, and
		// byte 3 is the user type. Bytes 4-25 hold the name, read with byteToStringTwo and
		// trimmed, and byte 26 is the mode. Bytes 27-31 are not read. For example, slot 2 starts
		// at offset 64 and its name spans 68-89.
		for(int i=0; i<255; i++){
			if(lockUserInfoByte[i*32] != (byte) 0xFF){
				HwMyLog.d(HwMyLog.log, "解析指纹门锁数据");
				HwFingerprintLockInfo hwFingerprintLockInfo = new HwFingerprintLockInfo();
				lockDevIdBytes = new byte[2];
				System.arraycopy(lockUserInfoByte, i*32, lockDevIdBytes, 0, lockDevIdBytes.length);
				lockDevId = HwProjectUtil.byte2short(lockDevIdBytes);
				// Same de-duplication as in the unlock-record parser: the id is appended once, at
				// the last index, and the following pass breaks on it.
				if(lockUserCode.size() > 0){
					for(int j=0; j<lockUserCode.size(); j++){
						if(lockUserCode.get(j)-lockDevId==0){
							break;
						}
						if(j==lockUserCode.size()-1){
							lockUserCode.add(lockDevId);
						}
					}
				}else{
					lockUserCode.add(lockDevId);
				}
				
				hwFingerprintLockInfo.setLockDevId(HwProjectUtil.byte2short(lockDevIdBytes));
				hwFingerprintLockInfo.setLockUserId(HwProjectUtil.getUnsignedByte(lockUserInfoByte[i*32+2]));
				hwFingerprintLockInfo.setLockUserType(lockUserInfoByte[i*32+3]);
				
				luckUserName = new byte[22];
				System.arraycopy(lockUserInfoByte, i*32+4, luckUserName, 0, luckUserName.length);
				hwFingerprintLockInfo.setLockUserName(HwProjectUtil.byteToStringTwo(luckUserName).trim());
				hwFingerprintLockInfo.setLockMode(lockUserInfoByte[i*32+26]);
				// The slot index, 0 to 254, serves as the user code.
				hwFingerprintLockInfo.setLockUserCode(i);
				HwMyLog.d(HwMyLog.log, "指纹门锁数据设备ID："+HwProjectUtil.byte2short(lockDevIdBytes));
				HwMyLog.d(HwMyLog.log, "指纹门锁数据用户ID："+hwFingerprintLockInfo.getLockUserId());
				HwMyLog.d(HwMyLog.log, "指纹门锁数据用户类型："+lockUserInfoByte[i*32+3]);
				HwMyLog.d(HwMyLog.log, "指纹门锁数据用户名称："+HwProjectUtil.byteToString(luckUserName).trim());
				HwMyLog.d(HwMyLog.log, "指纹门锁数据用户数据Code值："+hwFingerprintLockInfo.getLockUserCode());
				fingerprintLockeUserList.add(hwFingerprintLockInfo);
			}
		}
		// The previous list object was cleared above, so references to it obtained earlier are now
		// empty.
		fingerprintLockInfoList = fingerprintLockeUserList;
		fingerprintLockInfoListMap.clear();
		// Each map value is a new list holding the users whose device id equals the key, kept in
		// slot order.
		for(int i=0; i<lockUserCode.size(); i++){
			int devId = lockUserCode.get(i);
			List<HwFingerprintLockInfo> iListLockUserInfo = new ArrayList<HwFingerprintLockInfo>();
			for(int j=0; j<fingerprintLockInfoList.size(); j++){
				if(fingerprintLockInfoList.get(j).getLockDevId()-devId==0){
					iListLockUserInfo.add(fingerprintLockInfoList.get(j));	
				}
			}
			fingerprintLockInfoListMap.put(devId, iListLockUserInfo);
		}
		// Sent after both the list and the map are rebuilt. It needs mContext to be set.
		Intent intent = new Intent("action_lock_user_info_refresh_success");
		mContext.sendBroadcast(intent);
	}
	
}
