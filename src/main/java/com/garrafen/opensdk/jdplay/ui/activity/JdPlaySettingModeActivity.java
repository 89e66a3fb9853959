/*
 * Shows the device's modes as a list, marks the current one and switches mode when a row is
 * tapped, all through JdDeviceModePresenter. onCreate wires the list, creates the presenter, opens
 * a wait dialog and asks for the mode list. Its result arrives in onDeviceModeDatasSuccess, which
 * fills mDatas and the selected code. A tap sends switchMode and marks the tapped row straight
 * away. mLoadingModes records whether the pending request is a load or a switch, and
 * onOperationFail reads it to decide whether to reload.
 */
package com.garrafen.opensdk.jdplay.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrafen.support.jdplay.sdk.JdDeviceModeContract;
import com.garrafen.support.jdplay.sdk.JdDeviceModePresenter;
import com.seltano.main.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JdPlaySettingModeActivity extends BaseActivity implements JdDeviceModeContract.View{
    private static final String TAG = JdPlaySettingModeActivity.class.getSimpleName();
    private ListView mListView;
    private ModeAdapter mMyAdapter;
    /**
     * Shared by the adapter and the presenter callbacks; each map holds the mode code under "key"
     * and its display name under "value".
     */
    private List<Map<String,String>> mDatas = new ArrayList<>();
    private JdDeviceModePresenter jdDeviceModePresenter;
    /**
     * Code of the row drawn as selected; a tap sets it before the switch is confirmed, and every
     * successful load overwrites it with the device's value.
     */
    private String mSelectModeCode;
    /**
     * True while the pending request is a list load, false once a switch has been sent.
     */
    private boolean mLoadingModes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdplay_set_mode);
        mListView = (ListView) findViewById(R.id.list);
        mMyAdapter = new ModeAdapter();
        mListView.setAdapter(mMyAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showWaitDialog(getString(R.string.prompt),getString(R.string.switch_mode));
                String keyCode = mDatas.get(position).get("key");
                // Cleared before the switch so that, if it fails, onOperationFail reloads the list
                // once.
                mLoadingModes = false;
                jdDeviceModePresenter.switchMode(keyCode);
                // The tapped row is marked at once; if the switch fails, the reload puts the mark
                // back on the device's real mode.
                mSelectModeCode =keyCode;
                mMyAdapter.notifyDataSetChanged();
            }
        });
        jdDeviceModePresenter = new JdDeviceModePresenter(this,this);
        showWaitDialog(getString(R.string.prompt),getString(R.string.loading_mode));
        // Set before the request so that a failed first load is not followed by another load.
        mLoadingModes = true;
        jdDeviceModePresenter.getDeviceModeDatas();
    }

    @Override
    public void onSwitchModeSuccess() {
        hideWaitDialog();
    }

    @Override
    public void onDeviceModeDatasSuccess(final List<Map<String, String>> deviceModeDatas, final String selectModeCode) {
        hideWaitDialog();
        // The list update and refresh are posted to the UI thread so the adapter update runs there
        // whichever thread delivers this callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDatas.clear();
                mDatas.addAll(deviceModeDatas);
                mSelectModeCode = selectModeCode;
                mMyAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onOperationFail(int errCode, String erroMsg) {
        hideWaitDialog();
        // A failed switch reloads the list once so the mark shows the device's mode; a failed load
        // is not retried.
        if (!mLoadingModes) {
            mLoadingModes = true;
            jdDeviceModePresenter.getDeviceModeDatas();
        }
    }

    class ModeAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder;
            // Rows are recycled: a new row is inflated only when none is passed in, and its
            // ViewHolder is kept in the view's tag so later calls skip the findViewById lookups.
            if (convertView == null){
                convertView = LayoutInflater.from(JdPlaySettingModeActivity.this).inflate(R.layout.jdplay_list_item_select, null);
                mHolder = new ViewHolder(convertView);
                convertView.setTag(mHolder);
            }else{
                mHolder = (ViewHolder) convertView.getTag();
            }
            String modeCode =  mDatas.get(position).get("key");
            String modeName = mDatas.get(position).get("value");
            mHolder.name.setText(modeName);
            // When no selected code is known yet (null), equals is false for every row and none is
            // marked.
            if (modeCode.equals(mSelectModeCode)){
                mHolder.imageSelect.setSelected(true);
            }else{
                mHolder.imageSelect.setSelected(false);
            }
            return convertView;
        }

        class ViewHolder {
            private View root;
            private TextView name;
            private ImageView imageSelect;

            private ViewHolder(View rootView) {
                this.root = rootView;
                this.name = (TextView) root.findViewById(R.id.name);
                this.imageSelect = (ImageView) root.findViewById(R.id.right);
            }

        }
    }
}
