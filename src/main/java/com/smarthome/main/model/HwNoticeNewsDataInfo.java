/*
 * Turns notice frames into Android broadcasts, keyed first on the int read from the first four
 * bytes. A zero result reports an init success, a positive result carries a subtype at byte 5, and
 * a negative result is matched to a connection or error action. Alarm frames are also decoded into
 * an HwAlarmInfo and appended to the alarm history singleton before they are broadcast. Every
 * broadcast goes through the static context, which only getInstance(Context) sets, so until that
 * call notices are parsed but no broadcast is sent.
 */
package com.smarthome.main.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.alarmphone.HwAlarmDataInfo;
import com.smarthome.main.model.bean.HwAlarmInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.Arrays;

@SuppressLint("SimpleDateFormat")
public class HwNoticeNewsDataInfo {
	/**
	 * Static and shared by all callers; each getInstance(Context) call replaces whatever context
	 * was stored before.
	 */
	static Context mContext;

	public static HwNoticeNewsDataInfo getInstance() {
		return HwNoticeNewsDataInfoHolder.instance;
	}

	public static HwNoticeNewsDataInfo getInstance(Context iContext) {
		mContext = iContext;
		return HwNoticeNewsDataInfoHolder.instance;
	}

	private HwNoticeNewsDataInfo() {

	}

	private static class HwNoticeNewsDataInfoHolder {
		private static HwNoticeNewsDataInfo instance = new HwNoticeNewsDataInfo();
	}
	public void noticeNews(byte[] iParam) {
		// Four bytes are needed to read the result, so null or shorter frames are ignored and
		// nothing is broadcast.
		if (iParam == null || iParam.length < 4) {
			return;
		}
		byte[] resultInt = new byte[4];
		System.arraycopy(iParam, 0, resultInt, 0,resultInt.length);
		int result = HwProjectUtil.byteArrayToInt(resultInt);

		Intent it;
		if (result == 0) {
			it = new Intent("action_init_success");
			if (mContext != null) {
				sendBroadcast(it);
			}
		} else {
			if(result>0){
				if (iParam.length < 6) {
					return;
				}
				// Byte 5 selects the kind of positive notice; a value outside 0 to 5 matches no
				// branch and nothing is sent.
				int type=iParam[5];
				if(type==0){
					if (iParam.length < 7) {
						return;
					}
					int alarmCodeInt=(int)iParam[6];
					HwMyLog.d(HwMyLog.log,HwMyLog.dataLog+"报警信息，布撤防信息----"+alarmCodeInt);
					it = new Intent("action_get_alarm_arm_info");
					it.putExtra("alarm_code", alarmCodeInt);
					sendBroadcast(it);
				}else if (type==1) {
					// Type 1 layout: bytes 6 to 9 hold the UTC time, 10 to 31 the area name, 32 to
					// 53 the user name and 54 to 55 the alarm code, so 56 bytes is the minimum.
					if (iParam.length < 56) {
						return;
					}
					HwAlarmInfo hwAlarmInfo = new HwAlarmInfo();
					byte[] utcTime = new byte[4];
					System.arraycopy(iParam, 6, utcTime, 0, utcTime.length);
					int utc = HwProjectUtil.byteArrayToInt(utcTime);
					hwAlarmInfo.setDataInfo(HwProjectUtil.getDataUtc(utc));

					byte[]areaName=new byte[22];
					System.arraycopy(iParam, 10, areaName, 0, areaName.length);
				// A leading zero byte means no area name, which is stored as an empty string
				// rather than converting the buffer.
				if (areaName[0]!=0) {
					hwAlarmInfo.setAreaName(HwProjectUtil.byteToString(areaName));
				}else {
					hwAlarmInfo.setAreaName("");
				}

					byte[] userName = new byte[22];
					System.arraycopy(iParam, 32, userName, 0, userName.length);
					hwAlarmInfo.setUserName(HwProjectUtil.byteToString(userName));
					byte[] alarmCode = new byte[2];
					System.arraycopy(iParam, 54, alarmCode, 0,alarmCode.length);
					hwAlarmInfo.setAlarmCode(HwProjectUtil.byte2short(alarmCode));

					// History is recorded before the broadcast, for arm notices and alarms alike,
					// so both kinds appear in the list.
					HwAlarmDataInfo.getInstance().setAlarmHistoryList(hwAlarmInfo);

					// these codes are arm/disarm notices rather than alarms
					if (hwAlarmInfo.getAlarmCode() == 401
							|| hwAlarmInfo.getAlarmCode() == 456
							|| hwAlarmInfo.getAlarmCode() == 3401) {
						it = new Intent("action_get_alarm_arm_info");
						it.putExtra("alarm_code", hwAlarmInfo.getAlarmCode());
						sendBroadcast(it);
					} else {
						it = new Intent("action_get_alarm_Police_situation");
						it.putExtra("alarm_time", hwAlarmInfo.getDataInfo());
						it.putExtra("alarm_area", hwAlarmInfo.getAreaName());
						it.putExtra("alarm_devs", hwAlarmInfo.getUserName());
						it.putExtra("alarm_code", hwAlarmInfo.getAlarmCode());
						sendBroadcast(it);
					}
				}else if (type==2) {
					HwMyLog.d(HwMyLog.log, "获取当前主机版本");
					// The copy starts at byte 5, so the type byte is included at the front of the
					// buffer; a 20-byte frame gives a 15-byte buffer.
					byte[] gateayCurrentVersion = new byte[iParam.length-5];
					System.arraycopy(iParam, 5, gateayCurrentVersion, 0, gateayCurrentVersion.length);
					String gatewayVersion=HwProjectUtil.byteToString(gateayCurrentVersion);
					HwMyLog.d(HwMyLog.log, "当前主机版本："+gatewayVersion);
					it = new Intent("action_gateway_current_version");
					it.putExtra("currentVersion", gatewayVersion);
					sendBroadcast(it);
				}else if (type==3) {
					HwMyLog.d(HwMyLog.log, "获取更新主机版本");
					byte[] gateayUpdatedVersion = new byte[iParam.length-5];
					System.arraycopy(iParam, 5, gateayUpdatedVersion, 0, gateayUpdatedVersion.length);
					String updatedVersion=HwProjectUtil.byteToString(gateayUpdatedVersion);
					// The same buffer is decoded twice, once as version text and once as a file
					// name, and only the file name is trimmed of surrounding whitespace.
					String updatedVersionFileName=HwProjectUtil.byteToStringVersionFileName(gateayUpdatedVersion).trim();
					HwMyLog.d(HwMyLog.log, "更新主机版本："+updatedVersion+"====="+":"+updatedVersionFileName);
					it = new Intent("action_gateway_updated_");
					it.putExtra("updatedVersion", updatedVersion);
					it.putExtra("updatedVersionFileName", updatedVersionFileName);
					sendBroadcast(it);
				}else if (type==4) {
					// Unlike types 2 and 3, this copy starts after the type byte at index 6; an
					// 8-byte frame yields a 2-byte buffer for byteArrayToShort.
					byte[] gateayUpdatedProgress = new byte[iParam.length-6];
					System.arraycopy(iParam, 6, gateayUpdatedProgress, 0, gateayUpdatedProgress.length);
					HwMyLog.d(HwMyLog.dataLog, "获取主机升级进度====:"+Arrays.toString(gateayUpdatedProgress));
					int gatewayUpdatedProgressResult=HwProjectUtil.byteArrayToShort(gateayUpdatedProgress);
					HwMyLog.d(HwMyLog.log, "主机升级进度："+gatewayUpdatedProgressResult);
					it = new Intent("action_gateway_upgrade_progress");
					it.putExtra("updatedProgress", gatewayUpdatedProgressResult);
					sendBroadcast(it);
				}else if(type==5){
					// Bytes 6 and 7 hold the device code and byte 8 the battery level, so at least
					// nine bytes are required.
					if (iParam.length < 9) {
						return;
					}
					byte[] lockDevCode= new byte[2];
					System.arraycopy(iParam, 6, lockDevCode, 0,	lockDevCode.length);
					int devCode = HwProjectUtil.byte2short(lockDevCode);
					// The byte is widened with sign extension, so values from 128 to 255 arrive as
					// negative ints.
					int lockBatteryProgressResult=iParam[8];
					HwMyLog.d(HwMyLog.dataLog, "门锁电池电量===="+":"+lockBatteryProgressResult);
					it = new Intent("action_lock_electrivty_change");
					it.putExtra("lockBattery", lockBatteryProgressResult);
					it.putExtra("lockBatteryDevCode", devCode);
					sendBroadcast(it);
				}
			}else if(result==-8124) {
				HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+"用户在其他地方登录, 您被迫下线----"+result);
				it = new Intent("action_user_repeat_login");
				sendBroadcast(it);
			}else if(result==-8100) {
				HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+"网络连接断开----"+result);
				it = new Intent("action_network_connection_error");
				sendBroadcast(it);
			}else if(result==-8129) {
				HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+"网络恢复----"+result);
				it = new Intent("action_network_connection_SUCCESS");
				sendBroadcast(it);
			}else if(result==-8123) {
				HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+"系统未正常初始化,需要本地权限----"+result);
				it = new Intent("action_not_init_failed");
				sendBroadcast(it);
			}else {
				HwMyLog.d(HwMyLog.log, HwMyLog.dataLog+"初始化失败----"+result);
				it = new Intent("action_init_failed");
				it.putExtra("error_code", result);
				sendBroadcast(it);
			}
		}
	}

	/**
	 * Every broadcast in this class passes through here, and nothing is sent while no context has
	 * been supplied.
	 */
	public void sendBroadcast(Intent it) {
		if (mContext != null) {
			mContext.sendBroadcast(it);
		}
	}

}
