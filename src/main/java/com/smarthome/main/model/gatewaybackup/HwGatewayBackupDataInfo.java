/*
 * Sends host backup commands and turns the host's 4-byte little-endian result into one of three
 * broadcasts: saved locally, succeeded, or failed with the code attached as error_code. The
 * broadcast is skipped when no context has been given through getInstance(Context).
 */
package com.smarthome.main.model.gatewaybackup;

import android.content.Context;
import android.content.Intent;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.util.HwProjectUtil;

/**
 * @Description ：主机数据备份
 * 结果：0 成功，1 保存在本地，负数为错误码
 */
public class HwGatewayBackupDataInfo {
	/** 结果码：保存在本地 */
	private static final int RESULT_LOCAL = 1;
	private static Context mContext;

	private HwGatewayBackupDataInfo() {
	}

	private static class HwGatewayBackupDataInfoHolder {
		private static HwGatewayBackupDataInfo instance = new HwGatewayBackupDataInfo();
	}

	public static HwGatewayBackupDataInfo getInstance() {
		return HwGatewayBackupDataInfoHolder.instance;
	}

	public static HwGatewayBackupDataInfo getInstance(Context iContext) {
		mContext = iContext;
		return HwGatewayBackupDataInfoHolder.instance;
	}

	/**
	 * 发送备份命令
	 */
	public void sendGatewayBackupJsonCmd(byte[] sendCmd, int delayed) {
		HwSendData.SendCmd(sendCmd, delayed);
	}

	/**
	 * 备份结果
	 */
	public void analysisGatewayBackupInfo(byte[] iParam) {
		byte[] resultInt = new byte[4];
		System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
		int result = HwProjectUtil.byteArrayToInt(resultInt);
		HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.gatewayLog + "备份主机结果：" + result);
		Intent it;
		// Checked before the non-negative branch because 1 is also non-negative: 01 00 00 00 gives
		// the local action, 00 00 00 00 success, and FD FF FF FF (-3) failure.
		if (result == RESULT_LOCAL) {
			it = new Intent("action_gateway_backup_local");
		} else if (result >= 0) {
			it = new Intent("action_gateway_backup_success");
		} else {
			it = new Intent("action_gateway_backup_failed");
			it.putExtra("error_code", result);
		}
		if (mContext != null) {
			mContext.sendBroadcast(it);
		}
	}
}
