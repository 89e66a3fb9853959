package com.smarthome.main.model;

import com.jni.HwNet;

/**
 * @Description ：向主机发送数据包（交给底层库，结果经 HwCallBackData 异步返回）
 */
public class HwSendData {
	/**
	 * @param sendCmd 数据包 [命令][子命令][数据]
	 * @param delayed 超时时间（毫秒）
	 */
	public static void SendCmd(byte[] sendCmd, int delayed) {
		HwNet.SendCmd(sendCmd, delayed);
	}
}
