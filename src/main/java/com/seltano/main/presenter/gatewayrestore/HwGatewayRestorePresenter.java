/*
 * Sends a restore request that names the source gateway. restoreGatewayInfo writes the name into a
 * one-field JSON object under RestoreFrom and logs it. It then wraps the object with
 * HwProjectUtil.backSendCmdByte and command byte 9 and passes the result to the
 * HwGatewayRestoreDataInfo instance fetched in the constructor, with the argument 8000.
 */
package com.seltano.main.presenter.gatewayrestore;

import android.content.Context;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.gatewayrestore.HwGatewayRestoreDataInfo;
import com.smarthome.main.util.HwProjectUtil;

public class HwGatewayRestorePresenter {

    private HwGatewayRestoreDataInfo hwGatewayRestoreDataInfo;
    private Context mContext;

    public HwGatewayRestorePresenter(Context iContext) {
        this.mContext = iContext;
        hwGatewayRestoreDataInfo = HwGatewayRestoreDataInfo.getInstance(iContext);
    }

    /**
     * 恢复主机  恢复自旧主机
     * @param gatewayRestoreName 旧主机
     */
    public void restoreGatewayInfo(String gatewayRestoreName, String currentGatewayId){
        //发送恢复备份主机信息
        String gatewayRestoreInfo = "{\"RestoreFrom\":\"" + gatewayRestoreName +  "\"}";
        HwMyLog.d(HwMyLog.log, HwMyLog.userLog + "恢复主机Json格式---" + gatewayRestoreInfo);
        byte[] gatewayRestoreSend = HwProjectUtil.backSendCmdByte(gatewayRestoreInfo.getBytes(), (byte) 9);
        hwGatewayRestoreDataInfo.sendGatewayRestoreJsonCmd(gatewayRestoreSend, 8000);
    }

}
