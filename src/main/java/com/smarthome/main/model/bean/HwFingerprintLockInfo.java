/*
 * Serializable bean for one fingerprint lock user: lock id, user id, user type byte with its
 * display text, working mode byte and user code. Fields are package-private and none of the
 * setters checks its value, so any int or byte is accepted.
 */
package com.smarthome.main.model.bean;

import java.io.Serializable;

/**
 * 指纹锁实体类
 *
 */
public class HwFingerprintLockInfo implements Serializable{

	//锁ID
	int lockDevId;
	//锁用户ID
	int lockUserId;
	//锁用户类型
	byte lockUserType;
	//锁用户类型显示文字
	String lockUserName;
	//锁工作方式
	byte lockMode;
	//锁用户编码
	int lockUserCode;
	
	public int getLockUserCode() {
		return lockUserCode;
	}
	public void setLockUserCode(int lockUserCode) {
		this.lockUserCode = lockUserCode;
	}
	public void setLockDevId(int lockDevId) {
		this.lockDevId = lockDevId;
	}
	public void setLockUserId(int lockUserId) {
		this.lockUserId = lockUserId;
	}
	public void setLockUserType(byte lockUserType) {
		this.lockUserType = lockUserType;
	}
	public void setLockUserName(String lockUserName) {
		this.lockUserName = lockUserName;
	}
	public void setLockMode(byte lockMode) {
		this.lockMode = lockMode;
	}
	public int getLockDevId() {
		return lockDevId;
	}
	public int getLockUserId() {
		return lockUserId;
	}
	public byte getLockUserType() {
		return lockUserType;
	}
	public String getLockUserName() {
		return lockUserName;
	}
	public byte getLockMode() {
		return lockMode;
	}
	
	
}
