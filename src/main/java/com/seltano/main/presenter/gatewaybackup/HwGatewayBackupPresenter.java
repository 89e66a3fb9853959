/*
 * Sends a backup request that names the target gateway. addGatewayBackupInfo puts the name into a
 * one-field JSON object under BakupTo and logs it. It then wraps the object with
 * HwProjectUtil.backSendCmdByte and command byte 8 and hands it to the HwGatewayBackupDataInfo
 * instance fetched in the constructor.
 */
package com.seltano.main.presenter.gatewaybackup;

import android.content.Context;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.gatewaybackup.HwGatewayBackupDataInfo;
import com.smarthome.main.util.HwProjectUtil;

public class HwGatewayBackupPresenter {

    private HwGatewayBackupDataInfo hwGatewayBackupDataInfo;
    private Context mContext;

    public HwGatewayBackupPresenter(Context iContext) {
        this.mContext = iContext;
        hwGatewayBackupDataInfo = HwGatewayBackupDataInfo.getInstance(iContext);
    }

    /**
     * 添加备份主机  备份至新主机
     * @param gatewayBackupName 新主机名称
     */
    public void addGatewayBackupInfo(String gatewayBackupName){
        //发送添加备份主机信息
        String gatewayBackupInfo = "{\"BakupTo\":\"" + gatewayBackupName +  "\"}";
        HwMyLog.d(HwMyLog.log, HwMyLog.userLog + "备份主机Json格式---" + gatewayBackupInfo);
        byte[] gatewayBackupSend = HwProjectUtil.backSendCmdByte(gatewayBackupInfo.getBytes(), (byte) 8);
        hwGatewayBackupDataInfo.sendGatewayBackupJsonCmd(gatewayBackupSend, 8000);
    }

}
