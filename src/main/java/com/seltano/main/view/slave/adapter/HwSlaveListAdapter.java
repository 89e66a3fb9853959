/*
 * Binds each slave entry to a list row and handles deleting it. Each row labels slave index 0 as
 * the gateway and any other index as a slave, shows the name and ID, colors the name by online
 * state, and shows the delete button only for offline entries. Pressing that button opens a
 * confirmation dialog. Confirming asks the presenter to delete the entry by its slave index and
 * then to search again, so the list is reloaded from the presenter's next result.
 */
package com.seltano.main.view.slave.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwSlaveList;
import com.seltano.main.R;
import com.seltano.main.common.HwCommonAdapter;
import com.seltano.main.common.HwCommonViewHolder;
import com.seltano.main.presenter.slavelist.HwSlaveListPresenter;

import java.util.List;

/**
 * Description:Slave列表界面Adapter
 */

public class HwSlaveListAdapter extends HwCommonAdapter<HwSlaveList> {
    private Context mContext;
    /**
     * Same list given to the superclass; rows read their data from it by position rather than from
     * the bound item argument.
     */
    List<HwSlaveList> list;
    HwSlaveListPresenter mSlavePresent;

    public HwSlaveListAdapter(Context context, List<HwSlaveList> datas, HwSlaveListPresenter slaveListPresent) {
        super(context, datas, R.layout.hw_slave_list_item);
        this.mContext = context;
        this.list = datas;
        this.mSlavePresent = slaveListPresent;

    }

    @Override
    public void setViewContent(final HwCommonViewHolder viewHolder, final HwSlaveList slaveList) {
        // Captured when the row is bound; the click handlers below keep using this value for their
        // list lookups.
        final int position = viewHolder.mPosition;

        // Slave index 0 marks the gateway itself; every other index is labelled as a slave.
        if (list.get(position).getSlaveIndex() == 0)
            viewHolder.setText(R.id.gateway_slave, mContext.getResources().getString(R.string.hw_slave_list_item_gateway));
        else
            viewHolder.setText(R.id.gateway_slave, mContext.getResources().getString(R.string.hw_slave_list_itemslave));

        if (list.get(position).getSlaveOnLine()) {
            //在线连接
            viewHolder.setText(R.id.slave_name, list.get(position).getSlaveName());
            viewHolder.setText(R.id.slave_id, "ID:(" + list.get(position).getSlaveId() + ")");
            viewHolder.setTextColor(R.id.slave_name, mContext.getResources().getColor(R.color.hw_text_color));
        } else {
            //离线连接
            viewHolder.setText(R.id.slave_name, mSlavePresent.getSlaveList().get(position).getSlaveName());
            viewHolder.setText(R.id.slave_id, "ID:(" + list.get(position).getSlaveId() + ")");
            // Offline names are drawn in the main background color instead of the normal text
            // color.
            viewHolder.setTextColor(R.id.slave_name, mContext.getResources().getColor(R.color.hw_main_bg_color));
        }

        // Only offline entries can be deleted, so the button is hidden for online ones.
        if (!list.get(position).getSlaveOnLine()) {
            viewHolder.getView(R.id.slave_del_btn).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.slave_del_btn).setVisibility(View.GONE);
        }
        viewHolder.getView(R.id.slave_del_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first row is never deletable, checked against the holder's position at click
                // time. The online state is then re-read from the presenter's list, in case it
                // changed since the row was bound.
                if (viewHolder.mPosition != 0) {
                    if (!mSlavePresent.getSlaveList().get(position).getSlaveOnLine()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                        builder.setTitle(mContext.getResources().getText(R.string.hw_gateway_dialog_title_text));
                        builder.setMessage(mContext.getResources().getText(R.string.hw_slave_del_dialog_message));
                        builder.setPositiveButton(mContext.getResources().getText(R.string.hw_btn_ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        HwMyLog.d(HwMyLog.log, "当前删除从机Index:" + list.get(position).getSlaveIndex());
                                        // Deletion goes by slave index, not by list position; the
                                        // search that follows reloads the list, and the screen
                                        // refreshes from its result.
                                        mSlavePresent.deleteSlaveList(list.get(position).getSlaveIndex());
                                        mSlavePresent.searchSlaveList();
                                    }
                                }).setNegativeButton(mContext.getResources().getText(R.string.hw_btn_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }

            }
        });
    }
}
