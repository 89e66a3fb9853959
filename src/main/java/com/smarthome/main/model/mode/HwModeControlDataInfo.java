/*
 * Keeps a process-wide copy of 64 mode slots of 34 bytes each and decodes the occupied slots into
 * HwModeFandationInfo objects. getAllModeData loads the whole table. The add, edit and delete
 * handlers each patch one slot, reparse the full table and broadcast the changed mode code, so
 * getInstance(Context) must have supplied a context before any of them run. Per-mode device steps
 * arrive separately as 16-byte records, which analysisModeDevData parses.
 */
package com.smarthome.main.model.mode;

import android.content.Context;
import android.content.Intent;

import com.smarthome.main.SystemConfig;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwModeDevCMD;
import com.smarthome.main.model.bean.HwModeFandationInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description ：模式控制模块
 */
public class HwModeControlDataInfo {
    /**
     * 64 slots × 34 bytes; slot n starts at byte n × 34.
     */
    private static byte[] modeInfoByte = new byte[2176];
    private static Context mContext;
    /**
     * 模式执行信息
     */
    List<HwModeDevCMD> modeDevCmd = new ArrayList<>();

    /**
     * 模式基础信息
     */
    List<HwModeFandationInfo> modeInfo = new ArrayList<>();

    private HwModeControlDataInfo() {

    }

    /**
     * 获取单例
     */
    public static HwModeControlDataInfo getInstance() {
        return HwModeControlDataInfo.ModeControlDataInfoHolder.instance;
    }

    /**
     * 获取单例
     */
    public static HwModeControlDataInfo getInstance(Context iContext) {
        mContext = iContext;
        return HwModeControlDataInfo.ModeControlDataInfoHolder.instance;
    }

    public void setModeInfoByte() {
        for (int i = 0; i < modeInfoByte.length; i++) {
            modeInfoByte[i] = (byte) 0xFF;
        }
    }

    public void sendCmd(byte[] sendCmd, int delayed) {
        HwSendData.SendCmd(sendCmd, delayed);
    }

    /**
     * 解析模式基本信息
     */
    public void analysisModeData() {

        // A fresh list is built and swapped in at the end, so a list already handed out by
        // getModeInfo is not changed by reparsing.
        List<HwModeFandationInfo> modeInfoList = new ArrayList<>();
        for (int i = 0; i < 64; i++) {
            int nStartLen = i * 34;
            HwModeFandationInfo nUnitModeData = new HwModeFandationInfo();
            // A slot counts as empty when either of its first two bytes is 0xFF. Empty slots are
            // skipped, so list positions can differ from slot numbers, which are kept as the mode
            // index and code.
            if ((modeInfoByte[nStartLen] != (byte) (0xFF)) && (modeInfoByte[nStartLen + 1] != (byte) (0xFF))) {
                nUnitModeData.setModeIndex((byte) i);
                nUnitModeData.setModeCode((byte) i);

                nUnitModeData.setWeekSelFlag(modeInfoByte[nStartLen]);

                byte[] timing = new byte[2];
                System.arraycopy(modeInfoByte, (nStartLen + 2), timing, 0, timing.length);
                // Times are stored as minutes since midnight: 510 decodes below to hour 510 / 60 =
                // 8 and minute 510 % 60 = 30.
                int timingInt = HwProjectUtil.byte2short(timing);
                //设置模式执行时间
                int hour = timingInt / 60;
                int minute = timingInt % 60;
                nUnitModeData.setHour((byte) hour);
                nUnitModeData.setMinute((byte) minute);

                byte[] periodStart = new byte[2];
                System.arraycopy(modeInfoByte, (nStartLen + 4), periodStart, 0, periodStart.length);
                int periodStartInt = HwProjectUtil.byte2short(periodStart);
                //设置时段开始时间
                int startHour = periodStartInt / 60;
                int startMinute = periodStartInt % 60;
                nUnitModeData.setStartHour((byte) startHour);
                nUnitModeData.setStartMinute((byte) startMinute);

                byte[] periodend = new byte[2];
                System.arraycopy(modeInfoByte, (nStartLen + 6), periodend, 0, periodend.length);
                int periodendInt = HwProjectUtil.byte2short(periodend);
                //设置时段结束时间
                int endHour = periodendInt / 60;
                int endMinute = periodendInt % 60;
                nUnitModeData.setEndHour((byte) endHour);
                nUnitModeData.setEndMinute((byte) endMinute);

                nUnitModeData.setArm(modeInfoByte[nStartLen + 8]);

                nUnitModeData.setPicIndex(modeInfoByte[nStartLen + 9]);

                // The name starts at slot offset 12 and its length comes from the bean's modedemo
                // array. That array must fit in the 22 bytes left in the slot; a longer one would
                // read into the next slot, or past the buffer for slot 63.
                System.arraycopy(modeInfoByte, (nStartLen + 12), nUnitModeData.getModedemo(), 0, nUnitModeData.getModedemo().length);
                String nUnitModeName = HwProjectUtil.byteToString(nUnitModeData.getModedemo());
                nUnitModeData.setModeName(nUnitModeName);
                modeInfoList.add(nUnitModeData);
                // Each parse also puts the name, prefixed with "执行", into
                // SystemConfig.modeVoidCmds, mapped to a one-element array holding the same
                // phrase.
                SystemConfig.modeVoidCmds.put("执行" + nUnitModeData.getModeName(), new String[]{"执行" + nUnitModeData.getModeName()});
            }
        }
        modeInfo = modeInfoList;
    }

    /**
     * 获取模式设备执行数据
     */
    public void analysisModeDevData(byte[] iParam) {
        // Clears the current list in place, so a list obtained earlier from getModeDevCmd or
        // passed to setModeDevCmd is emptied too.
        modeDevCmd.clear();
        // Trailing bytes that don't fill a whole 16-byte record are ignored; for example, 40 bytes
        // give 2 records.
        int modeDevSize = iParam.length / 16;
        for (int i = 0; i < modeDevSize; i++) {
            int nStartLen = i * 16;
            // Parsing stops at the first record whose first byte is 0xFF, so later records are not
            // read even if filled.
            if (iParam[nStartLen] != ((byte) 0xFF)) {
                //解析每一条模式设备信息
                HwModeDevCMD hwModeDevCMD = new HwModeDevCMD();
                byte[] modeDevCode = new byte[2];
                System.arraycopy(iParam, nStartLen, modeDevCode, 0, modeDevCode.length);
                int modeDevCodeInt = HwProjectUtil.byte2short(modeDevCode);
                hwModeDevCMD.setDevCode(modeDevCodeInt);

                byte[] modeDevCmdStatus = new byte[8];
                System.arraycopy(iParam, (nStartLen + 2), modeDevCmdStatus, 0, modeDevCmdStatus.length);
                hwModeDevCMD.setCmd(modeDevCmdStatus);

                byte[] modeDevDealy = new byte[2];
                System.arraycopy(iParam, (nStartLen + 10), modeDevDealy, 0, modeDevDealy.length);
                int modeDevDealyInt = HwProjectUtil.byte2short(modeDevDealy);

                // The raw delay is halved, so a stored 5 becomes 2.5.
                hwModeDevCMD.setDelayTime(modeDevDealyInt / 2.0);
                hwModeDevCMD.setStartHour(iParam[nStartLen + 12]);
                hwModeDevCMD.setStartMinute(iParam[nStartLen + 13]);
                hwModeDevCMD.setEndHour(iParam[nStartLen + 14]);
                hwModeDevCMD.setEndMinute(iParam[nStartLen + 15]);
                modeDevCmd.add(hwModeDevCMD);
            } else {
                break;
            }
        }
    }

    public void getAllModeData(byte[] iParam) {
        // Copies at most 2176 bytes without a reset first, so bytes past the end of shorter input
        // keep their old values; setModeInfoByte sets them back to 0xFF.
        System.arraycopy(iParam, 0, modeInfoByte, 0, Math.min(iParam.length, modeInfoByte.length));
        analysisModeData();
    }

    private static boolean isModeCodeInRange(int modeCode) {
        // Accepts codes 0 to 63: (63 + 1) × 34 = 2176 fits, while code 64 would need 2210 bytes.
        return modeCode >= 0 && (modeCode + 1) * 34 <= modeInfoByte.length;
    }

    /**
     * 新增模式值改变
     */
    public void addModeSynchronize(byte[] iParam) {
        // The packet is a 2-byte mode code followed by one full 34-byte slot; null or shorter
        // input is ignored without notice.
        if (iParam == null || iParam.length < 2 + 34) {
            return;
        }
        byte[] nDevCodeByte = new byte[]{iParam[0], iParam[1]};
        int modeCode = HwProjectUtil.byte2short(nDevCodeByte);
        if (!isModeCodeInRange(modeCode)) {
            return;
        }
        System.arraycopy(iParam, 2, modeInfoByte, modeCode * 34, 34);

        analysisModeData();
        Intent it = new Intent("action_mode_increase_change");
        HwMyLog.d(HwMyLog.modeeLog, "添加模式成功!!!!!---" + modeCode);
        it.putExtra("mode_code", modeCode);
        // Throws NullPointerException if no context was given through getInstance(Context).
        mContext.sendBroadcast(it);

    }

    /**
     * 编辑模式值改变
     */
    public void editModeSynchronize(byte[] iParam) {
        // Uses the same layout and checks as addModeSynchronize and broadcasts the same action, so
        // receivers can't tell an edit from an addition by the action alone.
        if (iParam == null || iParam.length < 2 + 34) {
            return;
        }
        byte[] nDevCodeByte = new byte[]{iParam[0], iParam[1]};
        int modeCode = HwProjectUtil.byte2short(nDevCodeByte);
        if (!isModeCodeInRange(modeCode)) {
            return;
        }
        System.arraycopy(iParam, 2, modeInfoByte, modeCode * 34, 34);
        analysisModeData();
        Intent it = new Intent("action_mode_increase_change");
        it.putExtra("mode_code", modeCode);
        mContext.sendBroadcast(it);
    }

    /**
     * 删除模式值改变
     */
    public void delModeSynchronize(byte[] iParam) {
        if (iParam == null || iParam.length < 2) {
            return;
        }
        byte[] nDevCodeByte = new byte[]{iParam[0], iParam[1]};
        int modeCode = HwProjectUtil.byte2short(nDevCodeByte);
        if (!isModeCodeInRange(modeCode)) {
            return;
        }
        // Filling the slot with 0xFF makes analysisModeData treat it as empty, which drops the
        // mode from getModeInfo.
        byte[] emptyMode = new byte[34];
        for (int i = 0; i < emptyMode.length; i++) {
            emptyMode[i] = (byte) (0xFF);
        }
        System.arraycopy(emptyMode, 0, modeInfoByte, modeCode * 34, 34);
        analysisModeData();
        Intent it = new Intent("action_mode_increase_change");
        it.putExtra("mode_code", modeCode);
        mContext.sendBroadcast(it);
    }

    public List<HwModeDevCMD> getModeDevCmd() {
        return modeDevCmd;
    }

    public void setModeDevCmd(List<HwModeDevCMD> modeDevCmd) {
        this.modeDevCmd = modeDevCmd;
    }

    public List<HwModeFandationInfo> getModeInfo() {
        return modeInfo;
    }

    public void setModeInfo(List<HwModeFandationInfo> modeInfo) {
        // The next analysisModeData call replaces this with a newly built list.
        this.modeInfo = modeInfo;
    }

    /**
     * 单例创建并获取
     */
    private static class ModeControlDataInfoHolder {
        private static HwModeControlDataInfo instance = new HwModeControlDataInfo();
    }
}
