package com.smarthome.main.model.bean;

import java.util.ArrayList;

/**
 * Holds the device selection flags and HwModeDevCMD command entries of a scene mode as public
 * ArrayLists. They are reachable both directly and through the accessors.
 */
public class HwModeControlInfo {
	//拥有场景模式设备标志
	public ArrayList<Integer> electricSelFlag = new ArrayList<Integer>();
	//拥有场景模式设备状态命令码集合
	public ArrayList<HwModeDevCMD> electricModeCmd = new ArrayList<HwModeDevCMD>();

	public ArrayList<Integer> getElectricSelFlag() {
		return electricSelFlag;
	}
	public ArrayList<HwModeDevCMD> getElectricModeCmd() {
		return electricModeCmd;
	}

	/**
	 * The setters replace the list references, so code still holding an old list no longer sees
	 * this object's data.
	 */
	public void setElectricSelFlag(ArrayList<Integer> electricSelFlag) {
		this.electricSelFlag = electricSelFlag;
	}
	public void setElectricModeCmd(ArrayList<HwModeDevCMD> electricModeCmd) {
		this.electricModeCmd = electricModeCmd;
	}
}
