/*
 * Keeps the gateway's device and room tables in memory and turns gateway replies into model
 * objects and broadcasts. Two static byte tables are the source of truth: 512 device slots of 48
 * bytes and 64 room slots of 28 bytes, and a slot whose first byte is 0xFF is empty.
 * analysisDataInfo reads the reply type, writes whole tables or single slots, and then calls
 * analysisAreaData, which rebuilds the room objects and then calls analysisDeviceData to rebuild
 * the device objects and attach them to rooms. Mode, joint-control, alarm, lock and infrared
 * replies are passed on to their own singletons. getInstance(Context) must run before any reply is
 * handled, because the broadcasts go through the stored context.
 */
package com.smarthome.main.model.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import com.smarthome.main.SystemConfig;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.JointControl.HwJointControlDataInfo;
import com.smarthome.main.model.alarmphone.HwAlarmDataInfo;
import com.smarthome.main.model.bean.HwAreaInfo;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.model.bean.HwElectricStatus;
import com.smarthome.main.model.fingerprintLock.HwFingerprintLockDataInfo;
import com.smarthome.main.model.infrared.HwInfraredDataInfo;
import com.smarthome.main.model.mode.HwModeControlDataInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保存控制中心数据信息类
 */
@SuppressLint("UseSparseArrays")
public class HwControlDataInfo {
    /**
     * Set only by getInstance(Context); most handlers call sendBroadcast on it without a null
     * check, while setElectricStatusByDevCodeUnique checks it first.
     */
    private static Context mContext;
    // 保存所有设备的数据信息
    private static byte[] deviceInfoByte = new byte[48 * 512];
    // 保存所有的区域的数据信息
    private static byte[] areaInfoByte = new byte[28 * 64];
    // 房间数据信息
    private List<HwAreaInfo> areaList = new ArrayList<HwAreaInfo>();
    // 房间索引
    private Map<Integer, Integer> mAreaCodeIndexMap = new HashMap<Integer, Integer>();
    // 房间数据索引
    private Map<Integer, HwAreaInfo> mAreaDataMap = new HashMap<Integer, HwAreaInfo>();
    /**
     * Room slot numbers of the occupied rooms, in slot order. It is cleared and refilled in place,
     * so a list taken from the getter stays current.
     */
    private ArrayList<Integer> mAreaIndexList = new ArrayList<Integer>();
    /**
     * Parsed devices in slot order. The whole list is replaced on each rebuild, so a reference
     * held from an earlier getElectricList call goes stale.
     */
    private List<HwElectricInfo> electricList = new ArrayList<HwElectricInfo>();
    /**
     * Device slot numbers matching electricList position by position.
     */
    private ArrayList<Integer> mElectricCodeList = new ArrayList<Integer>();
    /**
     * Statuses in the order of the last bulk status reply; unlike the map, single-device updates
     * never touch it.
     */
    private ArrayList<HwElectricStatus> mElectricStatusList = new ArrayList<HwElectricStatus>();
    /**
     * Status per device slot number. analysisDeviceData reads it when it builds devices, so
     * statuses survive a table rebuild.
     */
    private HashMap<Integer, HwElectricStatus> mElectricStatusMap = new HashMap<Integer, HwElectricStatus>();
    int loginLogo = 0;

    private HwControlDataInfo() {

    }

    /**
     * Initialization-on-demand holder: the JVM creates the single instance once, on first access,
     * without explicit locking.
     */
    private static class ControlDataInfoHolder {
        private static HwControlDataInfo instance = new HwControlDataInfo();
    }

    public static HwControlDataInfo getInstance() {
        return ControlDataInfoHolder.instance;
    }

    /**
     * Marks all 64 room slots as empty. A bulk room reply calls it first so that slots the reply
     * does not cover do not keep old rooms.
     */
    public void setAreaInfoByte() {
        for (int i = 0; i < areaInfoByte.length; i++) {
            areaInfoByte[i] = (byte) 0xFF;
        }
    }

    /**
     * Marks all 512 device slots as empty before a bulk device reply is copied in, for the same
     * reason as setAreaInfoByte.
     */
    public void setDeviceInfoByte() {
        for (int i = 0; i < deviceInfoByte.length; i++) {
            deviceInfoByte[i] = (byte) 0xFF;
        }
    }

    /**
     * Stores the context in a static field shared by all callers; the last call wins.
     */
    public static HwControlDataInfo getInstance(Context iContext) {
        mContext = iContext;
        return ControlDataInfoHolder.instance;
    }

    /**
     * 解析数据
     */
    public void analysisDataInfo(byte[] iParam) {
        // Reply layout: bytes 0-3 are a result code (logged only), byte 5 is the type, and bytes
        // 6-7 begin the per-item payload, which starts with a 2-byte slot code.
        int result = 0;
        byte[] resultInt = new byte[4];
        if (iParam == null || iParam.length < resultInt.length) {
            return;
        }
        System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
        result = HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "获取数据返回结果：" + result);
        // Replies of 4 to 7 bytes are logged and then dropped, because the type byte and the
        // payloads need at least 8 bytes.
        if (iParam.length < 8) {
            return;
        }
        byte type = iParam[5];
        // Bulk replies (full tables, status lists) take their data from offset 8.
        int sPosition = 8;
        byte[] dataInfo = new byte[iParam.length - sPosition];
        System.arraycopy(iParam, sPosition, dataInfo, 0, dataInfo.length);
        // Add, edit and delete replies keep offset 6 so that the handler sees the 2-byte slot code
        // at its own index 0.
        sPosition = 6;
        byte[] dataInfoOperating = new byte[iParam.length - sPosition];
        System.arraycopy(iParam, sPosition, dataInfoOperating, 0,
                dataInfoOperating.length);
        // Types are signed bytes. The high bits give the operation: 0x40 adds, 0x80 edits and 0xC0
        // deletes. The low bits give the category: 0 device, 2 room, 3 mode, 5 joint control. For
        // example, -62 is 0xC2, so it deletes a room.
        switch (type) {// 获取信息类型
            case 0:// 获取设备信息
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceLog + "获取设备数据");
                // Clear then copy, so devices missing from a shorter reply end up empty.
                setDeviceInfoByte();
                getAllDeviceData(dataInfo);
                Intent itDevice = new Intent("action_get_device_info");
                mContext.sendBroadcast(itDevice);
                break;
            case 64:// 添加设备信息
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceLog + "添加设备数据");
                addDeviceSynchronize(dataInfoOperating);
                break;
            case -64:// 删除设备数据
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceLog + "删除设备数据");
                delDeviceSynchronize(dataInfoOperating);
                break;
            case -128:// 修改设备信息
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceLog + "编辑设备数据");
                editDeviceSynchronize(dataInfoOperating);
                break;
            case 1:// 获取设备状态(所有)
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取设备状态数据");
                refreshElectricStatus(dataInfo);
                break;
            // 0x81 carries one device's status, as opposed to type 1, which carries the whole
            // list.
            case -127:// 获取单个设备状态
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取单个设备状态数据"
                        + dataInfoOperating.length);
                setElectricStatusByDevCodeUnique(dataInfoOperating);
                break;
            case 2:// 获取房间信息
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.areaLog + "获取房间数据");
                setAreaInfoByte();
                getAllAreaData(dataInfo);
                // The room reply sends the same action as the device reply, so listeners of that
                // action refresh for both.
                Intent itArea = new Intent("action_get_device_info");
                mContext.sendBroadcast(itArea);
                break;
            case 66:// 添加房间信息
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.areaLog + "添加房间数据");
                addAreaSynchronize(dataInfoOperating);
                break;
            case -62:// 删除房间数据
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.areaLog + "删除房间数据");
                delAreaSynchronize(dataInfoOperating);
                break;
            case -126:// 编辑房间信息
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.areaLog + "编辑房间数据");
                editAreaSynchronize(dataInfoOperating);
                break;
            case 3:// 获取情景信息
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "获取情景数据");
                HwModeControlDataInfo.getInstance().setModeInfoByte();
                HwModeControlDataInfo.getInstance().getAllModeData(dataInfo);
                Intent itMode = new Intent("action_get_mode_info");
                mContext.sendBroadcast(itMode);
                break;
            case 67:// 添加情景信息
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "添加情景数据");
                HwModeControlDataInfo.getInstance().addModeSynchronize(dataInfoOperating);
                break;
            case -61:// 删除情景
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "删除情景数据");
                HwModeControlDataInfo.getInstance().delModeSynchronize(dataInfoOperating);
                break;
            case -125:// 编辑情景信息
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "编辑情景数据");
                HwModeControlDataInfo.getInstance().editModeSynchronize(dataInfoOperating);
                break;
            case 32:// 返回情景动作数据
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "获取情景动作数据");
                HwModeControlDataInfo.getInstance().analysisModeDevData(dataInfo);
                break;
            case 5:// 获取联控信息
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "获取联控数据" + dataInfo.length);
                HwJointControlDataInfo.getInstance().setJointInfoByte();
                HwJointControlDataInfo.getInstance().getAllJointData(dataInfo);
                Intent itJoint = new Intent("action_get_joint_info");
                mContext.sendBroadcast(itJoint);
                break;
            case 69:// 添加联控信息
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "添加联控数据");
                HwJointControlDataInfo.getInstance().addJointSynchronize(dataInfoOperating);
                break;
            case -59:// 删除联控
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "删除联控数据");
                HwJointControlDataInfo.getInstance().delJointSynchronize(dataInfoOperating);
                break;
            case -123:// 编辑联控信息
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "编辑联控数据");
                HwJointControlDataInfo.getInstance().editJointSynchronize(dataInfoOperating);
                break;
            case 4:// 获取视频信息
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.videoLog + "获取视频数据");
                Intent itVideo = new Intent("action_get_video_info");
                mContext.sendBroadcast(itVideo);
                break;
            case 33://获取报警电话本
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "获取报警电话" + dataInfo.length);
                HwAlarmDataInfo.getInstance().getAllAlarmPhoneData(dataInfo);
                break;
            case 34://获取报警历史信息
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.modeeLog + "获取报警历史信息" + dataInfo.length);
                HwAlarmDataInfo.getInstance().getAlarmHistoryInfo(dataInfo);
                break;
            case 35://获取指纹门锁用户开锁记录
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取指纹门锁用户开锁记录");
                HwFingerprintLockDataInfo.getInstance().setLockUnlockRecordInfoByte();
                HwFingerprintLockDataInfo.getInstance(mContext).getAllUnlockRecordData(dataInfo);
                break;
            case 36://获取指纹门锁用户表
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取指纹门锁用户表" + dataInfo.length);
                HwFingerprintLockDataInfo.getInstance().setlockUserInfoByte();
                HwFingerprintLockDataInfo.getInstance(mContext).getAllLockUserData(dataInfo);
                break;
            case 37://获取红外自定义遥控器
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取红外自定义遥控器");
                HwInfraredDataInfo.getInstance().setInfraredByte(dataInfo);
                break;
            default:
                break;
        }
    }

    /**
     * Room record layout: bytes 0-21 hold the name, 22-25 the password and 26 the image id. Byte
     * 27 is not read. The raw name and password bytes are kept next to their decoded strings.
     */
    public HwAreaInfo areaByteToAreaInfo(byte[] iAreaInfo) {
        HwAreaInfo areaInfo = new HwAreaInfo();
        int nAreaStart = 0;
        byte[] areaNameByte = new byte[22];
        System.arraycopy(iAreaInfo, nAreaStart, areaNameByte, 0,
                areaNameByte.length);
        areaInfo.setAreaDescribe(areaNameByte);
        areaInfo.setAreaName(HwProjectUtil.byteToString(areaNameByte));
        byte[] areaPwdByte = new byte[4];
        System.arraycopy(iAreaInfo, (nAreaStart + 22), areaPwdByte, 0,
                areaPwdByte.length);
        areaInfo.setAreaPwd(areaPwdByte);
        areaInfo.setAreaPassword(HwProjectUtil.byteToString(areaPwdByte));
        areaInfo.setAreaImage(iAreaInfo[(nAreaStart + 26)]);
        return areaInfo;
    }

    /**
     * The copy is capped at the table size, so extra reply bytes are dropped and a short reply
     * fills only the leading slots.
     */
    public void getAllAreaData(byte[] iAreaInfo) {
        System.arraycopy(iAreaInfo, 0, areaInfoByte, 0,
                Math.min(iAreaInfo.length, areaInfoByte.length));
        analysisAreaData();
    }

    /**
     * Payload: a 2-byte room slot code, then one 28-byte room record. The record goes to offset
     * code*28, and the room and device objects are then rebuilt.
     */
    public void addAreaSynchronize(byte[] iParam) {
        if (iParam == null || iParam.length < 2 + 28) {
            return;
        }
        byte[] nDevCodeByte = new byte[]{iParam[0], iParam[1]};
        int areaCode = HwProjectUtil.byte2short(nDevCodeByte);
        // Rejects negative codes and codes past slot 63, so the copy below stays inside the table.
        if (!isSlotInRange(areaCode, 28, areaInfoByte)) {
            return;
        }
        System.arraycopy(iParam, 2, areaInfoByte, areaCode * 28, 28);
        analysisAreaData();

        Intent it = new Intent("action_area_increase_change");
        mContext.sendBroadcast(it);
    }

    /**
     * Does exactly what addAreaSynchronize does, because an edit also replaces the whole 28-byte
     * slot.
     */
    public void editAreaSynchronize(byte[] iParam) {
        if (iParam == null || iParam.length < 2 + 28) {
            return;
        }
        byte[] nDevCodeByte = new byte[]{iParam[0], iParam[1]};
        int areaCode = HwProjectUtil.byte2short(nDevCodeByte);
        if (!isSlotInRange(areaCode, 28, areaInfoByte)) {
            return;
        }
        System.arraycopy(iParam, 2, areaInfoByte, areaCode * 28, 28);
        analysisAreaData();

        Intent it = new Intent("action_area_increase_change");
        mContext.sendBroadcast(it);
    }

    /**
     * Deletes by filling the slot with 0xFF, which analysisAreaData treats as empty. Devices that
     * point at the room stay in the device table but no longer attach to any room.
     */
    public void delAreaSynchronize(byte[] iParam) {
        if (iParam == null || iParam.length < 2) {
            return;
        }
        byte[] nDevCodeByte = new byte[]{iParam[0], iParam[1]};
        int areaCode = HwProjectUtil.byte2short(nDevCodeByte);
        if (!isSlotInRange(areaCode, 28, areaInfoByte)) {
            return;
        }
        byte[] delArea = new byte[28];
        for (int i = 0; i < delArea.length; i++) {
            delArea[i] = (byte) 0xFF;
        }
        System.arraycopy(delArea, 0, areaInfoByte, areaCode * 28, 28);
        analysisAreaData();

        Intent it = new Intent("action_area_increase_change");
        mContext.sendBroadcast(it);
    }

    /**
     * Rebuilds the device list from all 512 slots. It relies on analysisAreaData having just built
     * fresh room maps, so it is only called from there.
     */
    public void analysisDeviceData() {
        // 设备编号
        ArrayList<Integer> analysisElectricCodeList = new ArrayList<Integer>();
        List<HwElectricInfo> analysisElectricList = new ArrayList<HwElectricInfo>();
        // The voice-command map is rebuilt from scratch, so renamed or deleted devices lose their
        // commands.
        SystemConfig.elecVoidCmds.clear();
        for (int i = 0; i < 512; i++) {
            int nEleStart = i * 48;
            HwElectricInfo electric = new HwElectricInfo();
            if (deviceInfoByte[nEleStart] != (byte) 0xFF) {
                byte[] deviceParam = new byte[48];
                System.arraycopy(deviceInfoByte, nEleStart, deviceParam, 0,
                        deviceParam.length);
                electric = devByteToHwElectirc(deviceParam);
                electric.setDeviceCode(i);
                // A status is looked up by slot number. A device with no status yet gets a fresh
                // default object, so getElectricStatus never comes back null after a rebuild.
                electric.setElectricStatus(mElectricStatusMap.get(i) == null ? new HwElectricStatus() : mElectricStatusMap.get(i));
                HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceLog
                        + "房间序号：" + electric.getAreaId() + "---"
                        + electric.getDeviceNames() + "-----"
                        + mAreaCodeIndexMap.get(electric.getAreaId()));
                // The device's room id is a room slot code. It is turned into a dense room index,
                // and then into the room object. If the room is empty, both lookups give null and
                // the device is listed but attached to no room.
                HwAreaInfo nAreaInfoData = mAreaDataMap.get(mAreaCodeIndexMap
                        .get(electric.getAreaId()));
                if (nAreaInfoData != null) {
                    // devSize is the device's position inside its room. For example, a room
                    // already holding 2 devices gives the next one index 2, so each room's map has
                    // keys 0..n-1.
                    electric.setDevSize((byte) (nAreaInfoData
                            .getElectricInfoDataMap().size()));
                    nAreaInfoData.getElectricInfoDataMap().put(
                            electric.getDevSize(), electric);
                }
                // Each device adds an "on" and an "off" phrase, each mapped to itself. Two devices
                // with the same name share one entry.
                SystemConfig.elecVoidCmds.put(
                        "打开" + electric.getDeviceNames(),
                        new String[]{"打开" + electric.getDeviceNames()});
                SystemConfig.elecVoidCmds.put(
                        "关闭" + electric.getDeviceNames(),
                        new String[]{"关闭" + electric.getDeviceNames()});
                analysisElectricList.add(electric);
                analysisElectricCodeList.add(i);
            }
        }
        // New lists replace the old ones, so readers see either the old set or the new one and
        // never a half-built list.
        mElectricCodeList = analysisElectricCodeList;
        electricList = analysisElectricList;
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceLog + "获取设备数量："
                + electricList.size());
    }

    // 获取数据
    public void getAllDeviceData(byte[] iParam) {
        // Only the device table is written, but rebuilding starts from rooms, because devices must
        // attach to freshly built room objects.
        System.arraycopy(iParam, 0, deviceInfoByte, 0,
                Math.min(iParam.length, deviceInfoByte.length));
        analysisAreaData();
    }

    // 添加设备刷新
    public void addDeviceSynchronize(byte[] iParam) {
        // Payload: a 2-byte device code, then one 48-byte device record.
        if (iParam == null || iParam.length < 2 + 48) {
            return;
        }
        byte[] nDevCodeByte = new byte[]{iParam[0], iParam[1]};
        int devCode = HwProjectUtil.byte2short(nDevCodeByte);
        if (!isSlotInRange(devCode, 48, deviceInfoByte)) {
            return;
        }
        System.arraycopy(iParam, 2, deviceInfoByte, devCode * 48, 48);
        analysisAreaData();
        // The room code sits at payload offset 9, which is the 2-byte code plus record offset 7.
        // It is turned into a list position for the broadcast.
        int area = iParam[9];
        area = getAreaIndex(area);
        Intent it = new Intent("action_device_increase_change");
        it.putExtra("device_area", area);
        mContext.sendBroadcast(it);
    }

    // 编辑设备刷新
    public void editDeviceSynchronize(byte[] iParam) {
        if (iParam == null || iParam.length < 2 + 48) {
            return;
        }
        byte[] nDevCodeByte = new byte[]{iParam[0], iParam[1]};
        int devCode = HwProjectUtil.byte2short(nDevCodeByte);
        if (!isSlotInRange(devCode, 48, deviceInfoByte)) {
            return;
        }
        // The record is written before the room is read, but both come from the same payload, so
        // the broadcast names the room of the edited device.
        System.arraycopy(iParam, 2, deviceInfoByte, devCode * 48, 48);
        int area = iParam[9];
        HwMyLog.d(HwMyLog.dataLog, "修改设备成功！：" + area);
        analysisAreaData();
        area = getAreaIndex(area);
        Intent it = new Intent("action_device_increase_change");
        it.putExtra("device_area", area);
        mContext.sendBroadcast(it);
    }

    // 删除设备刷新
    public void delDeviceSynchronize(byte[] iParam) {
        if (iParam == null || iParam.length < 2) {
            return;
        }
        byte[] nDevCodeByte = new byte[]{iParam[0], iParam[1]};
        int devCode = HwProjectUtil.byte2short(nDevCodeByte);
        if (!isSlotInRange(devCode, 48, deviceInfoByte)) {
            return;
        }
        byte[] delDevice = new byte[48];
        for (int i = 0; i < delDevice.length; i++) {
            delDevice[i] = (byte) 0xFF;
        }
        // The old record is copied out before it is blanked, because the broadcast needs the room
        // the device belonged to (record byte 7).
        byte[] devDeviceByte = new byte[48];
        System.arraycopy(deviceInfoByte, devCode * 48, devDeviceByte, 0, 48);
        System.arraycopy(delDevice, 0, deviceInfoByte, devCode * 48, 48);
        analysisAreaData();

        int area = devDeviceByte[7];
        area = getAreaIndex(area);
        Intent it = new Intent("action_device_increase_change");
        it.putExtra("device_area", area);
        mContext.sendBroadcast(it);
    }

    /**
     * Multiplies in long arithmetic so that a large code cannot overflow. For example, with
     * 48-byte slots, code 511 ends at byte 24576, exactly the table length, and passes, while code
     * 512 fails.
     */
    private static boolean isSlotInRange(int code, int slotSize, byte[] table) {
        return code >= 0 && ((long) code + 1) * slotSize <= table.length;
    }

    /**
     * Turns a room slot code into its position in areaList. Any code not found, including an empty
     * room, returns 0, the same as the first room.
     */
    public Integer getAreaIndex(int areaCode) {
        int areaIndex = 0;
        for (int i = 0; i < areaList.size(); i++) {
            HwAreaInfo areaInfo = areaList.get(i);
            if (areaInfo.getAreaCode() == areaCode) {
                areaIndex = i;
                break;
            }
        }
        return areaIndex;
    }

    /**
     * Device record layout: 0 aux index, 1-6 device id, 7 room slot code, 8-29 name, 30 factory,
     * 31 type, 32 check type, and 33-47 attributes, which fill the 48 bytes.
     */
    public HwElectricInfo devByteToHwElectirc(byte[] iDeviceInfo) {
        HwElectricInfo electric = new HwElectricInfo();
        int nEleStart = 0;
        electric.setAuxIdx(iDeviceInfo[nEleStart]);
        byte[] deviceId = new byte[6];
        System.arraycopy(iDeviceInfo, (nEleStart + 1), deviceId, 0, deviceId.length);
        electric.setDeviceId(deviceId);
        electric.setAreaId(iDeviceInfo[(nEleStart + 7)]);
        byte[] deviceName = new byte[22];
        System.arraycopy(iDeviceInfo, (nEleStart + 8), deviceName, 0, deviceName.length);
        electric.setDeviceName(deviceName);
        electric.setDeviceNames(HwProjectUtil.byteToString(deviceName));
        electric.setDeviceFactory(iDeviceInfo[(nEleStart + 30)]);
        electric.setDeviceType(iDeviceInfo[(nEleStart + 31)]);
        electric.setCheckType(iDeviceInfo[(nEleStart + 32)]);
        byte[] attribute = new byte[15];
        System.arraycopy(iDeviceInfo, (nEleStart + 33), attribute, 0, attribute.length);
        electric.setAttribute(attribute);
        return electric;
    }

    /**
     * Scans the 64 room slots and numbers the occupied ones densely. For example, if slots 0 and 3
     * are used, mAreaCodeIndexMap becomes {0→0, 3→1} and mAreaDataMap holds keys 0 and 1.
     */
    public void analysisAreaData() {
        Map<Integer, HwAreaInfo> analysisAreaDataMap = new HashMap<Integer, HwAreaInfo>();
        List<HwAreaInfo> analysisAreaList = new ArrayList<HwAreaInfo>();
        // These two collections are cleared in place, while the map and list built locally replace
        // their fields only after the scan.
        mAreaCodeIndexMap.clear();
        mAreaIndexList.clear();
        for (int i = 0; i < 64; i++) {
            int nAreaStart = i * 28;
            if (areaInfoByte[nAreaStart] != (byte) 0xFF) {
                byte[] areaByte = new byte[28];
                System.arraycopy(areaInfoByte, nAreaStart, areaByte, 0,
                        areaByte.length);
                HwAreaInfo areaInfo = areaByteToAreaInfo(areaByte);
                areaInfo.setAreaCode((byte) i);
                mAreaCodeIndexMap.put(i, analysisAreaDataMap.size());
                analysisAreaDataMap.put(analysisAreaDataMap.size(), areaInfo);
                analysisAreaList.add(areaInfo);
                mAreaIndexList.add(i);
            }
        }
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.areaLog + "获取的房间数量："
                + analysisAreaDataMap.size());
        mAreaDataMap = analysisAreaDataMap;
        areaList = analysisAreaList;
        // Devices are always rebuilt after rooms, because each room object here is new and must be
        // given its devices again.
        analysisDeviceData();
    }

    /**
     * Bulk status reply: one 8-byte record per device, in device slot order (1 command byte, then
     * 7 value bytes). For example, a 20-byte reply gives 2 records, and the trailing 4 bytes are
     * ignored.
     */
    public void refreshElectricStatus(byte[] nElectricStatusParam) {
        mElectricStatusList.clear();
        mElectricStatusMap.clear();
        HwElectricStatus nElectricStatus;
        int statusSize = nElectricStatusParam.length / 8;
        if (nElectricStatusParam.length > 0) {
            for (int i = 0; i < statusSize; i++) {
                nElectricStatus = new HwElectricStatus();
                int nStatusStart = i * 8;
                nElectricStatus.setCmdData(nElectricStatusParam[nStatusStart]);
                byte[] electricCmds = new byte[7];
                System.arraycopy(nElectricStatusParam, (nStatusStart + 1),
                        electricCmds, 0, nElectricStatus.getValue().length);
                nElectricStatus.setValue(electricCmds);
                mElectricStatusList.add(nElectricStatus);
                // Keyed by record index, which analysisDeviceData treats as the device slot
                // number. Device objects that already exist are not updated here; they pick these
                // statuses up on the next rebuild.
                mElectricStatusMap.put(i, nElectricStatus);
            }
        }
    }

    /**
     * Payload: a 2-byte device code, 1 command byte and 7 value bytes, 10 bytes in all.
     */
    public void setElectricStatusByDevCodeUnique(byte[] mParamDevStatus) {
        if (mParamDevStatus == null || mParamDevStatus.length < 3 + 7) {
            return;
        }
        int nAreaSize = mAreaDataMap.size();
        int nDevCode = 0;
        byte[] nDevCodeByte = new byte[]{mParamDevStatus[0], mParamDevStatus[1]};
        nDevCode = HwProjectUtil.byte2short(nDevCodeByte);
        byte nCmdData = mParamDevStatus[2];
        HwMyLog.d(HwMyLog.log,
                HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取单个设备状态数据---" + nDevCode + "----" + nCmdData);
        // 解析对应房间
        for (int i = 0; i < nAreaSize; i++) {
            Map<Integer, HwElectricInfo> mElectricInfoDataMap = mAreaDataMap.get(i).getElectricInfoDataMap();
            if (mElectricInfoDataMap.size() > 0) {
                for (int j = 0; j < mElectricInfoDataMap.size(); j++) {
                    HwElectricInfo hwElectricInfo = mElectricInfoDataMap.get(j);
                    if (hwElectricInfo != null && hwElectricInfo.getDeviceCode() == nDevCode) {
                        HwElectricStatus electricStatus = new HwElectricStatus();
                        electricStatus.setCmdData(nCmdData);
                        byte[] nValue = new byte[7];
                        System.arraycopy(mParamDevStatus, 3, nValue, 0, nValue.length);
                        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + HwMyLog.deviceStatusLog + "获取单个设备状态数据---" + nValue[0] + "-"
                                + nValue[1] + "-" + nValue[2] + "-" + nValue[3] + "--4444444--" + nCmdData);
                        electricStatus.setValue(nValue);
                        // The map is updated with the device object, so a later rebuild keeps this
                        // status.
                        mElectricStatusMap.put(nDevCode, electricStatus);
                        hwElectricInfo.setElectricStatus(electricStatus);
                    }
                }
            }
        }
        // Broadcasts even when no device matched, so listeners refresh anyway.
        Intent it = new Intent("action_device_state_change");
        if (mContext != null) {
            mContext.sendBroadcast(it);
        }
    }

    /**
     * 发送网关数据
     */
    public void sendCmd(byte[] sendCmd, int delayed) {
        // Logs the whole command before it is sent; sendGatewayCmd sends the same way without
        // logging.
        HwMyLog.d(HwMyLog.deviceLog, "发码：" + Arrays.toString(sendCmd));
        HwSendData.SendCmd(sendCmd, delayed);
    }

    /*****************************
     * 操作返回结果
     *****************************/

    public void addOperating(byte[] iParam) {
        // The first 4 bytes are the result: zero or more means success, and a negative value is
        // sent to listeners as error_code.
        int result = 0;
        byte[] resultInt = new byte[4];
        System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
        result = HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "返回结果：" + result);
        if (result >= 0) {
            Intent it = new Intent("action_add_success");
            mContext.sendBroadcast(it);
        } else {
            Intent it = new Intent("action_add_error");
            it.putExtra("error_code", result);
            mContext.sendBroadcast(it);
        }
    }

    public void delOperating(byte[] iParam) {
        int result = 0;
        byte[] resultInt = new byte[4];
        System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
        result = HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "返回结果：" + result);
        if (result >= 0) {
            Intent it = new Intent("action_del_success");
            mContext.sendBroadcast(it);
        } else {
            Intent it = new Intent("action_del_error");
            it.putExtra("error_code", result);
            mContext.sendBroadcast(it);
        }
    }

    public void editOperating(byte[] iParam) {
        int result = 0;
        byte[] resultInt = new byte[4];
        System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
        result = HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "返回结果：" + result);
        if (result >= 0) {
            Intent it = new Intent("action_edit_success");
            mContext.sendBroadcast(it);
        } else {
            Intent it = new Intent("action_edit_error");
            it.putExtra("error_code", result);
            mContext.sendBroadcast(it);

        }
    }

    /**
     * On success the whole reply, not only the result, is passed on as device_code, and listeners
     * must pick the code out themselves.
     */
    public void searchDevice(byte[] iParam) {
        int result = 0;
        byte[] resultInt = new byte[4];
        System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
        result = HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "搜索设备码值操作   返回结果：" + result);
        if (result >= 0) {
            Intent it = new Intent("action_search_device_id_success");
            it.putExtra("device_code", iParam);
            mContext.sendBroadcast(it);
        } else {
            Intent it = new Intent("action_search_device_id_error");
            mContext.sendBroadcast(it);
        }
    }

    /**
     * Follows the same result rule as addOperating but with control actions; a failure sends the
     * negative result as error_code.
     */
    public void deviceControl(byte[] iParam) {
        int result = 0;
        byte[] resultInt = new byte[4];
        System.arraycopy(iParam, 0, resultInt, 0, resultInt.length);
        result = HwProjectUtil.byteArrayToInt(resultInt);
        HwMyLog.d(HwMyLog.log, HwMyLog.dataLog + "设备控制操作   返回结果：" + result);
        if (result >= 0) {
            Intent it = new Intent("action_device_control_success");
            mContext.sendBroadcast(it);
        } else {
            Intent it = new Intent("action_device_control_failed");
            it.putExtra("error_code", result);
            mContext.sendBroadcast(it);
        }
    }

    public void sendGatewayCmd(byte[] sendCmd, int delayed) {
        HwSendData.SendCmd(sendCmd, delayed);
    }

    /**
     * Returns the live list, which analysisDeviceData replaces on every rebuild.
     */
    public List<HwElectricInfo> getElectricList() {
        return electricList;
    }

    public void setElectricList(List<HwElectricInfo> electricList) {
        this.electricList = electricList;
    }

    public List<HwAreaInfo> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<HwAreaInfo> areaList) {
        this.areaList = areaList;
    }

    /**
     * Keys are dense room indices from analysisAreaData, not room slot codes.
     */
    public Map<Integer, HwAreaInfo> getmAreaDataMap() {
        return mAreaDataMap;
    }

    public void setmAreaDataMap(Map<Integer, HwAreaInfo> mAreaDataMap) {
        this.mAreaDataMap = mAreaDataMap;
    }

    public ArrayList<Integer> getmAreaIndexList() {
        return mAreaIndexList;
    }

    public void setmAreaIndexList(ArrayList<Integer> mAreaIndexList) {
        this.mAreaIndexList = mAreaIndexList;
    }

    public ArrayList<Integer> getmElectricCodeList() {
        return mElectricCodeList;
    }

    public void setmElectricCodeList(ArrayList<Integer> mElectricCodeList) {
        this.mElectricCodeList = mElectricCodeList;
    }

    public ArrayList<HwElectricStatus> getmElectricStatusList() {
        return mElectricStatusList;
    }

    public void setmElectricStatusList(ArrayList<HwElectricStatus> mElectricStatusList) {
        this.mElectricStatusList = mElectricStatusList;
    }

    /**
     * Maps a room slot code to its dense index. The map is cleared and refilled in place on every
     * rebuild.
     */
    public Map<Integer, Integer> getmAreaCodeIndexMap() {
        return mAreaCodeIndexMap;
    }
}
