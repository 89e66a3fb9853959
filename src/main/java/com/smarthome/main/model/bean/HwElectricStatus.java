/*
 * Holds one electric device status: a function code byte and a 7-byte data array that is
 * zero-filled by default. setValue stores the given array as is.
 */
package com.smarthome.main.model.bean;

//电器状态
public class HwElectricStatus {
	byte cmdData; //功能码
	byte[] value = new byte[7]; //功能数据

	public byte getCmdData() {
		return cmdData;
	}

	public byte[] getValue() {
		return value;
	}

	public void setCmdData(byte cmdData) {
		this.cmdData = cmdData;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}
}
