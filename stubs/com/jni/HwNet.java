// Stand-in for the gateway's native library (libHwNet, JNI): the app hands it raw command frames and
// gets replies and pushes back through HwCallBackData.callBackData. Behind it sits a plain in-memory
// gateway (HwGatewayServer); nothing here touches the network.
//
// Settings (Java system properties):
//   hwnet.gateways  gateways this stand-in hosts, "id[:password]" comma separated (default "HW00000001");
//                   without a password the first add of that id sets it
//   hwnet.slaves    slaves of every hosted gateway, "id:name:online" comma separated (default none)
//   hwnet.version   firmware the gateways run (default "1.0.0")
//   hwnet.firmware  a newer firmware on offer (default none): after a gateway login the gateway sends
//                   the update offer (notice type 3), and cmd 0x1C then gives progress notices (type 4)
// Test hooks: raiseAlarm(deviceCode, alarmCode), notice(code) (-8124 logged in elsewhere, -8100 network
// lost, -8129 network back), reset().
package com.jni;

import android.os.Handler;
import android.os.Looper;

import com.smarthome.main.model.HwCallBackData;

public class HwNet {

	static String fileAddress;

	/** Starts the library: keeps the storage root (backups go to <root>/HwSmartHome/<gatewayId>/) and sends the init notice. */
	public static int Init(byte[] fileAddress, byte[] serverIp, int port) {
		return appInit(fileAddress, serverIp);
	}

	public static int appInit(byte[] fileAddress, byte[] serverIp) {
		HwNet.fileAddress = new String(fileAddress);
		deliver(HwGatewayServer.get().initNotice());
		return 0;
	}

	/** The gateway password as a number (a fixed 32-bit FNV-1a hash of its bytes). */
	public static long GetStringMmLong(byte[] password) {
		long hash = 0x811C9DC5L;
		for (byte b : password) {
			hash ^= (b & 0xFF);
			hash = (hash * 0x01000193L) & 0xFFFFFFFFL;
		}
		return hash;
	}

	/** Hands one app frame to the gateway; the answers come later, in order, on the main looper. */
	public static int SendCmd(byte[] frame, int timeoutMs) {
		deliver(HwGatewayServer.get().handle(frame));
		return 0;
	}

	/** Test hook: the gateway raises an alarm for the sensor in slot deviceCode of the logged-in gateway. */
	public static void raiseAlarm(int deviceCode, int alarmCode) {
		deliver(HwGatewayServer.get().raiseAlarm(deviceCode, alarmCode));
	}

	/** Test hook: a connection notice (-8124 ends the session: the account logged in elsewhere). */
	public static void notice(int code) {
		deliver(HwGatewayServer.get().notice(code));
	}

	/** Test hook: forget all users, gateways and records. */
	public static void reset() {
		HwGatewayServer.reset();
	}

	static void deliver(java.util.List<HwGatewayServer.Out> frames) {
		Handler handler = new Handler(Looper.getMainLooper());
		for (final HwGatewayServer.Out out : frames) {
			Runnable r = new Runnable() {
				@Override
				public void run() {
					HwCallBackData.getInstance().callBackData(out.frame);
				}
			};
			if (out.delayMs > 0) {
				handler.postDelayed(r, out.delayMs);
			} else {
				handler.post(r);
			}
		}
	}
}
