// Stand-in for the data a real smart-home gateway (host) keeps in its own memory: the record tables
// the app reads and writes through com.jni.HwNet. Part of the in-memory gateway behind HwNet.
package com.jni;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One gateway's tables, laid out as the app's parsers read them (0xFF = empty slot). */
class HwGatewayTables implements Serializable {
	static final int DEV = 48, AREA = 28, MODE = 34, JOINT = 64, LOCK = 32, IR = 200;

	byte[] devices = filled(512 * DEV);
	byte[] status = new byte[512 * 8];
	byte[] areas = filled(64 * AREA);
	byte[] modes = filled(64 * MODE);
	Map<Integer, byte[]> modeActions = new HashMap<Integer, byte[]>();
	byte[] joints = filled(64 * JOINT);
	byte[] alarmPhones = new byte[256];
	List<byte[]> alarmHistory = new ArrayList<byte[]>();
	int armState;
	byte[] lockUsers = filled(255 * LOCK);
	List<byte[]> unlockRecords = new ArrayList<byte[]>();
	byte[] infrared = filled(24 * IR);
	Map<Integer, Integer> lockBattery = new HashMap<Integer, Integer>();

	static byte[] filled(int size) {
		byte[] b = new byte[size];
		Arrays.fill(b, (byte) 0xFF);
		return b;
	}

	/** First free slot (first byte 0xFF); device slots 255 and 511 are left out (their code starts with 0xFF). */
	static int freeSlot(byte[] table, int size, boolean device) {
		for (int i = 0; i < table.length / size; i++) {
			if (device && (i & 0xFF) == 0xFF) {
				continue;
			}
			if (table[i * size] == (byte) 0xFF) {
				return i;
			}
		}
		return -1;
	}

	static boolean used(byte[] table, int size, int slot) {
		return slot >= 0 && slot < table.length / size && table[slot * size] != (byte) 0xFF;
	}

	static byte[] record(byte[] table, int size, int slot) {
		return Arrays.copyOfRange(table, slot * size, slot * size + size);
	}

	static void put(byte[] table, int size, int slot, byte[] src, int from) {
		System.arraycopy(src, from, table, slot * size, Math.min(size, src.length - from));
	}

	static void clear(byte[] table, int size, int slot) {
		Arrays.fill(table, slot * size, slot * size + size, (byte) 0xFF);
	}

	/** The table up to its last used slot (the app fills the rest with 0xFF). */
	static byte[] used(byte[] table, int size) {
		int n = 0;
		for (int i = 0; i < table.length / size; i++) {
			if (table[i * size] != (byte) 0xFF) {
				n = i + 1;
			}
		}
		return Arrays.copyOf(table, n * size);
	}
}
