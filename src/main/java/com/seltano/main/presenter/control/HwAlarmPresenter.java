/*
 * Builds alarm command byte arrays with HwProjectUtil.backSendCmdByte2 and passes each one to
 * sendCmd on the HwAlarmDataInfo instance fetched at construction, always with the same 8000
 * argument. The phone list and history list getters also read from that instance.
 */
package com.seltano.main.presenter.control;

import android.content.Context;

import com.smarthome.main.model.alarmphone.HwAlarmDataInfo;
import com.smarthome.main.model.bean.HwAlarmInfo;
import com.smarthome.main.util.HwProjectUtil;

import java.util.List;

public class HwAlarmPresenter {
    Context mContext;
    private HwAlarmDataInfo hwAlarmDataInfo;

    public HwAlarmPresenter(Context iContext) {
        mContext = iContext;
        hwAlarmDataInfo = HwAlarmDataInfo.getInstance(iContext);
    }

    /**
     * Types 0, 1 and 2 become the matching last argument to backSendCmdByte2, with an empty
     * payload; any other type skips the build and sends the zero-filled two-byte array from the
     * declaration.
     */
    public void sendArmDisarmed(int type) {
        byte[] send = new byte[2];
        if (type == 0) {
            send = HwProjectUtil.backSendCmdByte2(new byte[0], (byte) 0x1b, (byte) 0);
        } else if (type == 1) {
            send = HwProjectUtil.backSendCmdByte2(new byte[0], (byte) 0x1b, (byte) 1);
        } else if (type == 2) {
            send = HwProjectUtil.backSendCmdByte2(new byte[0], (byte) 0x1b, (byte) 2);
        }
        hwAlarmDataInfo.sendCmd(send, 8000);
    }

    //////////////////////////////////////////////////////////////////修改警情成员电话
    public void editAlarmUpdate(byte[] editAlarmPhoneInfo) {
        byte[] editAlarmPhone = hwAlarmDataInfo.getAlarmPhoneSet();
        // The edit bytes overwrite the start of the array returned by getAlarmPhoneSet, and later
        // bytes keep their values; an edit array longer than that array throws
        // IndexOutOfBoundsException.
        System.arraycopy(editAlarmPhoneInfo, 0, editAlarmPhone, 0, editAlarmPhoneInfo.length);
        // The payload is two zero bytes followed by the whole phone set, so a 40-byte set gives a
        // 42-byte payload.
        byte[] sendAlarmPhone = new byte[editAlarmPhone.length + 2];
        System.arraycopy(editAlarmPhone, 0, sendAlarmPhone, 2, editAlarmPhone.length);
        byte[] send = HwProjectUtil.backSendCmdByte2(sendAlarmPhone, (byte) 0x17, (byte) 0x21);
        hwAlarmDataInfo.sendCmd(send, 8000);
    }

    //////////////////////////////////////////////////修改警情成员电话

    //////////////////////////////////////////////////////////////////读取警情成员电话
    public void getAlarmDatainfo() {
        // The read request carries only a two-byte zero payload.
        byte[] alarmData = new byte[2];
        alarmData = HwProjectUtil.backSendCmdByte2(alarmData, (byte) 0x14, (byte) 0x21);
        hwAlarmDataInfo.sendCmd(alarmData, 8000);
    }

    //////////////////////////////////////////////////////////////////读取警情成员电话
    public List<String> getAlarmPhoneList() {
        return hwAlarmDataInfo.getAlarmPhoneList();
    }

    public List<HwAlarmInfo> getAlarmHistoryList() {
        return hwAlarmDataInfo.getAlarmHistoryList();
    }
}
