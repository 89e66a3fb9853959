/*
 * Static helpers for the host protocol and the screens: putting command bytes in front of
 * payloads, converting between bytes, numbers, text and hex, plus small UI, system and network
 * utilities. No method keeps state between calls, and the only shared field is the UTF-8 charset.
 */
package com.smarthome.main.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.smarthome.main.R;
import com.smarthome.main.model.bean.HwFingerprintLockInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * @Description ：项目工具类（协议组包、字节转换、界面辅助）
 * 字节序：设备/区域/情景等代码（short）与 int 为小端；byteArrayToShort / byteArrayToUnShort 为大端。
 */
public class HwProjectUtil {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** 组包：[命令]+数据 */
	public static byte[] backSendCmdByte(byte[] data, byte cmd) {
		// Data {05 06} with cmd 0x10 gives {10 05 06}, and empty data gives only the command byte.
		byte[] send = new byte[data.length + 1];
		send[0] = cmd;
		System.arraycopy(data, 0, send, 1, data.length);
		return send;
	}

	/** 组包：[命令][子命令]+数据 */
	public static byte[] backSendCmdByte2(byte[] data, byte cmd, byte subCmd) {
		byte[] send = new byte[data.length + 2];
		send[0] = cmd;
		send[1] = subCmd;
		System.arraycopy(data, 0, send, 2, data.length);
		return send;
	}

	/** 4 字节小端 → int */
	public static int byteArrayToInt(byte[] b) {
		// Masking each byte with 0xFF stops sign extension: {01 00 00 00} gives 1 and {FF FF FF
		// FF} gives -1. Fewer than 4 bytes throw, and extra bytes are ignored.
		return (b[0] & 0xFF) | ((b[1] & 0xFF) << 8) | ((b[2] & 0xFF) << 16) | ((b[3] & 0xFF) << 24);
	}

	/** int → 4 字节小端 */
	public static byte[] intToByteArray(int value) {
		return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
	}

	/** 2 字节小端 → short */
	public static int byte2short(byte[] b) {
		// The cast to short restores the sign: {02 01} gives 258 and {FF FF} gives -1.
		return (short) ((b[0] & 0xFF) | ((b[1] & 0xFF) << 8));
	}

	/** short → 2 字节小端 */
	public static byte[] shortToByteArray(short value) {
		return new byte[]{(byte) value, (byte) (value >> 8)};
	}

	/** 前 2 字节大端，有符号 */
	public static int byteArrayToShort(byte[] b) {
		// {01 02} gives 258 and {FF FE} gives -2, while byteArrayToUnShort gives 65534 for the
		// same bytes.
		return (short) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
	}

	/** 2 字节大端，无符号 */
	public static int byteArrayToUnShort(byte[] b) {
		return ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
	}

	public static int getUnsignedByte(byte b) {
		return b & 0xFF;
	}

	/** UTF-8 文本，到第一个 0 为止 */
	public static String byteToString(byte[] b) {
		int len = 0;
		// Stops at the first zero byte, so padding in a fixed-width field is dropped; with no zero
		// the whole array is decoded.
		while (len < b.length && b[len] != 0) {
			len++;
		}
		return new String(b, 0, len, UTF8);
	}

	/** 门锁用户名 */
	public static String byteToStringTwo(byte[] b) {
		return byteToString(b);
	}

	/** 升级通知：版本号之后（第一个 0 之后）的文件名 */
	public static String byteToStringVersionFileName(byte[] b) {
		int start = 0;
		while (start < b.length && b[start] != 0) {
			start++;
		}
		if (start >= b.length) {
			return "";
		}
		// The bytes '1' '.' '0' 0 'f' 'w' give start 3 and the 2-byte name "fw"; a zero in the
		// last slot gives an empty name, and with no zero at all the check above returns "".
		byte[] name = new byte[b.length - start - 1];
		System.arraycopy(b, start + 1, name, 0, name.length);
		return byteToString(name);
	}

	/** UTC 秒 → 时间文本（按字符串排序即按时间排序） */
	public static String getDataUtc(int utc) {
		// The 1000L keeps the product a long, since in int arithmetic any time more than about 25
		// days after the epoch overflows. The text uses the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(utc * 1000L));
	}

	/** 当前 UTC 秒 */
	public static long getUtcTime() {
		return System.currentTimeMillis() / 1000;
	}

	/** 字节 → 十六进制文本（每字节两位） */
	public static String bytes2hex01(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte value : b) {
			// Masking passes a value from 0 to 255, so {0A FF} gives "0aff".
			sb.append(String.format("%02x", value & 0xFF));
		}
		return sb.toString();
	}

	/** 十六进制文本 → 十进制文本 */
	public static String bytes2hex10(String hex) {
		return String.valueOf(Long.parseLong(hex, 16));
	}

	/** 十六进制设备ID（最多 12 位）→ 6 字节；非法返回 null */
	public static byte[] hexStringToByteArray(String hex) {
		// At most 12 hex digits, so the value fits the 6 bytes (48 bits) filled below.
		if (hex == null || !hex.matches("[0-9a-fA-F]{1,12}")) {
			return null;
		}
		long value = Long.parseLong(hex, 16);
		byte[] b = new byte[6];
		// Fills from the last byte backward, so the result is big-endian and zero-padded on the
		// left: "a1b2" gives {00 00 00 00 A1 B2}.
		for (int i = 5; i >= 0; i--) {
			b[i] = (byte) value;
			value >>= 8;
		}
		return b;
	}

	public static void showToast(Context context, CharSequence text, int duration) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, text, duration).show();
	}

	public static boolean isTrimEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmail(String email) {
		return email != null && Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	/** 输入长度限制：英文 1 字节、中文 3 字节，共 21 字节（主机名称字段 22 字节） */
	public static InputFilter getFilterEnglishOneAndChineseTherr(final Context context) {
		return new InputFilter() {
			final int maxLen = 21;

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				int count = 0;
				// Counts the current text outside the span being replaced, charging 1 for an ASCII
				// character and 3 for any other character.
				for (int i = 0; i < dest.length(); i++) {
					if (i < dstart || i >= dend) {
						count += dest.charAt(i) < 128 ? 1 : 3;
					}
				}
				int sindex = start;
				// Takes source characters only while they fit: with 20 ASCII characters already
				// present, a typed Chinese character needs 3 and is refused, while an ASCII one
				// fits.
				while (sindex < end) {
					int c = source.charAt(sindex) < 128 ? 1 : 3;
					if (count + c > maxLen) {
						break;
					}
					count += c;
					sindex++;
				}
				// Returning the prefix that fits trims the input and a toast warns; returning null
				// keeps the input as typed.
				if (sindex < end) {
					showToast(context, context.getString(R.string.hw_tosat_input_string_upper_limit), Toast.LENGTH_SHORT);
					return source.subSequence(start, sindex);
				}
				return null;
			}
		};
	}

	public static boolean isPad(Context context) {
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	/** 是否显示虚拟导航栏 */
	public static boolean hasNavigationBarShow(Activity activity) {
		Point size = new Point();
		Point realSize = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(size);
		activity.getWindowManager().getDefaultDisplay().getRealSize(realSize);
		// The real size includes system decorations and getSize does not, so a greater real height
		// means a bar takes space; widths are not compared.
		return realSize.y > size.y;
	}

	public static int getNavigationBarHeight(Activity activity) {
		int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
		return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
	}

	/** 按采样率读取图片 */
	public static Bitmap getImageBitmap(Context context, int resId, int inSampleSize) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeResource(context.getResources(), resId, options);
	}

	public static Drawable getDevTypeImageDrawable(TypedArray images, int devType) {
		return images.getDrawable(devType);
	}

	/** 应用是否在前台 */
	public static boolean getAppSatus(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if (list != null) {
			for (ActivityManager.RunningAppProcessInfo info : list) {
				// The first process with a matching name decides the answer; no match or a null
				// list gives false.
				if (info.processName.equals(packageName)) {
					return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		}
		return false;
	}

	/** 门锁新用户编号：从 1 起第一个未被占用的编号 */
	public static int algorithmSorting(List<HwFingerprintLockInfo> lockList) {
		int id = 1;
		boolean used = true;
		// Restarts the scan after each hit, so list order does not matter: ids 1, 2 and 4 give 3,
		// and an empty list gives 1.
		while (used) {
			used = false;
			for (HwFingerprintLockInfo info : lockList) {
				if (info.getLockUserId() == id) {
					used = true;
					id++;
					break;
				}
			}
		}
		return id;
	}

	/** HTTP GET，返回文本；失败返回 null */
	public static String getHttp(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Connecting and reading each time out after 5 seconds; a timeout, a bad URL or an
			// error status throws, and the catch returns null.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), UTF8);
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 根据 IP 查询城市（查询地址可由系统属性 hw.cityurl 指定） */
	public static String getCityByIp(String ip) {
		// The hw.cityurl system property can replace the lookup base, and the IP is appended to
		// its end.
		String json = getHttp(System.getProperty("hw.cityurl", "http://ip.taobao.com/service/getIpInfo.php?ip=") + ip);
		try {
			// A failed request passes null to the parser, and that, or a missing data or city
			// field, ends in the catch and returns null.
			JsonObject object = (JsonObject) new JsonParser().parse(json);
			return object.get("data").getAsJsonObject().get("city").getAsString();
		} catch (Exception e) {
			return null;
		}
	}
}
