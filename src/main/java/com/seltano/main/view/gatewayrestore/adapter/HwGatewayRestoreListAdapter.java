/*
 * Binds each row of the gateway backup list by writing the string form of the list entry at the
 * holder's position into the backup-name text view.
 */
package com.seltano.main.view.gatewayrestore.adapter;

import android.content.Context;

import com.seltano.main.R;
import com.seltano.main.common.HwCommonAdapter;
import com.seltano.main.common.HwCommonViewHolder;

import java.util.List;

/**
 * 网关备份列表适配器
 */

public class HwGatewayRestoreListAdapter extends HwCommonAdapter {

    public HwGatewayRestoreListAdapter(Context context, List list, int resource) {
        super(context, list, resource);
    }

    @Override
    public void setViewContent(HwCommonViewHolder viewHolder, Object item) {
        // The entry is read from the list by the holder's position; the passed item is not used.
        int position = viewHolder.mPosition;
        viewHolder.setText(R.id.hw_gateway_backup_name, list.get(position).toString());
    }
}
