/*
 * Turns the host's answers about host lists, searches, additions, deletions and logins into
 * updates of two shared lists and into Android broadcasts. Each answer begins with a 4-byte
 * little-endian result code, where a negative value is an error, and list answers carry JSON from
 * byte 5 on. Screens learn of results only through broadcasts on the context saved by
 * getInstance(Context), so that overload must run before answers arrive or the broadcasts are
 * dropped. Commands leave through HwSendData, and their answers are handed to the analysis methods
 * separately.
 */
package com.smarthome.main.model.gateway;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwGatewayInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description ：主机（网关）列表、查询、添加、删除、登录
 * 列表与查询结果：[结果4][命令] + JSON {"HostList":[{"ID":..,"Name":..,"Pwd":..,"Online":..,"BkMusic":..}]}
 */
public class HwGatewayDataInfo {
	/**
	 * Static and overwritten by every getInstance(Context) call, so the last context passed is the
	 * one all broadcasts use.
	 */
	private static Context mContext;
	/** 主机列表（同一个对象，原地刷新） */
	private final List<HwGatewayInfo> gatewayInfoList = new ArrayList<HwGatewayInfo>();
	/** 查询到的主机 */
	private final List<HwGatewayInfo> searchGatewayList = new ArrayList<HwGatewayInfo>();

	private HwGatewayDataInfo() {
	}

	/**
	 * The holder class delays creating the single instance until getInstance first touches it.
	 */
	private static class HwGatewayDataInfoHolder {
		private static HwGatewayDataInfo instance = new HwGatewayDataInfo();
	}

	public static HwGatewayDataInfo getInstance() {
		return HwGatewayDataInfoHolder.instance;
	}

	public static HwGatewayDataInfo getInstance(Context iContext) {
		mContext = iContext;
		return HwGatewayDataInfoHolder.instance;
	}

	public List<HwGatewayInfo> getGatewayInfoList() {
		return gatewayInfoList;
	}

	public List<HwGatewayInfo> getSearchGatewayList() {
		return searchGatewayList;
	}

	/**
	 * 发送主机命令
	 */
	public void sendGatewayCmd(byte[] sendCmd, int delayed) {
		HwSendData.SendCmd(sendCmd, delayed);
	}

	/**
	 * 主机列表
	 */
	public void analysisGatewayInfo(byte[] iParam) {
		int result = getResult(iParam);
		HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.gatewayLog + "主机列表结果：" + result);
		if (result >= 0) {
			List<HwGatewayInfo> list = analysisGatewayList(iParam);
			// Clearing and refilling the same list object keeps references from getGatewayInfoList
			// current, instead of swapping in a new list; on failure the old contents stay.
			gatewayInfoList.clear();
			gatewayInfoList.addAll(list);
			sendBroadcast(new Intent("action_gateway_list_success"));
		} else {
			sendError("action_gateway_list_error", result);
		}
	}

	/**
	 * 查询主机
	 */
	public void seachGateway(byte[] iParam) {
		int result = getResult(iParam);
		HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.gatewayLog + "查询主机结果：" + result);
		// Cleared before the result check, so a failed search leaves an empty list; the same
		// action is broadcast either way and no error code is sent.
		searchGatewayList.clear();
		if (result >= 0) {
			searchGatewayList.addAll(analysisGatewayList(iParam));
		}
		sendBroadcast(new Intent("action_gateway_search"));
	}

	public void addGatewayResult(byte[] iParam) {
		int result = getResult(iParam);
		HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.gatewayLog + "添加主机结果：" + result);
		if (result >= 0) {
			sendBroadcast(new Intent("action_gateway_add_success"));
		} else {
			sendError("action_gateway_add_error", result);
		}
	}

	public void delGatewayResult(byte[] iParam) {
		int result = getResult(iParam);
		HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.gatewayLog + "删除主机结果：" + result);
		if (result >= 0) {
			sendBroadcast(new Intent("action_gateway_del_success"));
		} else {
			sendError("action_gateway_del_error", result);
		}
	}

	public void loginGatewayResult(byte[] iParam) {
		int result = getResult(iParam);
		HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.gatewayLog + "登录主机结果：" + result);
		if (result >= 0) {
			sendBroadcast(new Intent("action_gateway_login_success"));
		} else {
			sendError("action_gateway_login_error", result);
		}
	}

	private List<HwGatewayInfo> analysisGatewayList(byte[] iParam) {
		List<HwGatewayInfo> list = new ArrayList<HwGatewayInfo>();
		// Skips the 4 result bytes and 1 command byte: a 5-byte answer gives an empty buffer, an
		// empty string and an empty list.
		byte[] json = new byte[iParam.length - 5];
		System.arraycopy(iParam, 5, json, 0, json.length);
		String strJson = HwProjectUtil.byteToString(json);
		HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.gatewayLog + "主机Json数据--" + strJson);
		if (strJson.equals("")) {
			return list;
		}
		JsonObject object = (JsonObject) new JsonParser().parse(strJson);
		// HostList, ID and Name are required, and if one is absent get returns null and the call
		// throws; Pwd, Online and BkMusic are optional and keep their defaults.
		JsonArray array = object.get("HostList").getAsJsonArray();
		for (int i = 0; i < array.size(); i++) {
			JsonObject sub = array.get(i).getAsJsonObject();
			HwGatewayInfo info = new HwGatewayInfo();
			info.setGatewayId(sub.get("ID").getAsString());
			info.setGatewayName(sub.get("Name").getAsString());
			if (sub.has("Pwd")) {
				info.setGatewayPwd(sub.get("Pwd").getAsString());
			}
			if (sub.has("Online")) {
				// Any nonzero Online value, not only 1, counts as online.
				info.setOnLine(sub.get("Online").getAsInt() != 0);
			}
			if (sub.has("BkMusic")) {
				info.setGatewayBgIndex(sub.get("BkMusic").getAsInt());
			}
			list.add(info);
		}
		return list;
	}

	private int getResult(byte[] iParam) {
		byte[] resultInt = new byte[4];
		System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
		// Bytes FE FF FF FF read as -2, an error, and 00 00 00 00 reads as 0, a success.
		return HwProjectUtil.byteArrayToInt(resultInt);
	}

	private void sendError(String action, int result) {
		Intent it = new Intent(action);
		it.putExtra("error_code", result);
		sendBroadcast(it);
	}

	private void sendBroadcast(Intent it) {
		if (mContext != null) {
			mContext.sendBroadcast(it);
		}
	}
}
