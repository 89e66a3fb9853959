// Stand-in for the gateway side of the native library (the cloud/host the app talks to): accounts,
// each account's gateway list, and the gateways this stand-in hosts with their tables. It answers
// each app frame with the frames the app's parsers read. Part of the in-memory gateway behind HwNet.
package com.jni;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class HwGatewayServer {
	/** Error codes of this gateway (the app shows them through HwErrorCode). */
	static final int ERR_NO_USER = -8102, ERR_USER_EXISTS = -8103, ERR_NOT_LOGGED_IN = -8104,
			ERR_NO_ACCOUNT = -8105, ERR_GATEWAY_LOGIN = -8101, ERR_NOT_FOUND = -8106, ERR_FULL = -8004,
			ERR_BAD_FRAME = -8001, ERR_UPDATE_FILE = -8400;
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** One frame to hand to HwCallBackData, optionally after a delay. */
	static class Out {
		final byte[] frame;
		final long delayMs;

		Out(byte[] frame, long delayMs) {
			this.frame = frame;
			this.delayMs = delayMs;
		}
	}

	static class User {
		String name, pwd, tel, email, addr;
		/** gateway id → its list entry as the app sent it (cmd 5) */
		Map<String, JsonObject> gateways = new LinkedHashMap<String, JsonObject>();
	}

	static class Gateway {
		String id, pwd, version;
		List<String[]> slaves = new ArrayList<String[]>();
		HwGatewayTables t = new HwGatewayTables();
	}

	private static HwGatewayServer instance;

	static synchronized HwGatewayServer get() {
		if (instance == null) {
			instance = new HwGatewayServer();
		}
		return instance;
	}

	static synchronized void reset() {
		instance = null;
	}

	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, Gateway> gateways = new LinkedHashMap<String, Gateway>();
	private final Map<String, HwGatewayTables> backups = new HashMap<String, HwGatewayTables>();
	private User user;
	private Gateway gateway;
	private int nextDeviceId = 1;

	private HwGatewayServer() {
		for (String s : System.getProperty("hwnet.gateways", "HW00000001").split(",")) {
			String[] p = s.trim().split(":", 2);
			Gateway g = new Gateway();
			g.id = p[0];
			g.pwd = p.length > 1 ? String.valueOf(HwNet.GetStringMmLong(p[1].getBytes())) : null;
			g.version = System.getProperty("hwnet.version", "1.0.0");
			String slaves = System.getProperty("hwnet.slaves", "");
			for (String sl : slaves.split(",")) {
				if (sl.trim().length() > 0) {
					g.slaves.add(sl.trim().split(":"));
				}
			}
			gateways.put(g.id, g);
		}
	}

	synchronized List<Out> notice(int code) {
		if (code == -8124) {
			user = null;
			gateway = null;
		}
		List<Out> out = new ArrayList<Out>();
		out.add(frame(code, 0, new byte[0]));
		return out;
	}

	/** The init notice comes once the library has connected to the server, about a second after start. */
	List<Out> initNotice() {
		List<Out> out = new ArrayList<Out>();
		out.add(new Out(frame(0, 0, new byte[0]).frame, 1000));
		return out;
	}

	synchronized List<Out> handle(byte[] f) {
		List<Out> out = new ArrayList<Out>();
		int cmd = f[0] & 0xFF;
		byte[] data = Arrays.copyOfRange(f, 1, f.length);
		switch (cmd) {
			case 1: userCmd(text(data), out); break;
			case 2: userLogin(text(data), out); break;
			case 3: out.add(gatewayList(3)); break;
			case 4: out.add(searchList()); break;
			case 5: addGateway(text(data), out); break;
			case 6: delGateway(text(data), out); break;
			case 7: loginGateway(text(data), out); break;
			case 8: backup(text(data), out); break;
			case 9: restore(text(data), out); break;
			case 10: slaves(data, out); break;
			case 0x14: case 0x15: case 0x16: case 0x17: case 0x18: case 0x19: case 0x1A: case 0x1B: case 0x1C:
				if (gateway == null) {
					out.add(frame(ERR_NOT_LOGGED_IN, cmd, new byte[0]));
				} else {
					gatewayCmd(cmd, data, out);
				}
				break;
			default: break;
		}
		return out;
	}

	// ---------------------------------------------------------------- accounts

	private void userCmd(String json, List<Out> out) {
		JsonObject o = json(json);
		int result = ERR_BAD_FRAME;
		if (o != null && "INS".equals(str(o, "Cmd"))) {
			String name = str(o, "Name");
			if (users.containsKey(name)) {
				result = ERR_USER_EXISTS;
			} else {
				User u = new User();
				u.name = name;
				u.pwd = str(o, "Pwd");
				u.tel = str(o, "Tel");
				u.email = str(o, "Email");
				u.addr = str(o, "Addr");
				users.put(name, u);
				result = 0;
			}
		} else if (o != null && "UPD".equals(str(o, "Cmd"))) {
			// where: "Name='x'  or tel='x'" / "tel='x'"
			Matcher m = Pattern.compile("(Name|tel)='((?:[^']|'')*)'").matcher(str(o, "where"));
			result = ERR_NO_USER;
			while (m.find()) {
				for (User u : users.values()) {
					if (m.group(2).replace("''", "'").equals(m.group(1).equals("Name") ? u.name : u.tel)) {
						u.pwd = str(o, "Pwd");
						result = 0;
					}
				}
			}
		}
		out.add(frame(result, 1, new byte[0]));
	}

	private void userLogin(String json, List<Out> out) {
		JsonObject o = json(json);
		String name = "", pwd = "";
		if (o != null && o.entrySet().size() == 1) {
			Map.Entry<String, JsonElement> e = o.entrySet().iterator().next();
			name = e.getKey();
			pwd = e.getValue().getAsString();
		}
		user = null;
		gateway = null;
		if (name.length() == 0) {
			out.add(frame(ERR_NO_ACCOUNT, 2, new byte[0]));
			return;
		}
		for (User u : users.values()) {
			if ((name.equals(u.name) || name.equals(u.tel)) && pwd.equals(u.pwd)) {
				user = u;
			}
		}
		if (user == null) {
			out.add(frame(ERR_NO_USER, 2, new byte[0]));
			return;
		}
		out.add(frame(0, 2, new byte[0]));
		out.add(gatewayList(3));
	}

	// ---------------------------------------------------------------- gateway list

	private Out gatewayList(int cmd) {
		if (user == null) {
			return frame(ERR_NOT_LOGGED_IN, cmd, new byte[0]);
		}
		JsonArray list = new JsonArray();
		for (JsonObject g : user.gateways.values()) {
			JsonObject e = new JsonObject();
			e.addProperty("ID", str(g, "ID"));
			e.addProperty("Name", str(g, "Name"));
			e.add("Pwd", g.get("Pwd"));
			e.addProperty("Online", gateways.containsKey(str(g, "ID")) ? 1 : 0);
			e.add("BkMusic", g.get("BkMusic"));
			list.add(e);
		}
		JsonObject o = new JsonObject();
		o.add("HostList", list);
		return frame(0, cmd, o.toString().getBytes(UTF8));
	}

	private Out searchList() {
		JsonArray list = new JsonArray();
		for (Gateway g : gateways.values()) {
			JsonObject e = new JsonObject();
			e.addProperty("ID", g.id);
			e.addProperty("Name", g.id);
			e.addProperty("Online", 1);
			list.add(e);
		}
		JsonObject o = new JsonObject();
		o.add("HostList", list);
		return frame(0, 4, o.toString().getBytes(UTF8));
	}

	private void addGateway(String json, List<Out> out) {
		JsonObject o = json(json);
		if (user == null || o == null || !o.has("ID")) {
			out.add(frame(user == null ? ERR_NOT_LOGGED_IN : ERR_BAD_FRAME, 5, new byte[0]));
			return;
		}
		user.gateways.put(str(o, "ID"), o);
		Gateway g = gateways.get(str(o, "ID"));
		if (g != null && g.pwd == null) {
			g.pwd = o.get("Pwd").getAsString();
		}
		out.add(frame(0, 5, new byte[0]));
		out.add(gatewayList(3));
	}

	private void delGateway(String json, List<Out> out) {
		JsonObject o = json(json);
		if (user == null || o == null || user.gateways.remove(str(o, "ID")) == null) {
			out.add(frame(user == null ? ERR_NOT_LOGGED_IN : ERR_NOT_FOUND, 6, new byte[0]));
			return;
		}
		out.add(frame(0, 6, new byte[0]));
		out.add(gatewayList(3));
	}

	private void loginGateway(String json, List<Out> out) {
		JsonObject o = json(json);
		Gateway g = null;
		if (user != null && o != null && o.entrySet().size() == 1) {
			Map.Entry<String, JsonElement> e = o.entrySet().iterator().next();
			Gateway c = gateways.get(e.getKey());
			if (c != null && c.pwd != null && c.pwd.equals(e.getValue().getAsString())) {
				g = c;
			}
		}
		if (g == null) {
			out.add(frame(ERR_GATEWAY_LOGIN, 7, new byte[0]));
			return;
		}
		gateway = g;
		out.add(frame(0, 7, new byte[0]));
		pushAll(out);
		out.add(notice(0, new byte[]{(byte) g.t.armState}));
		out.add(notice(2, zero(g.version)));
		String firmware = System.getProperty("hwnet.firmware");
		if (firmware != null && !firmware.equals(g.version)) {
			out.add(notice(3, concat(zero(firmware), zero(firmwareFile(firmware)))));
		}
	}

	/** After a gateway login: statuses first (applied on the next device rebuild), then areas, devices, scenes, joints, alarm history, IR buttons. */
	private void pushAll(List<Out> out) {
		HwGatewayTables t = gateway.t;
		out.add(data(1, 0, t.status));
		out.add(data(2, 0, HwGatewayTables.used(t.areas, HwGatewayTables.AREA)));
		out.add(data(0, 0, HwGatewayTables.used(t.devices, HwGatewayTables.DEV)));
		out.add(data(3, 0, HwGatewayTables.used(t.modes, HwGatewayTables.MODE)));
		out.add(data(5, 0, HwGatewayTables.used(t.joints, HwGatewayTables.JOINT)));
		out.add(data(0x22, 0, alarmHistory()));
		if (HwGatewayTables.used(t.infrared, HwGatewayTables.IR).length > 0) {
			out.add(data(0x25, 0, t.infrared));
		}
	}

	private static String firmwareFile(String version) {
		return "HwHost_" + version + ".bin";
	}

	// ---------------------------------------------------------------- backup, restore, slaves

	private void backup(String json, List<Out> out) {
		JsonObject o = json(json);
		if (gateway == null || o == null || !o.has("BakupTo")) {
			out.add(frame(gateway == null ? ERR_NOT_LOGGED_IN : ERR_BAD_FRAME, 8, new byte[0]));
			return;
		}
		String path = gateway.id + "/" + str(o, "BakupTo");
		HwGatewayTables copy = copy(gateway.t);
		backups.put(path, copy);
		if (HwNet.fileAddress != null) {
			try {
				File file = new File(HwNet.fileAddress, "HwSmartHome/" + path);
				file.getParentFile().mkdirs();
				ObjectOutputStream os = new ObjectOutputStream(new FileOutputStream(file));
				os.writeObject(copy);
				os.close();
			} catch (Exception e) {
				out.add(frame(ERR_NOT_FOUND, 8, new byte[0]));
				return;
			}
		}
		out.add(frame(0, 8, new byte[0]));
	}

	private void restore(String json, List<Out> out) {
		JsonObject o = json(json);
		HwGatewayTables t = null;
		if (gateway != null && o != null && o.has("RestoreFrom")) {
			String path = str(o, "RestoreFrom");
			t = backups.get(path);
			if (t == null && HwNet.fileAddress != null) {
				try {
					ObjectInputStream is = new ObjectInputStream(new FileInputStream(new File(HwNet.fileAddress, "HwSmartHome/" + path)));
					t = (HwGatewayTables) is.readObject();
					is.close();
				} catch (Exception e) {
					t = null;
				}
			}
		}
		if (t == null) {
			out.add(frame(gateway == null ? ERR_NOT_LOGGED_IN : ERR_NOT_FOUND, 9, new byte[0]));
			return;
		}
		gateway.t = copy(t);
		out.add(frame(0, 9, new byte[0]));
		// the app waits 3 s after the restore reply before it re-arms its automatic login
		out.add(new Out(gatewayList(3).frame, 3500));
	}

	private void slaves(byte[] data, List<Out> out) {
		if (gateway == null) {
			out.add(frame(ERR_NOT_LOGGED_IN, 10, new byte[0]));
			return;
		}
		if (data.length == 1) {
			int idx = data[0] & 0xFF;
			if (idx < gateway.slaves.size()) {
				gateway.slaves.remove(idx);
			}
		}
		JsonArray list = new JsonArray();
		for (int i = 0; i < gateway.slaves.size(); i++) {
			String[] s = gateway.slaves.get(i);
			JsonObject e = new JsonObject();
			e.addProperty("ID", s[0]);
			e.addProperty("AuxIdx", i);
			e.addProperty("AuxName", s.length > 1 ? s[1] : s[0]);
			e.addProperty("Online", s.length > 2 ? Integer.parseInt(s[2]) : 1);
			list.add(e);
		}
		JsonObject o = new JsonObject();
		o.add("AuxList", list);
		out.add(frame(0, 10, o.toString().getBytes(UTF8)));
	}

	// ---------------------------------------------------------------- gateway records

	private void gatewayCmd(int cmd, byte[] d, List<Out> out) {
		HwGatewayTables t = gateway.t;
		int sub = d.length > 0 ? d[0] & 0xFF : 0;
		byte[] p = d.length > 1 ? Arrays.copyOfRange(d, 1, d.length) : new byte[0];
		switch (cmd) {
			case 0x14: getData(t, sub, p, out); break;
			case 0x15: add(t, sub, p, out); break;
			case 0x16: del(t, sub, p, out); break;
			case 0x17: edit(t, sub, p, out); break;
			case 0x18: control(t, d, out); break;
			case 0x19: {
				int n = nextDeviceId++;
				out.add(frame(0, 0x19, new byte[]{0x48, 0x57, (byte) sub, (byte) (n >> 16), (byte) (n >> 8), (byte) n}));
				break;
			}
			case 0x1A: runMode(t, d.length > 0 ? d[0] & 0xFF : 0xFF, out); break;
			case 0x1B:
				if (sub <= 2) {
					t.armState = sub;
					out.add(notice(0, new byte[]{(byte) sub}));
				}
				break;
			case 0x1C: update(text(d), out); break;
			default: break;
		}
	}

	private void getData(HwGatewayTables t, int sub, byte[] p, List<Out> out) {
		int code = p.length >= 2 ? code(p, 0) : 0;
		if (sub == 0x20) {
			byte[] actions = t.modeActions.get(code);
			out.add(data(0x20, code, actions == null ? new byte[0] : actions));
		} else if (sub == 0x21) {
			out.add(data(0x21, 0, t.alarmPhones));
		} else if (sub == 0x22) {
			out.add(data(0x22, 0, alarmHistory()));
		} else if (sub == 0x23) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			for (byte[] r : t.unlockRecords) {
				b.write(r, 0, r.length);
			}
			out.add(data(0x23, 0, b.toByteArray()));
		} else if (sub == 0x24) {
			out.add(data(0x24, 0, t.lockUsers));
		} else if (sub == 0x25) {
			out.add(data(0x25, 0, t.infrared));
		}
	}

	private byte[] table(HwGatewayTables t, int sub) {
		switch (sub) {
			case 0: return t.devices;
			case 2: return t.areas;
			case 3: return t.modes;
			case 5: return t.joints;
			case 0x24: return t.lockUsers;
			default: return null;
		}
	}

	private static int size(int sub) {
		switch (sub) {
			case 0: return HwGatewayTables.DEV;
			case 2: return HwGatewayTables.AREA;
			case 3: return HwGatewayTables.MODE;
			case 5: return HwGatewayTables.JOINT;
			default: return HwGatewayTables.LOCK;
		}
	}

	private void add(HwGatewayTables t, int sub, byte[] p, List<Out> out) {
		byte[] table = table(t, sub);
		int size = size(sub);
		int slot = table == null || p.length < size ? -1 : HwGatewayTables.freeSlot(table, size, sub == 0);
		if (slot < 0) {
			out.add(frame(table == null || p.length < size ? ERR_BAD_FRAME : ERR_FULL, 0x15, new byte[]{(byte) sub}));
			return;
		}
		HwGatewayTables.put(table, size, slot, p, 0);
		if (sub == 0) {
			Arrays.fill(t.status, slot * 8, slot * 8 + 8, (byte) 0);
			// a custom IR remote (type 64) gets its (empty) button table
			int ir = HwGatewayTables.freeSlot(t.infrared, HwGatewayTables.IR, false);
			if (p[31] == 64 && ir >= 0) {
				Arrays.fill(t.infrared, ir * HwGatewayTables.IR, (ir + 1) * HwGatewayTables.IR, (byte) 0);
				System.arraycopy(le(slot), 0, t.infrared, ir * HwGatewayTables.IR, 2);
			}
		}
		out.add(frame(0, 0x15, new byte[]{(byte) sub}));
		if (sub != 0x24) {
			out.add(data(sub | 0x40, slot, HwGatewayTables.record(table, size, slot)));
		}
		if (sub == 0 && p[31] == 64) {
			out.add(data(0x25, 0, t.infrared));
		}
	}

	private void del(HwGatewayTables t, int sub, byte[] p, List<Out> out) {
		byte[] table = table(t, sub);
		int size = size(sub);
		int slot = p.length >= 2 ? (sub == 5 ? p[0] & 0xFF : code(p, 0)) : -1;
		if (table == null || !HwGatewayTables.used(table, size, slot)) {
			out.add(frame(ERR_NOT_FOUND, 0x16, new byte[]{(byte) sub}));
			return;
		}
		HwGatewayTables.clear(table, size, slot);
		if (sub == 3) {
			t.modeActions.remove(slot);
		} else if (sub == 0) {
			Arrays.fill(t.status, slot * 8, slot * 8 + 8, (byte) 0);
			for (int i = 0; i < 24; i++) {
				if (code(t.infrared, i * HwGatewayTables.IR) == slot) {
					HwGatewayTables.clear(t.infrared, HwGatewayTables.IR, i);
				}
			}
		}
		out.add(frame(0, 0x16, new byte[]{(byte) sub}));
		if (sub != 0x24) {
			out.add(data(sub | 0xC0, slot, new byte[0]));
		}
	}

	private void edit(HwGatewayTables t, int sub, byte[] p, List<Out> out) {
		if (sub == 0x20 && p.length >= 2) {
			// the scene's actions, up to the 0xFF record
			int n = 0;
			while (2 + n * 16 + 16 <= p.length && p[2 + n * 16] != (byte) 0xFF) {
				n++;
			}
			t.modeActions.put(code(p, 0), Arrays.copyOfRange(p, 2, 2 + n * 16));
			out.add(frame(0, 0x17, new byte[]{(byte) sub}));
			return;
		}
		if (sub == 0x21 && p.length >= 2) {
			System.arraycopy(p, 2, t.alarmPhones, 0, Math.min(256, p.length - 2));
			out.add(frame(0, 0x17, new byte[]{(byte) sub}));
			return;
		}
		if (sub == 0x25 && (p.length == 200 || p.length == 202)) {
			editInfrared(t, p, out);
			return;
		}
		byte[] table = table(t, sub);
		int size = size(sub);
		int slot = p.length >= 2 + size ? (sub == 5 ? p[0] & 0xFF : code(p, 0)) : -1;
		if (table == null || !HwGatewayTables.used(table, size, slot)) {
			out.add(frame(table == null || slot < 0 ? ERR_BAD_FRAME : ERR_NOT_FOUND, 0x17, new byte[]{(byte) sub}));
			return;
		}
		HwGatewayTables.put(table, size, slot, p, 2);
		out.add(frame(0, 0x17, new byte[]{(byte) sub}));
		if (sub != 0x24) {
			out.add(data(sub | 0x80, slot, HwGatewayTables.record(table, size, slot)));
		}
	}

	/** 200 bytes: [devCode][12 names] for a device without a record; 202: [recordIndex][devCode][12 names]. Only the names sent (non-empty) change. */
	private void editInfrared(HwGatewayTables t, byte[] p, List<Out> out) {
		int idx = p.length == 202 ? code(p, 0) : HwGatewayTables.freeSlot(t.infrared, HwGatewayTables.IR, false);
		int from = p.length - 200;
		if (idx < 0 || idx >= 24) {
			out.add(frame(ERR_FULL, 0x17, new byte[]{0x25}));
			return;
		}
		int base = idx * HwGatewayTables.IR;
		if (p.length == 200) {
			Arrays.fill(t.infrared, base, base + HwGatewayTables.IR, (byte) 0);
		}
		System.arraycopy(p, from, t.infrared, base, 2);
		for (int j = 0; j < 12; j++) {
			int at = from + 2 + j * 16;
			if (p[at] != 0) {
				System.arraycopy(p, at, t.infrared, base + 2 + j * 16, 16);
			}
		}
		out.add(frame(0, 0x17, new byte[]{0x25}));
		out.add(data(0x25, 0, t.infrared));
	}

	/** Control: [code][cmdData][value...]; the status becomes what was sent. A lock (type 7, or 63 with command 1) logs the unlock. */
	private void control(HwGatewayTables t, byte[] d, List<Out> out) {
		int slot = d.length >= 3 ? code(d, 0) : -1;
		if (!HwGatewayTables.used(t.devices, HwGatewayTables.DEV, slot)) {
			out.add(frame(ERR_NOT_FOUND, 0x18, new byte[0]));
			return;
		}
		Arrays.fill(t.status, slot * 8, slot * 8 + 8, (byte) 0);
		System.arraycopy(d, 2, t.status, slot * 8, Math.min(8, d.length - 2));
		out.add(frame(0, 0x18, new byte[0]));
		out.add(data(0x81, slot, Arrays.copyOfRange(t.status, slot * 8, slot * 8 + 8)));
		byte type = t.devices[slot * HwGatewayTables.DEV + 31];
		if (type == 7 || type == 63 && d[2] == 1) {
			unlock(t, slot, out);
		} else if (type == 63) {
			// a fingerprint lock's other commands (the state query its screen sends) only report the battery
			Integer battery = t.lockBattery.get(slot);
			out.add(notice(5, concat(le(slot), new byte[]{(byte) (battery == null ? 100 : battery)})));
		}
	}

	private void unlock(HwGatewayTables t, int slot, List<Out> out) {
		byte userId = (byte) 254, userType = 0;
		for (int i = 0; i < 255; i++) {
			int b = i * HwGatewayTables.LOCK;
			if (t.lockUsers[b] != (byte) 0xFF && code(t.lockUsers, b) == slot
					&& text(Arrays.copyOfRange(t.lockUsers, b + 4, b + 26)).trim().equals(user.name)) {
				userId = t.lockUsers[b + 2];
				userType = t.lockUsers[b + 3];
			}
		}
		byte[] r = new byte[8];
		System.arraycopy(le32((int) (System.currentTimeMillis() / 1000)), 0, r, 0, 4);
		System.arraycopy(le(slot), 0, r, 4, 2);
		r[6] = userId;
		r[7] = userType;
		t.unlockRecords.add(r);
		if (t.unlockRecords.size() > 1000) {
			t.unlockRecords.remove(0);
		}
		Integer battery = t.lockBattery.get(slot);
		battery = battery == null ? 100 : Math.max(0, battery - 1);
		t.lockBattery.put(slot, battery);
		out.add(notice(5, concat(le(slot), new byte[]{(byte) (int) battery})));
	}

	/** Runs a scene: each action's status goes to its device ([kind][state][value...]). */
	private void runMode(HwGatewayTables t, int mode, List<Out> out) {
		byte[] actions = t.modeActions.get(mode);
		if (mode == 0xFF || actions == null) {
			return;
		}
		for (int i = 0; i + 16 <= actions.length; i += 16) {
			int slot = code(actions, i);
			if (HwGatewayTables.used(t.devices, HwGatewayTables.DEV, slot)) {
				System.arraycopy(actions, i + 3, t.status, slot * 8, 7);
				t.status[slot * 8 + 7] = 0;
				out.add(data(0x81, slot, Arrays.copyOfRange(t.status, slot * 8, slot * 8 + 8)));
			}
		}
	}

	private void update(String json, List<Out> out) {
		JsonObject o = json(json);
		String firmware = System.getProperty("hwnet.firmware");
		if (o == null || firmware == null || !firmwareFile(firmware).equals(str(o, "HostUpdFile"))) {
			out.add(notice(4, be16(ERR_UPDATE_FILE)));
			return;
		}
		for (int progress = 0; progress <= 100; progress += 25) {
			out.add(notice(4, be16(progress)));
		}
		gateway.version = firmware;
		out.add(notice(2, zero(firmware)));
	}

	/** Test hook: an alarm from the sensor in device slot deviceCode. */
	synchronized List<Out> raiseAlarm(int deviceCode, int alarmCode) {
		List<Out> out = new ArrayList<Out>();
		if (gateway == null) {
			return out;
		}
		HwGatewayTables t = gateway.t;
		byte[] r = new byte[58];
		System.arraycopy(le32((int) (System.currentTimeMillis() / 1000)), 0, r, 8, 4);
		int dev = deviceCode * HwGatewayTables.DEV;
		int area = t.devices[dev + 7] & 0xFF;
		if (HwGatewayTables.used(t.areas, HwGatewayTables.AREA, area)) {
			System.arraycopy(t.areas, area * HwGatewayTables.AREA, r, 12, 22);
		}
		System.arraycopy(t.devices, dev + 8, r, 34, 22);
		System.arraycopy(le(alarmCode), 0, r, 56, 2);
		t.alarmHistory.add(r);
		if (t.alarmHistory.size() > 32) {
			t.alarmHistory.remove(0);
		}
		out.add(notice(1, Arrays.copyOfRange(r, 8, 58)));
		return out;
	}

	private byte[] alarmHistory() {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (byte[] r : gateway.t.alarmHistory) {
			b.write(r, 0, r.length);
		}
		return b.toByteArray();
	}

	// ---------------------------------------------------------------- frames

	/** [result LE][cmdType] + payload */
	private static Out frame(int result, int cmdType, byte[] payload) {
		return new Out(concat(concat(le32(result), new byte[]{(byte) cmdType}), payload), 0);
	}

	/** 0x14 data: [0][0x14][sub][code LE] + data */
	private static Out data(int sub, int code, byte[] data) {
		return frame(0, 0x14, concat(concat(new byte[]{(byte) sub}, le(code)), data));
	}

	/** notice: result 1, cmdType 0, [type] + data */
	private static Out notice(int type, byte[] data) {
		return frame(1, 0, concat(new byte[]{(byte) type}, data));
	}

	private static HwGatewayTables copy(HwGatewayTables t) {
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			ObjectOutputStream os = new ObjectOutputStream(b);
			os.writeObject(t);
			os.close();
			return (HwGatewayTables) new ObjectInputStream(new java.io.ByteArrayInputStream(b.toByteArray())).readObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static int code(byte[] b, int at) {
		return (b[at] & 0xFF) | ((b[at + 1] & 0xFF) << 8);
	}

	private static byte[] le(int v) {
		return new byte[]{(byte) v, (byte) (v >> 8)};
	}

	private static byte[] le32(int v) {
		return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
	}

	private static byte[] be16(int v) {
		return new byte[]{(byte) (v >> 8), (byte) v};
	}

	private static byte[] zero(String s) {
		return concat(s.getBytes(UTF8), new byte[1]);
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}

	private static String text(byte[] b) {
		int n = 0;
		while (n < b.length && b[n] != 0) {
			n++;
		}
		return new String(b, 0, n, UTF8);
	}

	private static JsonObject json(String s) {
		try {
			return new JsonParser().parse(s).getAsJsonObject();
		} catch (Exception e) {
			return null;
		}
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}
}
