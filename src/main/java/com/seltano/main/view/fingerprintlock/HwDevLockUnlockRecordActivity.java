/*
 * Shows the unlock records of the fingerprint lock whose device code arrives as the intent extra
 * "devCode". onCreate shows a loading dialog, posts a message that dismisses it after one second,
 * and registers for "action_unlock_record_get_info_success". When that broadcast arrives, the
 * dialog is dismissed and the presenter's records are reversed and bound to the list. If it never
 * arrives, the list stays without an adapter and only the timeout closes the dialog.
 */
package com.seltano.main.view.fingerprintlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwFingerprintLockUnlockRecordInfo;
import com.seltano.main.R;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.presenter.fingerprintlock.HwFingerprintLockPresenter;
import com.seltano.main.view.device.control.HwDevBaseActivity;
import com.seltano.main.view.fingerprintlock.adapter.HwFingerprintLockUnlockRecordAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 指纹锁开锁记录
 */

public class HwDevLockUnlockRecordActivity extends HwDevBaseActivity {

	/**
	 * 控件
	 */
	private ListView mUnlockList;

	private HwFingerprintLockPresenter hwFingerprintLockPresenter;
	/**
	 * 设备key
	 */
	int devCode;
	/**
	 * 开锁记录适配器
	 */
	HwFingerprintLockUnlockRecordAdapter hwFingerprintLockUnlockRecordAdapter;
	/**
	 * 自定义等待框
	 */
	HwCustomProgressDialog hwCustomProgressDialog;
	/**
	 * 超时后关闭等待框
	 */
	public Handler handler = new Handler() {
		// Message 1 is the loading timeout. The null check covers the dialog field not having been
		// created yet.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1: {
				if (hwCustomProgressDialog != null) {
					hwCustomProgressDialog.dismiss();
				}
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 启动
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_activity_lock_unlock_record);

		initView();
		registerBroadcast();
	}

	/**
	 * 注册通用广播
	 */
	public void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_unlock_record_get_info_success");
		registerReceiver(actionReceiver, filter);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		hwFingerprintLockPresenter = new HwFingerprintLockPresenter(this);
		// Falls back to 0 when the extra is missing.
		devCode = getIntent().getIntExtra("devCode", 0);
		((TextView) findViewById(R.id.hw_dev_control_general_name)).setText(R.string.hw_dev_lock_unlock_record_title);
		// Hides the header's second button, since this screen has nothing to save.
		findViewById(R.id.hw_general_dev_code).setVisibility(View.GONE);
		mUnlockList = (ListView) findViewById(R.id.hw_lock_unlock_record_list);
		hwCustomProgressDialog = new HwCustomProgressDialog(this,
				getResources().getString(R.string.hw_loading_data));
		hwCustomProgressDialog.show();
		Message message = Message.obtain();
		message.what = 1;
		// Dismisses the dialog after 1000 ms, whether or not the records have arrived.
		handler.sendMessageDelayed(message, 1000);
	}

	/**
	 * 点击事件
	 */
	public void onClickControl(View view) {
		switch (view.getId()) {
		case R.id.hw_general_dev_return:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 加载数据
	 */
	private void showUnlockList() {

		List<HwFingerprintLockUnlockRecordInfo> mlockInfos = hwFingerprintLockPresenter.getUnlockInfoList(devCode);
		// With null or no records no adapter is set, so any list already shown stays as it was.
		if (mlockInfos != null && mlockInfos.size() > 0) {
			// Reverses the presenter's list in place, so its last entry is displayed first.
			Collections.reverse(mlockInfos);
			hwFingerprintLockUnlockRecordAdapter = new HwFingerprintLockUnlockRecordAdapter(this, mlockInfos,
					hwFingerprintLockPresenter);
			mUnlockList.setAdapter(hwFingerprintLockUnlockRecordAdapter);
		}
	}

	/**
	 * 获取回调参数
	 */
	BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_unlock_record_get_info_success")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "获取开锁记录成功");
				/**
				 * 取消加载框
				 */
				if (hwCustomProgressDialog != null) {
					hwCustomProgressDialog.dismiss();
				}
				/**
				 * 展示数据
				 */
				showUnlockList();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate.
		unregisterReceiver(actionReceiver);
	}
}
