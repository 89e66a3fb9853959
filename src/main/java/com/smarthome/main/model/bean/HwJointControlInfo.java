/*
 * Bean for one joint record built by HwJointControlDataInfo.analysisJointData. It holds the slot
 * index (0 to 63 there), the decoded name and the device codes in record order.
 */
package com.smarthome.main.model.bean;

import java.util.ArrayList;
import java.util.List;

public class HwJointControlInfo {
	private int index;
	private String jointName;
	private List<Integer> jointDevCode = new ArrayList<Integer>();
	public String getJointName() {
		return jointName;
	}
	public void setJointName(String jointName) {
		this.jointName = jointName;
	}
	public List<Integer> getJointDevCode() {
		return jointDevCode;
	}
	public void setJointDevCode(List<Integer> jointDevCode) {
		this.jointDevCode = jointDevCode;
	}
	/**
	 * The JointIndex accessors read and write the field named index.
	 */
	public void setJointIndex(int index) {
		this.index = index;
	}
	public int getJointIndex() {
		return index;
	}
}
