/*
 * Shows the slave list screen. On creation it inflates the layout, builds a presenter and starts a
 * slave search, then registers a receiver for the action_get_slave_list_success broadcast. When
 * that broadcast arrives, the receiver reads the presenter's list and either fills the ListView
 * through a new adapter or shows the no-data text instead. Because initView runs before the
 * receiver is registered, the view fields are set before any refresh can run.
 */
package com.seltano.main.view.slave;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.smarthome.main.constant.HwMyLog;
import com.seltano.main.R;
import com.seltano.main.presenter.slavelist.HwSlaveListPresenter;
import com.seltano.main.view.HwBaseActivity;
import com.seltano.main.view.slave.adapter.HwSlaveListAdapter;

/**
 * Description:Slave列表界面
 */

public class HwSlaveListFragment extends HwBaseActivity {
    /**
     * Created in initView and passed to the adapter, which uses it to delete entries and start new
     * searches.
     */
    HwSlaveListPresenter hwSlaveListPresenter;
    HwSlaveListAdapter hwSlaveListAdapter;
    private ListView mSlaveList;
    private TextView dataNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_dev_slave_list_activity);
        initView();
        registerBroadcast();
    }

    public void initView() {
        dataNo = (TextView) findViewById(R.id.no_data);
        hwSlaveListPresenter = new HwSlaveListPresenter(this);
        mSlaveList = (ListView) findViewById(R.id.hw_dev_slave_list);
        // This only starts the search; rows are drawn later by showSlaveList when the success
        // broadcast arrives.
        hwSlaveListPresenter.searchSlaveList();
    }

    public void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_get_slave_list_success");
        registerReceiver(actionReceiver, intentFilter);
    }

    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_get_slave_list_success")) {
                HwMyLog.d(HwMyLog.gatewayLog, "获取从机列表成功!");
                showSlaveList();
            }
        }
    };

    /**
     * An empty list hides the ListView and shows the no_data text. Otherwise a fresh adapter is
     * built on each broadcast, so a refresh after a delete replaces the old rows.
     */
    public void showSlaveList() {
        if (hwSlaveListPresenter.getSlaveList().size() > 0) {
            dataNo.setVisibility(View.GONE);
            mSlaveList.setVisibility(View.VISIBLE);
            hwSlaveListAdapter = new HwSlaveListAdapter(this, hwSlaveListPresenter.getSlaveList(), hwSlaveListPresenter);
            mSlaveList.setAdapter(hwSlaveListAdapter);
        } else {
            dataNo.setVisibility(View.VISIBLE);
            mSlaveList.setVisibility(View.GONE);
        }
    }

    public void onReturn(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the receiver would stay registered
        // after this activity is gone.
        unregisterReceiver(actionReceiver);
    }
}
