/*
 * Combines the gateway data instance with its own area and device presenters to choose a home
 * prompt type from what currently exists.
 */
package com.seltano.main.presenter.control;

import android.content.Context;

import com.smarthome.main.model.gateway.HwGatewayDataInfo;

public class HwControlPresenter {
    Context mContext;
    private HwGatewayDataInfo hwGatewayDatainfo;
    private HwAreaPresenter hwAreaPresenter;
    private HwDevicePresenter hwDevicePresenter;


    public HwControlPresenter(Context iContext) {
        mContext = iContext;
        hwGatewayDatainfo = HwGatewayDataInfo.getInstance(iContext);
        hwAreaPresenter = new HwAreaPresenter(iContext);
        hwDevicePresenter = new HwDevicePresenter(iContext);
    }


    /**
     * Returns 1 with no gateways, 2 with gateways but no areas, 3 with areas but no devices, and 4
     * when all three exist. The -1 that getAreaSize returns for a missing map counts as no areas.
     */
    public int getHomePromptType() {
        int type = 0;
        if (hwGatewayDatainfo.getGatewayInfoList().size() > 0) {
            if (hwAreaPresenter.getAreaSize() > 0) {
                if (hwDevicePresenter.getDeviceSize() > 0) {
                    type = 4;
                } else {
                    type = 3;
                }
            } else {
                type = 2;
            }
        } else {
            type = 1;
        }
        return type;
    }

}
