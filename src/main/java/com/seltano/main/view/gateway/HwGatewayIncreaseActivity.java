/*
 * Lets the user pick a wallpaper from a gallery, type a gateway name, password and id, and search
 * for gateways through HwGatewayPresenter, picking one from a list dialog to fill the id field.
 * Results of list, add, search, login and delete requests come back as broadcasts to
 * actionReceiver, which dispatches each action to a handler method. The receiver is registered at
 * the end of onCreate and unregistered in onDestroy. gatewayLoginSuccess links an add-success
 * broadcast to the next list-success broadcast. mHandler delays login-error toasts by five
 * seconds.
 */
package com.seltano.main.view.gateway;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sinping.iosdialog.dialog.entity.DialogMenuItem;
import com.sinping.iosdialog.dialog.listener.OnOperItemClickL;
import com.sinping.iosdialog.dialog.widget.NormalListDialog;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwGatewayInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.gateway.HwGatewayPresenter;
import com.seltano.main.utils.ProjectUtils;
import com.seltano.main.view.HwBaseActivity;
import com.seltano.main.view.ecogallery.EcoGallery;
import com.seltano.main.view.ecogallery.EcoGalleryAdapterView;
import com.seltano.main.view.gateway.adapter.HwWallpaperAdapter;

import java.util.ArrayList;

/**
 * The TypedArray from obtainTypedArray is kept in a field and handed to the gallery adapter, which
 * reads from it every time it builds an item, so it has to stay usable while the gallery is shown.
 */
@SuppressLint("Recycle")
public class HwGatewayIncreaseActivity extends HwBaseActivity {

	public HwCustomProgressDialog mProgressDialog;
	public HwGatewayPresenter gatewayPresenter;
	/**
	 * Backs the gallery; its length is the adapter's item count.
	 */
	TypedArray mGatewayImages;
	HwGatewayInfo hwGatewayInfo = new HwGatewayInfo();
	HwWallpaperAdapter hwWallpaperAdapter;
	EcoGallery mGatewayGallery;
	EditText gatewayName, gatewayPwd, gatewayUnique;
	Button gatewayBtnDel;
	/**
	 * Index of the gallery item the user last selected; it stays 0 until the selection listener
	 * fires.
	 */
	int galleryPos;
	/**
	 * Flag holding 0 or 1. An add-success broadcast sets it to 1, and the next list-success
	 * broadcast resets it to 0 and calls loginGateway. A gateway list refresh therefore triggers a
	 * login only once after an add, and does nothing at other times.
	 */
	int gatewayLoginSuccess = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_gateway_add_activity);
		// init must run first so the presenter, gallery and text fields exist before initIncrease
		// runs.
		init();
		initIncrease();
	}

	public void initIncrease() {

	}

	private void init() {
		gatewayPresenter = new HwGatewayPresenter(this);
		mGatewayImages = getResources().obtainTypedArray(R.array.gateway_bg);
		mGatewayGallery = (EcoGallery) findViewById(R.id.gateway_wallpaper);
		hwWallpaperAdapter = new HwWallpaperAdapter(this, mGatewayImages);
		mGatewayGallery.setAdapter(hwWallpaperAdapter);

		mGatewayGallery.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(EcoGalleryAdapterView<?> parent,
					View view, int position, long id) {
				galleryPos = position;
				// Redraws the gallery items so their images are rebuilt after the selection moves.
				hwWallpaperAdapter.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(EcoGalleryAdapterView<?> parent) {
			}
		});
		gatewayName = (EditText) findViewById(R.id.gateway_name);
		gatewayPwd = (EditText) findViewById(R.id.gateway_pwd);
		gatewayUnique = (EditText) findViewById(R.id.gateway_unique);
		gatewayBtnDel = (Button) findViewById(R.id.gateway_del);

		findViewById(R.id.currency_top_save).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						saveGateway();
					}
				});
		// Registering here ties the receiver to onCreate; onDestroy removes this same receiver.
		registerBroadcast();

	}

	/**
	 * Subscribes one receiver to nine action strings; these strings must match the actions
	 * compared in actionReceiver.onReceive.
	 */
	public void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_gateway_list_success");
		filter.addAction("action_gateway_list_error");
		filter.addAction("action_gateway_add_success");
		filter.addAction("action_gateway_add_error");
		filter.addAction("action_gateway_search");
		filter.addAction("action_gateway_login_success");
		filter.addAction("action_gateway_login_error");
		filter.addAction("action_gateway_del_success");
		filter.addAction("action_gateway_del_error");
		registerReceiver(actionReceiver, filter);
	}

	/**
	 * Each action is tested by its own if rather than an else chain. An intent carries one action,
	 * so only one branch runs per broadcast.
	 */
	BroadcastReceiver actionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_gateway_list_success")) {
				// Only a refresh that follows a successful add leads on to a login; the flag is
				// cleared first, so a second refresh does not log in again.
				if (gatewayLoginSuccess == 1) {
					gatewayLoginSuccess = 0;
					loginGateway();
					HwMyLog.d(HwMyLog.log, HwMyLog.gatewayLog + "获取网关成功！");
				}
			}
			if (intent.getAction().equals("action_gateway_list_error")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.gatewayLog + "获取网关失败！");
				HwErrorCode.toastErrorInfo(intent, getApplicationContext());
			}

			if (intent.getAction().equals("action_gateway_add_success")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.gatewayLog + "添加网关成功！");
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				// Set before addGatewaySuccess runs, so the list refresh that follows the add is
				// treated as the trigger for the login.
				gatewayLoginSuccess = 1;
				addGatewaySuccess();
			}
			if (intent.getAction().equals("action_gateway_add_error")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.gatewayLog + "获取网关失败！");
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
				HwErrorCode.toastErrorInfo(intent, getApplicationContext());
			}

			if (intent.getAction().equals("action_gateway_search")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.gatewayLog + "搜索网关成功！");
				NormalListDialogCustomAttr();
			}

			if (intent.getAction().equals("action_gateway_login_success")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.gatewayLog + "网关登录成功！");
				loginGatewaySuccess();
			}
			if (intent.getAction().equals("action_gateway_login_error")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.gatewayLog + "登录网关失败！");
				// The error toast is scheduled only when getAppSatus returns true. Any earlier
				// pending message 1 is removed first, so several login errors within five seconds
				// leave one toast, built from the latest intent. loginGatewayError runs in both
				// cases.
				if (HwProjectUtil.getAppSatus(HwGatewayIncreaseActivity.this, getPackageName())) {
					mHandler.removeMessages(1);
					Message msg = mHandler.obtainMessage();
					msg.what = 1;
					msg.obj = intent;
					mHandler.sendMessageDelayed(msg, 5000);
				}
				loginGatewayError();
			}

			if (intent.getAction().equals("action_gateway_del_success")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.gatewayLog + "删除\t网关成功！");
				delGatewaySuccess();
			}

			if (intent.getAction().equals("action_gateway_del_error")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.gatewayLog + "删除网关失败！");
				HwErrorCode.toastErrorInfo(intent, getApplicationContext());
			}
		}
	};

	/**
	 * Builds a list dialog with the name of each gateway from the presenter's search results.
	 */
	private void NormalListDialogCustomAttr() {

		final ArrayList<DialogMenuItem> testItems = new ArrayList<DialogMenuItem>();
		for (int i = 0; i < gatewayPresenter.getSerchGateway().size(); i++) {
			testItems.add(new DialogMenuItem(gatewayPresenter.getSerchGateway()
					.get(i).getGatewayName(), R.drawable.hw_none));
		}
		final NormalListDialog dialog = new NormalListDialog(this, testItems);
		dialog.setCanceledOnTouchOutside(true);
		dialog.title(getResources().getString(R.string.hw_gateway_dialog_add_select))
				.titleTextSize_SP(18)
				// 标题字体大小
				.titleBgColor(Color.parseColor("#409ED7")) // 标题背景颜色
				.itemPressColor(Color.parseColor("#85D3EF")) // 列表项按下的背景颜色
				.itemTextColor(Color.parseColor("#303030")) // 列表项字体颜色
				.itemTextSize(14) // 列表项字体
				.cornerRadius(0) // 对话框圆角
				.widthScale(0.8f) // 屏幕宽度*0.8
				.show(R.style.myDialogAnim); // 对话框的动画
		dialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes the same search-result list that the rows were built from, so
				// the chosen row's gateway id is written into gatewayUnique. This holds only while
				// that list stays unchanged after the dialog opens.
				gatewayUnique.setText(gatewayPresenter.getSerchGateway()
						.get(position).getGatewayId());
				dialog.dismiss();
			}
		});
	}

	public void loginGateway() {

	}

	/**
	 * Click target from the layout; the results arrive as the action_gateway_search broadcast,
	 * which opens the selection dialog.
	 */
	public void onSearchGateway(View v) {
		gatewayPresenter.searchGateway();

	}

	public void saveGateway() {

	}

	public void loginGatewaySuccess() {

	}

	/**
	 * Dismisses any progress dialog before finish so it doesn't outlive the activity.
	 */
	public void loginGatewayError() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		finish();
	}

	public void addGatewaySuccess() {

	}

	public void addGatewayError() {

	}

	public void delGateway(View v) {

	}

	public void delGatewaySuccess() {

	}

	public void delGatewayError() {

	}

	/**
	 * Message 1 carries a login-error intent in obj and shows its toast; message 2 closes the
	 * activity and shows the offline toast. Any other what value is ignored.
	 */
	@SuppressLint("HandlerLeak")
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				Intent intent = (Intent) msg.obj;
				// The error code defaults to 0 when the extra is absent. Code -8101 gets its own
				// string resource; every other code, including 0, goes to
				// HwErrorCode.toastErrorInfo.
				int error_code = intent.getIntExtra("error_code", 0);
				if (error_code == -8101) {
					HwProjectUtil.showToast(
							HwGatewayIncreaseActivity.this.getParent(),
							getResources().getString(
									R.string.hw_error_code_net_gateway_login_fail),
							Toast.LENGTH_SHORT);
				} else {
					HwErrorCode.toastErrorInfo(intent,
							getApplicationContext());
				}
				break;
			case 2:
				finish();
				ProjectUtils.showToast(HwGatewayIncreaseActivity.this, getResources()
						.getString(R.string.hw_gatewai_off_line), Toast.LENGTH_SHORT);
				break;

			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Click target from the layout for the back button.
	 */
	public void onBack(View v) {
		finish();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration done in onCreate via init.
		unregisterReceiver(actionReceiver);

	}

}
