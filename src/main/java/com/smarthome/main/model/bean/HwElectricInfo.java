/*
 * Holds one device record from the host: fixed-size byte arrays for the identifier, name bytes and
 * attributes, numeric area and slot codes, and a status object. The accessors hand out and store
 * array references as they are, so writing into a returned array changes this record.
 */
package com.smarthome.main.model.bean;

//电器（设备）信息，对应主机 48 字节设备记录
public class HwElectricInfo {
	byte auxIdx; //从机索引
	byte[] deviceId = new byte[6]; //设备唯一标识
	int areaId; //区域代码
	byte[] deviceName = new byte[22]; //设备名称（字节）
	/**
	 * The text name is kept apart from the byte name, and setting one never updates the other.
	 */
	String deviceNames = ""; //设备名称
	byte deviceFactory; //厂家
	byte deviceType; //设备类型
	byte checkType; //校验类型
	byte[] attribute = new byte[15]; //属性
	int deviceCode; //设备代码（主机槽位）
	byte devSize; //在区域中的序号
	/**
	 * Starts as a fresh instance, so getElectricStatus returns a non-null object unless a caller
	 * sets null.
	 */
	HwElectricStatus electricStatus = new HwElectricStatus(); //状态

	public byte getAuxIdx() {
		return auxIdx;
	}
	public void setAuxIdx(byte auxIdx) {
		this.auxIdx = auxIdx;
	}
	public byte[] getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(byte[] deviceId) {
		this.deviceId = deviceId;
	}
	public int getAreaId() {
		return areaId;
	}
	public void setAreaId(int areaId) {
		this.areaId = areaId;
	}
	public void setDeviceName(byte[] deviceName) {
		this.deviceName = deviceName;
	}
	public String getDeviceNames() {
		return deviceNames;
	}
	public void setDeviceNames(String deviceNames) {
		this.deviceNames = deviceNames;
	}
	public byte getDeviceFactory() {
		return deviceFactory;
	}
	public void setDeviceFactory(byte deviceFactory) {
		this.deviceFactory = deviceFactory;
	}
	public byte getDeviceType() {
		return deviceType;
	}
	public void setDeviceType(byte deviceType) {
		this.deviceType = deviceType;
	}
	public void setCheckType(byte checkType) {
		this.checkType = checkType;
	}
	public byte[] getAttribute() {
		return attribute;
	}
	public void setAttribute(byte[] attribute) {
		this.attribute = attribute;
	}
	public int getDeviceCode() {
		return deviceCode;
	}
	public void setDeviceCode(int deviceCode) {
		this.deviceCode = deviceCode;
	}
	/**
	 * Masks the signed byte so that positions above 127 read correctly: a stored 0xC8 (-56)
	 * returns 200.
	 */
	public int getDevSize() {
		return devSize & 0xFF;
	}
	public void setDevSize(byte devSize) {
		this.devSize = devSize;
	}
	public HwElectricStatus getElectricStatus() {
		return electricStatus;
	}
	public void setElectricStatus(HwElectricStatus electricStatus) {
		this.electricStatus = electricStatus;
	}
}
