/*
 * Holds the list of slave devices reported by the gateway. getAllSlaveList drops a 5-byte header
 * from the reply, turns the rest into a JSON string, and passes it to analysisSlaveListInfo. That
 * method reads the "AuxList" array into HwSlaveList entries. A successful parse broadcasts
 * "action_get_slave_list_success" through the static Context, so getInstance(Context) must be
 * called first.
 */
package com.smarthome.main.model.SlaveList;

import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwSlaveList;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.List;

public class HwSlaveListDataInfo {
	
    /**
     * Public and reassigned by getAllSlaveList, so a reference held from an earlier call can go
     * stale.
     */
    public List<HwSlaveList> SlaveList = new ArrayList<HwSlaveList>();
	private static Context mContext;
	private HwSlaveListDataInfo() {
	}

	private static class HwSlaveListDataInfoHolder {
		private static HwSlaveListDataInfo instance = new HwSlaveListDataInfo();
	}

	public static HwSlaveListDataInfo getInstance() {
		return HwSlaveListDataInfoHolder.instance;
	}

	public static HwSlaveListDataInfo getInstance(Context iContext) {
		mContext = iContext;
		return HwSlaveListDataInfoHolder.instance;
	}
	
	public List<HwSlaveList> getSlaveList(){
		if(SlaveList == null)
		{
			SlaveList = new ArrayList<HwSlaveList>();
		}
		return SlaveList;
	}
	
	/**
	 * 发送获取从机列表命令
	 * @param sendCmd
	 */
	public void sendSlaveListCmd(byte[] sendCmd,int delayed){
		HwSendData.SendCmd(sendCmd, delayed);
	}
	
	/**
	 * 获取所有从机列表
	 * @param iParam
	 */
	public void getAllSlaveList(byte[] iParam){
		// Clearing first means an empty string or unparsable JSON leaves an empty list.
		SlaveList.clear();
		// iParam must be at least 5 bytes long, or the array size here is negative.
		byte[] slaveList = new byte[iParam.length - 5];
		System.arraycopy(iParam, 5, slaveList, 0, slaveList.length);
		String strListToJson = HwProjectUtil.byteToString(slaveList);
		if(!strListToJson.equals(""))
		{
			SlaveList = analysisSlaveListInfo(strListToJson);
		}
	}
	
	//解析列表
	public List<HwSlaveList> analysisSlaveListInfo(String slaveListJson){
		
		HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+HwMyLog.gatewayLog+"从机Json数据--"+slaveListJson);
		// This local shadows the field. The result only reaches the field when getAllSlaveList
		// assigns the return value.
		List<HwSlaveList> SlaveList = new ArrayList<HwSlaveList>();
		JsonParser parser = new JsonParser();
		JsonObject object = null;
		boolean istry = false;
		try {
			// Malformed JSON, or a root that is not an object, sets istry. The method then returns
			// an empty list and sends no broadcast.
			object = (JsonObject) parser.parse(slaveListJson);
		} catch (Exception e) {			
			istry = true;
			HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+HwMyLog.gatewayLog+"从机Json数据12--"+slaveListJson);
		}
		if(!istry)
		{
			// Each entry must carry the ID, AuxIdx, AuxName and Online keys, because lookup
			// failures here are not caught.
			JsonArray array = object.get("AuxList").getAsJsonArray();
			for (int i = 0; i < array.size(); i++) {
				HwSlaveList slaveInfo = new HwSlaveList();
				JsonObject subObject = array.get(i).getAsJsonObject();
				slaveInfo.setSlaveId(subObject.get("ID").getAsString());
				slaveInfo.setSlaveIndex(subObject.get("AuxIdx").getAsInt());
				slaveInfo.setSlaveName(subObject.get("AuxName").getAsString());
				// Any nonzero Online value counts as online.
				slaveInfo.setSlaveOnLine(subObject.get("Online").getAsInt()!=0);	
				SlaveList.add(slaveInfo);
			}
			Intent it = new Intent("action_get_slave_list_success");
			mContext.sendBroadcast(it);
		}
		return SlaveList;
	}
}
