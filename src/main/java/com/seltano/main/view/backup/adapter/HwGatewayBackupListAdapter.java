/*
 * Adapter for the gateway backup list that fills each row's name view with the string form of its
 * list entry.
 */
package com.seltano.main.view.backup.adapter;

import android.content.Context;

import com.seltano.main.R;
import com.seltano.main.common.HwCommonAdapter;
import com.seltano.main.common.HwCommonViewHolder;

import java.util.List;

/**
 * 网关备份的视图列表数据适配器
 *
 */
public class HwGatewayBackupListAdapter extends HwCommonAdapter {
    private Context mContext;

    public HwGatewayBackupListAdapter(Context context, List lists, int view) {
        super(context, lists, view);
        this.mContext = context;
    }

    @Override
    public void setViewContent(HwCommonViewHolder viewHolder, Object baseInfo) {
        // The row is chosen by the view holder's position in the inherited list, so baseInfo is
        // not read here.
        int pos = viewHolder.mPosition;
        viewHolder.setText(R.id.hw_gateway_backup_name, list.get(pos).toString());
    }
}
