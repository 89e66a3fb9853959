/*
 * Bean for one scene mode: index, device count and name, plus nested HwModeFandationInfo and
 * HwModeControlInfo objects. modeControlDevCount is stored separately, and nothing here keeps it
 * equal to the list sizes in modeControlInfo.
 */
package com.smarthome.main.model.bean;

/**
 * 场景模式数据实例
 *
 */
public class HwModeDataInfo {
	//模式index
	int index = 0;
	//定义场景模式设备数量
	int modeControlDevCount = 0;
	//场景模式名称
	String modeName = "";
	
	/**
	 * Both nested objects are created up front, so their getters return non-null values unless a
	 * setter stores null.
	 */
	HwModeFandationInfo modeFandationInfo = new HwModeFandationInfo();
	HwModeControlInfo modeControlInfo = new HwModeControlInfo();

	public int getIndex() {
		return index;
	}
	public int getModeControlDevCount() {
		return modeControlDevCount;
	}
	public String getModeName() {
		return modeName;
	}
	public HwModeFandationInfo getModeFandationInfo() {
		return modeFandationInfo;
	}
	public HwModeControlInfo getModeControlInfo() {
		return modeControlInfo;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setModeControlDevCount(int modeControlDevCount) {
		this.modeControlDevCount = modeControlDevCount;
	}
	public void setModeName(String modeName) {
		this.modeName = modeName;
	}
	public void setModeFandationInfo(HwModeFandationInfo modeFandationInfo) {
		this.modeFandationInfo = modeFandationInfo;
	}
	public void setModeControlInfo(HwModeControlInfo modeControlInfo) {
		this.modeControlInfo = modeControlInfo;
	}
}
