/*
 * Binds each alarm record to one row of the hw_alarm_info_list_item layout, showing its area, user
 * and alarm text, along with its date string.
 */
package com.seltano.main.view.alarm;

import android.content.Context;

import com.smarthome.main.model.bean.HwAlarmInfo;
import com.seltano.main.R;
import com.seltano.main.common.HwCommonAdapter;
import com.seltano.main.common.HwCommonViewHolder;
import com.seltano.main.common.HwErrorCode;

import java.util.List;

public class HwAlarmAdapter extends HwCommonAdapter<HwAlarmInfo> {

    public HwAlarmAdapter(Context context, List<HwAlarmInfo> list) {
        super(context, list, R.layout.hw_alarm_info_list_item);
    }

    @Override
    public void setViewContent(HwCommonViewHolder viewHolder, HwAlarmInfo t) {
        // The alarm text is looked up in HwErrorCode.alarmInfo by the record's alarm code, so the
        // row shows whatever text that table holds for the code.
        viewHolder.setText(R.id.alarm_device, t.getAreaName() + "   " + t.getUserName() + " - "
                + HwErrorCode.alarmInfo.get(t.getAlarmCode()));
        // This is the same string that HwAlarmFragment sorts the rows by.
        viewHolder.setText(R.id.alarm_date, t.getDataInfo());
    }

}
