/*
 * Holds the shared log tag and the bracketed category prefixes that callers join in front of a
 * message, then sends the text to Android's debug log through d.
 */
package com.smarthome.main.constant;

import android.util.Log;

/**
 * @Description ：日志标签与输出
 */
public class HwMyLog {
	public static String log = "HwSmartHome";
	public static String dataLog = "[数据]";
	public static String userLog = "[用户]";
	public static String deviceLog = "[设备]";
	public static String deviceStatusLog = "[设备状态]";
	public static String areaLog = "[区域]";
	public static String modeeLog = "[情景]";
	public static String videoLog = "[视频]";
	public static String gatewayLog = "[主机]";
	public static String homeLog = "[首页]";
	public static String alarmLog = "[报警]";

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
