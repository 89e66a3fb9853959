/*
 * Holds one slave entry: its id, name, online state and index, set and read through plain
 * accessors. The fields are package-private, so code outside this package reaches them only
 * through those methods.
 */
package com.smarthome.main.model.bean;

public class HwSlaveList {
	String slaveId;
	String slaveName;
	boolean slaveOnLine;
	int slaveIndex;
	public void setSlaveIndex(int slaveIndex) {
		this.slaveIndex = slaveIndex;
	}
	public void setSlaveId(String slaveId) {
		this.slaveId = slaveId;
	}
	public void setSlaveName(String slaveName) {
		this.slaveName = slaveName;
	}
	public void setSlaveOnLine(boolean slaveOnLine) {
		this.slaveOnLine = slaveOnLine;
	}
	public String getSlaveId() {
		return slaveId;
	}
	public String getSlaveName() {
		return slaveName;
	}
	public boolean getSlaveOnLine() {
		return slaveOnLine;
	}
	public int getSlaveIndex() {
		return slaveIndex;
	}
	
}
