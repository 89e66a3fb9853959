/*
 * Holds one process-wide infrared button table: a raw 4800-byte buffer, a map from each record's
 * 2-byte code to its twelve 16-byte button names, and the codes in record order. setInfraredByte
 * or analysisInfraredBtnInfo refills the buffer, clears the map and list, and reparses 24 records
 * of 200 bytes each. The getters return the live objects, not copies, and outgoing commands go
 * straight to HwSendData.
 */
package com.smarthome.main.model.infrared;

import android.content.Context;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwInfraredInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description ：红外模块
 */
public class HwInfraredDataInfo {
    /**
     * Static, so every caller shares it: 24 records × 200 bytes, reset to 0xFF before each load.
     */
    private static byte[] infraredBtnByte = new byte[4800];
    private static Context mContext;
    private Map<Integer, HwInfraredInfo> infraredBtn = new HashMap<>();
    private List<Integer> codeList = new ArrayList<>();
    public void setInfraredInfoByte() {
        for (int i = 0; i < infraredBtnByte.length; i++) {
            infraredBtnByte[i] = (byte) 0xFF;
        }
    }

    private HwInfraredDataInfo() {
    }

    /**
     * 获取单例
     */
    public static HwInfraredDataInfo getInstance() {
        return HwInfraredDataInfo.HwInfraredDataInfoHolder.instance;
    }

    public static HwInfraredDataInfo getInstance(Context iContext) {
        mContext = iContext;
        return HwInfraredDataInfo.HwInfraredDataInfoHolder.instance;
    }

    /**
     * 发送红外码
     *
     * @param sendCmd 发送数据包
     */
    public void sendInfraredCmd(byte[] sendCmd, int delayed) {
        HwSendData.SendCmd(sendCmd, delayed);
    }

    public void analysisInfraredBtnInfo(byte[] iParam) {

        setInfraredInfoByte();
        infraredBtn.clear();
        codeList.clear();
        // Throws if iParam is longer than 4800 bytes. Records are then read from iParam itself, so
        // it needs at least 4794 bytes: the last record starts at 4600 and spans 2 + 12 × 16 = 194
        // bytes. Shorter input makes arraycopy throw with the map only half rebuilt.
        System.arraycopy(iParam, 0, infraredBtnByte, 0, iParam.length);
        for (int i = 0; i < 24; i++) {

            int len = i * 200;
            byte[] eleCode = new byte[2];
            System.arraycopy(iParam, len, eleCode, 0, eleCode.length);
            int code = HwProjectUtil.byte2short(eleCode);
            HwInfraredInfo hwInfraredInfo = new HwInfraredInfo();
            List<String> infraredName = new ArrayList<>();
            for (int j = 0; j < 12; j++) {
                byte[] nameByte = new byte[16];
                int btnLen= j * 16;
                System.arraycopy(iParam, len + 2 + btnLen, nameByte, 0, nameByte.length);
                String nameString = HwProjectUtil.byteToString(nameByte);
                infraredName.add(nameString);
            }
            hwInfraredInfo.setBtnName(infraredName);
            codeList.add(code);
            // A repeated code replaces the earlier map entry, while codeList keeps both
            // occurrences.
            infraredBtn.put(code, hwInfraredInfo);
        }
    }
    public Map<Integer, HwInfraredInfo> getInfraredMap() {
        return infraredBtn;
    }
    public int  getCodeList(Integer code) {
        // Returns the position of the first record with this code, or -1 when none matches.
        return  codeList.indexOf(code);
    }
    public byte[] getInfraredByte() {
        return infraredBtnByte;
    }
    public void setInfraredByte(byte[] infrared) {
        setInfraredInfoByte();
        // Input beyond 4800 bytes is dropped, and shorter input leaves the rest at 0xFF, so the
        // 4800-byte clone always meets the parser's length needs.
        System.arraycopy(infrared, 0, infraredBtnByte, 0, Math.min(infrared.length, infraredBtnByte.length));
        // 传入副本，解析时会先重置缓冲区
        analysisInfraredBtnInfo(infraredBtnByte.clone());
    }

    public void sendCmd(byte[] sendCmd, int delayed) {
        HwMyLog.d(HwMyLog.deviceLog, "发码：" + Arrays.toString(sendCmd));
        HwSendData.SendCmd(sendCmd, delayed);
    }

    /**
     * 单例创建并获取
     */
    private static class HwInfraredDataInfoHolder {
        private static HwInfraredDataInfo instance = new HwInfraredDataInfo();
    }
}
