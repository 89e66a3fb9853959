/*
 * Sends slave-list commands through a data object shared per context and reads back the list it
 * holds. The send methods return nothing, so getSlaveList returns whatever the data object holds
 * at the time of the call.
 */
package com.seltano.main.presenter.slavelist;

import android.content.Context;

import com.smarthome.main.model.SlaveList.HwSlaveListDataInfo;
import com.smarthome.main.model.bean.HwSlaveList;

import java.util.List;

public class HwSlaveListPresenter {
    private Context mContext;
    private HwSlaveListDataInfo hwSlaveListDataInfo;

    public HwSlaveListPresenter(Context iContext) {
        this.mContext = iContext;
        hwSlaveListDataInfo=HwSlaveListDataInfo.getInstance(iContext);
    }

    /**
     * 搜索从模式列表
     */
    public void searchSlaveList(){
        byte [] send={10};
        hwSlaveListDataInfo.sendSlaveListCmd(send,8000);
    }

    /**
     * 删除从模式
     */
    public void deleteSlaveList(int index){
        // The index is narrowed to one byte, so values above 127 wrap: 200 is sent as -56.
        byte [] send={10,(byte) index};
        hwSlaveListDataInfo.sendSlaveListCmd(send,8000);
    }

    /**
     * 获取从模式列表数据
     */
    public List<HwSlaveList> getSlaveList(){
        return hwSlaveListDataInfo.getSlaveList();
    }
}
