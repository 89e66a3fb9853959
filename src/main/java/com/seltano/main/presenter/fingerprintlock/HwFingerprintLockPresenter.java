/*
 * Reads and edits fingerprint lock users kept in the HwFingerprintLockDataInfo instance, whose
 * maps are keyed by an int code. Lookups scan the user list for a code and return the last match
 * or a default. Add, edit and delete build payloads around the 32-byte user block from
 * getLockUserInfoByte, wrap them with backSendCmdByte2 and send them through the static
 * HwSendData.SendCmd. Each send is followed by a debug log line.
 */
package com.seltano.main.presenter.fingerprintlock;

import android.content.Context;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwFingerprintLockInfo;
import com.smarthome.main.model.bean.HwFingerprintLockUnlockRecordInfo;
import com.smarthome.main.model.fingerprintLock.HwFingerprintLockDataInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.ArrayList;
import java.util.List;

public class HwFingerprintLockPresenter {
    Context mContext;
    private HwFingerprintLockDataInfo hwFingerprintLockDataInfo;
    private HwFingerprintLockUnlockRecordInfo hwFingerprintLockUnlockRecordInfo;

    public HwFingerprintLockPresenter(Context iContext) {
        mContext = iContext;
        hwFingerprintLockDataInfo = HwFingerprintLockDataInfo.getInstance(mContext);
        hwFingerprintLockUnlockRecordInfo = new HwFingerprintLockUnlockRecordInfo();
    }

    public List<HwFingerprintLockInfo> getLockInfoList(int code) {
        // Falls back to a new empty list, so callers can iterate without a null check; anything
        // added to that list is not stored.
        if (hwFingerprintLockDataInfo.getFingerprintLockInfoListMap().get(code) != null) {
            return hwFingerprintLockDataInfo.getFingerprintLockInfoListMap().get(code);
        } else {
            return new ArrayList<>();
        }
    }

    public List<HwFingerprintLockUnlockRecordInfo> getUnlockInfoList(int code) {
        // Returns the map value as is, without the empty-list fallback that getLockInfoList uses.
        return hwFingerprintLockDataInfo.getFingerprintLockUnlockRecordListMap().get(code);
    }

    public String getUnlockRecordUserNameToDevIdAndUserId(int devId, int userId) {
        String userName = "";
        List<HwFingerprintLockInfo> lockList = getLockInfoList(devId);
        // The scan does not stop at a match, so with duplicate user ids the last one wins; an
        // empty string is returned when none match.
        for (int i = 0; i < lockList.size(); i++) {
            if (userId == lockList.get(i).getLockUserId()) {
                userName = lockList.get(i).getLockUserName();
            }
        }
        return userName;
    }

    public int getUnlockRecordUserTypeToDevIdAndUserId(int devId, int userId) {
        int userType = 0;
        List<HwFingerprintLockInfo> lockList = getLockInfoList(devId);
        // Uses the same last-match scan and returns 0 when the user id is absent.
        for (int i = 0; i < lockList.size(); i++) {
            if (userId == lockList.get(i).getLockUserId()) {
                userType = lockList.get(i).getLockUserType();
            }
        }
        return userType;
    }

    public void editLockUserInfo(HwFingerprintLockInfo hwFingerprintLockInfo) {
        // The payload is 34 bytes: the user code as a short at offset 0, then the 32-byte user
        // block from offset 2.
        byte[] editLockUserInfoByte = new byte[34];
        byte[] lockDevCodes = HwProjectUtil.shortToByteArray((short) hwFingerprintLockInfo.getLockUserCode());
        System.arraycopy(lockDevCodes, 0, editLockUserInfoByte, 0, lockDevCodes.length);
        byte[] nLockUserInfoByte = getLockUserInfoByte(hwFingerprintLockInfo);
        System.arraycopy(nLockUserInfoByte, 0, editLockUserInfoByte, 2, nLockUserInfoByte.length);
        byte[] sendLockUserInfo = HwProjectUtil.backSendCmdByte2(editLockUserInfoByte, (byte) 0x17, (byte) 0x24);
        HwSendData.SendCmd(sendLockUserInfo, 8000);
        HwMyLog.d(HwMyLog.log, "编辑门锁用户信息");

    }

    public void addLockUserInfo(HwFingerprintLockInfo hwFingerprintLockInfo) {
        // Adding sends the 32-byte user block alone, without a user code.
        byte[] nLockUserInfoByte = getLockUserInfoByte(hwFingerprintLockInfo);
        byte[] sendLockUserInfo = HwProjectUtil.backSendCmdByte2(nLockUserInfoByte, (byte) 0x15, (byte) 0x24);
        HwSendData.SendCmd(sendLockUserInfo, 8000);
        HwMyLog.d(HwMyLog.log, "添加门锁用户信息");
    }

    public void deleteLockUserInfo(int lockCode) {
        // Deleting sends only the two-byte user code.
        byte[] lockDevCodes = HwProjectUtil.shortToByteArray((short) lockCode);
        byte[] sendLockUserInfo = HwProjectUtil.backSendCmdByte2(lockDevCodes, (byte) 0x16, (byte) 0x24);
        HwSendData.SendCmd(sendLockUserInfo, 8000);
        HwMyLog.d(HwMyLog.log, "删除门锁用户信息");
    }

    public byte[] getLockUserInfoByte(HwFingerprintLockInfo hwFingerprintLockInfo) {
        // Block layout: device id as a short at offset 0, user id at 2, user type at 3, name bytes
        // at 4 to 25, mode at 26, and zeros at 27 to 31. The user id is cast to a byte, so 300
        // becomes 44.
        byte[] nLockUserInfoByte = new byte[32];
        byte[] nLockDevId = HwProjectUtil.shortToByteArray((short) hwFingerprintLockInfo.getLockDevId());
        System.arraycopy(nLockDevId, 0, nLockUserInfoByte, 0, nLockDevId.length);
        nLockUserInfoByte[2] = (byte) hwFingerprintLockInfo.getLockUserId();
        nLockUserInfoByte[3] = hwFingerprintLockInfo.getLockUserType();
        byte[] nLockUserName = hwFingerprintLockInfo.getLockUserName().getBytes();
        // Names longer than 22 bytes in the platform default charset are cut at 22, which can
        // split a multi-byte character.
        System.arraycopy(nLockUserName, 0, nLockUserInfoByte, 4, Math.min(nLockUserName.length, 22));
        nLockUserInfoByte[26] = hwFingerprintLockInfo.getLockMode();
        return nLockUserInfoByte;
    }

    public void clearAllLockInfo() {
        // Empties both maps of the data instance, so later lookups get the empty-list or no-record
        // result until the maps are filled again.
        hwFingerprintLockDataInfo.getFingerprintLockUnlockRecordListMap().clear();
        hwFingerprintLockDataInfo.getFingerprintLockInfoListMap().clear();
    }

    public List<String> getAllLockUserName(int code) {
        List<String> lockUserName = new ArrayList<>();
        // getLockInfoList runs again for each size check and each element; an unknown code gives
        // an empty result.
        for (int i = 0; i < getLockInfoList(code).size(); i++) {
            lockUserName.add(getLockInfoList(code).get(i).getLockUserName());
        }
        return lockUserName;
    }

    public String getLockAdminUserName(int code){
        String admin = "";
        // Keeps the name of the last user whose id equals 254, or an empty string if there is
        // none.
        for (int i = 0; i < getLockInfoList(code).size(); i++) {
            if (getLockInfoList(code).get(i).getLockUserId() == 254) {
                admin = getLockInfoList(code).get(i).getLockUserName();
            }
        }
        return admin;
    }
}
