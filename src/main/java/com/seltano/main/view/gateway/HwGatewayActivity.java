/*
 * Lists the stored gateways. onCreate creates the presenter, sets the title, hides the save button
 * and binds the list. The list is bound again when a child activity returns result code 1, which
 * the edit screen sends. Both the back key and onBack close the screen with result code 4.
 */
package com.seltano.main.view.gateway;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwGatewayInfo;
import com.seltano.main.R;
import com.seltano.main.presenter.gateway.HwGatewayPresenter;
import com.seltano.main.view.HwBaseActivity;
import com.seltano.main.view.gateway.adapter.HwGatewayAdapter;

import java.util.List;

public class HwGatewayActivity extends HwBaseActivity {

    private HwGatewayPresenter gatewayPresenter;
    private ListView gatewayListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_gateway_activity);
        init();
    }

    private void init() {
        gatewayPresenter = new HwGatewayPresenter(this);
        ((TextView)findViewById(R.id.currency_top_text)).setText(getString(R.string.hw_gateway_top_text));
        gatewayListView = (ListView) findViewById(R.id.gateway_listview);
        findViewById(R.id.currency_top_save).setVisibility(View.GONE);
        bindingGateway();
    }

    /**
     * 绑定智能网关列表
     */
    public void bindingGateway() {
        // The list is fetched from the presenter and a new adapter is built on each call, so
        // binding again shows additions and removals.
        List<HwGatewayInfo> gatewayList = gatewayPresenter.getGatewayList();
        HwGatewayAdapter gatewayAdapter = new HwGatewayAdapter(HwGatewayActivity.this, gatewayList, gatewayPresenter);
        gatewayListView.setAdapter(gatewayAdapter);
        HwMyLog.d(HwMyLog.gatewayLog, "网关列表显示22： " + gatewayList.size());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1 refreshes the list, and requestCode is not checked. The edit screen
        // returns 1 on save, delete and login error.
        if (resultCode == 1) {
            bindingGateway();
        }
    }

    public void onBack(View v) {
        // Result code 4 goes back to the caller with the intent this activity was started with.
        setResult(4, getIntent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(4, getIntent());
            finish();
        }
        // Returns false for every key, including the back key after finish has been called.
        return false;
    }

}
