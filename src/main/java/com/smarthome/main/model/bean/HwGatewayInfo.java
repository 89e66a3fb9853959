/*
 * Bean for one gateway's connection and display settings: id, name, user name, password, IP, port,
 * online flag and background image index. The port is held as a String like the other connection
 * values, so nothing here checks that it is numeric. Fields are package-private and all default to
 * null, false or zero until set.
 */
package com.smarthome.main.model.bean;

public class HwGatewayInfo {
	
	String gatewayId; //网关iD
	String gatewayName; //网关名称
	String gatewayUserName; //网关用户名
	String gatewayPwd; //密码
	String gatewayIp; //网关IP
	String gatewayProt; //网关端口
	boolean isOnLine; //是否为在线状态
	int gatewayBgIndex; // 网关背景图
	
	public String getGatewayUserName() {
		return gatewayUserName;
	}
	public void setGatewayUserName(String gatewayUserName) {
		this.gatewayUserName = gatewayUserName;
	}

	public String getGatewayName() {
		return gatewayName;
	}
	public void setGatewayName(String gatewayName) {
		this.gatewayName = gatewayName;
	}
	public String getGatewayId() {
		return gatewayId;
	}
	public void setGatewayId(String gatewayId) {
		this.gatewayId = gatewayId;
	}
	public String getGatewayPwd() {
		return gatewayPwd;
	}
	public void setGatewayPwd(String gatewayPwd) {
		this.gatewayPwd = gatewayPwd;
	}
	public String getGatewayIp() {
		return gatewayIp;
	}
	public void setGatewayIp(String gatewayIp) {
		this.gatewayIp = gatewayIp;
	}
	public String getGatewayProt() {
		return gatewayProt;
	}
	public void setGatewayProt(String gatewayProt) {
		this.gatewayProt = gatewayProt;
	}
	/**
	 * The boolean field isOnLine is read through isOnLine() and written through setOnLine().
	 */
	public boolean isOnLine() {
		return isOnLine;
	}
	public void setOnLine(boolean isOnLine) {
		this.isOnLine = isOnLine;
	}
	public int getGatewayBgIndex() {
		return gatewayBgIndex;
	}
	public void setGatewayBgIndex(int gatewayBgIndex) {
		this.gatewayBgIndex = gatewayBgIndex;
	}
	
	
}
