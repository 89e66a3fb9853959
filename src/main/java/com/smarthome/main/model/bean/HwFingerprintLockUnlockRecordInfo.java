/*
 * Bean for one fingerprint lock unlock record. The time is kept as an already formatted String,
 * and the unlock id, user id and lock type as ints. Unlike HwFingerprintLockInfo it does not
 * implement Serializable.
 */
package com.smarthome.main.model.bean;

/**
 * 指纹锁开锁记录实体类
 *
 */
public class HwFingerprintLockUnlockRecordInfo {

	//开锁记录时间
	String unlockRecordTime;
	//开锁ID
	int unlockId;
	//开锁用户ID
	int unlockUserId;
	//锁类型
	int lockType;
	public void setUnlockRecordTime(String unlockRecordTime) {
		this.unlockRecordTime = unlockRecordTime;
	}
	public void setUnlockId(int unlockId) {
		this.unlockId = unlockId;
	}
	public void setUnlockUserId(int unlockUserId) {
		this.unlockUserId = unlockUserId;
	}
	public String getUnlockRecordTime() {
		return unlockRecordTime;
	}
	public int getUnlockId() {
		return unlockId;
	}
	public int getUnlockUserId() {
		return unlockUserId;
	}
	public int getLockType() {
		return lockType;
	}
	public void setLockType(int lockType) {
		this.lockType = lockType;
	}
	
}
