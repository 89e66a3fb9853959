/*
 * Stores a context and the HwNoticeNewsDataInfo instance that getInstance returns for that context
 * at construction.
 */
package com.seltano.main.presenter;

import android.content.Context;

import com.smarthome.main.model.HwNoticeNewsDataInfo;

public class HwNoticeNewsPresenter {
    Context mContext;
    HwNoticeNewsDataInfo hwNoticeNewsDataInfo;

    public HwNoticeNewsPresenter(Context iContext) {
        mContext = iContext;
        hwNoticeNewsDataInfo = HwNoticeNewsDataInfo.getInstance(iContext);
    }
}
