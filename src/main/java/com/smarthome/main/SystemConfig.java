package com.smarthome.main;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description ：语音命令词表（设备开关、情景执行）
 */
public class SystemConfig {
	/** 设备语音命令：“打开/关闭”+设备名 */
	public static Map<String, String[]> elecVoidCmds = new ConcurrentHashMap<String, String[]>();
	/** 情景语音命令：“执行”+情景名 */
	public static Map<String, String[]> modeVoidCmds = new ConcurrentHashMap<String, String[]>();
}
