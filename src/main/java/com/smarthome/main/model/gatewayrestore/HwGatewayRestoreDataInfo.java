/*
 * Sends host restore commands and maps the 4-byte little-endian result at the start of the answer
 * to a local, a success or a failure broadcast, and the failure broadcast carries the negative
 * code as error_code.
 */
package com.smarthome.main.model.gatewayrestore;

import android.content.Context;
import android.content.Intent;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.util.HwProjectUtil;

/**
 * @Description ：主机数据恢复
 * 结果：0 成功，1 保存在本地，负数为错误码
 */
public class HwGatewayRestoreDataInfo {
	/** 结果码：保存在本地 */
	private static final int RESULT_LOCAL = 1;
	private static Context mContext;

	private HwGatewayRestoreDataInfo() {
	}

	private static class HwGatewayRestoreDataInfoHolder {
		private static HwGatewayRestoreDataInfo instance = new HwGatewayRestoreDataInfo();
	}

	public static HwGatewayRestoreDataInfo getInstance() {
		return HwGatewayRestoreDataInfoHolder.instance;
	}

	/**
	 * Stores the context in a static field shared by all callers; until this overload runs,
	 * analysisGatewayRestoreInfo builds its intent but sends nothing.
	 */
	public static HwGatewayRestoreDataInfo getInstance(Context iContext) {
		mContext = iContext;
		return HwGatewayRestoreDataInfoHolder.instance;
	}

	/**
	 * 发送恢复命令
	 */
	public void sendGatewayRestoreJsonCmd(byte[] sendCmd, int delayed) {
		HwSendData.SendCmd(sendCmd, delayed);
	}

	/**
	 * 恢复结果
	 */
	public void analysisGatewayRestoreInfo(byte[] iParam) {
		byte[] resultInt = new byte[4];
		System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
		int result = HwProjectUtil.byteArrayToInt(resultInt);
		HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.gatewayLog + "恢复主机结果：" + result);
		Intent it;
		// The order matters, because testing >= 0 first would catch result 1 too; any other
		// non-negative value, such as 2, is reported as success.
		if (result == RESULT_LOCAL) {
			it = new Intent("action_gateway_restore_local");
		} else if (result >= 0) {
			it = new Intent("action_gateway_restore_success");
		} else {
			it = new Intent("action_gateway_restore_failed");
			it.putExtra("error_code", result);
		}
		if (mContext != null) {
			mContext.sendBroadcast(it);
		}
	}
}
