package com.smarthome.main.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Bean for one infrared device: an index, an int code and a list of button names that starts
 * empty.
 */
public class HwInfraredInfo {
	private int infraredIndex;
	private int dexCode;
	private List<String> btnName = new ArrayList<String>();
	
	public int getInfraredIndex() {
		return infraredIndex;
	}
	public void setInfraredIndex(int infraredIndex) {
		this.infraredIndex = infraredIndex;
	}
	public int getDexCode() {
		return dexCode;
	}
	public void setDexCode(int dexCode) {
		this.dexCode = dexCode;
	}
	public List<String> getBtnName() {
		// Returns the live list, so names added by callers are stored here, while setBtnName
		// replaces the reference.
		return btnName;
	}
	public void setBtnName(List<String> btnName) {
		this.btnName = btnName;
	}
}
