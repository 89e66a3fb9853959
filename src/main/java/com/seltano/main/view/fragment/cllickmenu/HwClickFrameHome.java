/*
 * Runs the home tab: a favorites grid of modes and devices, a weather strip, a gateway selector
 * sheet, and a prompt button that sends the user to add a gateway, area or device. onCreateView
 * builds the presenters, binds the views and fills the favorites. It then starts a background
 * weather fetch, which hands its result to the UI thread through mHandler. The host activity calls
 * the public methods to flip the network indicator, show or hide the login wait dialog, and
 * refresh the prompt state. promptVisibility and the action sheet read the same gateway list from
 * hwGatewayPresenter, and a gateway picked in the sheet is kept in hwGatewayInfo for
 * saveGatewayAuto.
 */
package com.seltano.main.view.fragment.cllickmenu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.sinping.iosdialog.dialog.listener.OnOperItemClickL;
import com.sinping.iosdialog.dialog.widget.ActionSheetDialogHome;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwGatewayInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.App;
import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.presenter.control.HwControlPresenter;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.gateway.HwGatewayPresenter;
import com.seltano.main.presenter.mode.HwModePresenter;
import com.seltano.main.view.device.HwAreaAddActivity;
import com.seltano.main.view.device.HwDeviceAddActivity;
import com.seltano.main.view.fragment.adapter.HwDeviceAdapter;
import com.seltano.main.view.fragment.adapter.HwModeAdapter;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;
import com.seltano.main.view.gateway.HwGatewayActivity;
import com.seltano.main.view.gateway.HwGatewayAddActivity;

@SuppressLint({ "InflateParams", "Recycle" })
public class HwClickFrameHome extends Fragment {

	/** 绑定的公用UI */
	private RelativeLayout hwCurrencyTopNetwork;
	private TextView hwCurrencyTopText;

	private LinearLayout homeFavoriteLinear;
	/** 内容面板 */
	private View homeView;

	// Shown instead of the favorites when promptType is 1, 2 or 3, and its click target follows
	// promptType. promptType starts at 1, so a tap before promptVisibility has run opens the
	// gateway add screen.
	private Button promptBtn;
	/**
	 * 0:空白 1.网关 2.区域 3.设备
	 */
	private int promptType = 1;

	// All four presenters are built in initData from the hosting activity and must exist before
	// initUi, refreshFavorite or any gateway call.
	HwDevicePresenter hwDevicePresenter;
	HwControlPresenter hwControlPresenter;
	HwGatewayPresenter hwGatewayPresenter;
	HwModePresenter hwModePresenter;

	private GridView deviceGridView;
	private GridView modeGridView;
	// Gateway background drawables, indexed by a gateway's background index; an index past the end
	// falls back to hw_home4.
	private TypedArray mGatewayBgImages;

	private HwModeAdapter modeAdapter;
	private HwDeviceAdapter deviceAdapter;

	private LinearLayout mHomeRelativeLayout;
	private TextView mHighLowTemp;
	private TextView mTypeTemp;
	private TextView mDescTemp;

	private TextView gatewayTextViewName;

	// Holds the last login dialog created so gatewayLoginDismiss can close it later.
	private HwCustomProgressDialog mProgressDialog;



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		/** 内容布局 */
		homeView = inflater.inflate(R.layout.hw_click_frame_home, null);
		// Order matters: refreshFavorite needs both the presenters from initData and the grid
		// views found in initUi, and the weather result is written into views that initUi binds.
		initData();
		initUi();
		refreshFavorite();
		getWeather();
		return homeView;
	}

	public void initData() {
		hwDevicePresenter = new HwDevicePresenter(getActivity());
		hwControlPresenter = new HwControlPresenter(getActivity());
		hwGatewayPresenter = new HwGatewayPresenter(getActivity());
		hwModePresenter = new HwModePresenter(getActivity());
	}

	public void initUi() {
		homeView.findViewById(R.id.currency_top_video).setVisibility(View.GONE);
		mGatewayBgImages = getActivity().getResources().obtainTypedArray(R.array.gateway_bg);
		hwCurrencyTopNetwork = (RelativeLayout) homeView.findViewById(R.id.hw_currency_top_network);
		mHomeRelativeLayout = (LinearLayout) homeView.findViewById(R.id.home_relative);
		deviceGridView = (GridView) homeView
				.findViewById(R.id.favorite_device_gridview);
		modeGridView = (GridView) homeView.findViewById(R.id.favorite_mode_gridview);

		hwCurrencyTopText = (TextView) homeView
				.findViewById(R.id.cirrency_top_menu_text);
		hwCurrencyTopText.setText(getActivity().getResources().getString(R.string.hw_home_top_gateway_select));

		homeFavoriteLinear = (LinearLayout) homeView.findViewById(R.id.hw_home_favorite);
		homeFavoriteLinear.setVisibility(View.VISIBLE);
		promptBtn = (Button) homeView.findViewById(R.id.hw_home_prompt_btn);
		// Requests 1 and 3 open their screens with startActivity, while the gateway add screen
		// uses startActivityForResult with request code 4. Code 4 is the same one used by
		// onCurrencyAdd and the sheet's edit entry.
		promptBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (promptType == 1) {
					Intent intentMainActivity = new Intent(getActivity(),
							HwGatewayAddActivity.class);
					startActivityForResult(intentMainActivity, 4);
				} else if (promptType == 2) {
					Intent intentMainActivity = new Intent(getActivity(),
							HwAreaAddActivity.class);
					startActivity(intentMainActivity);
				} else if (promptType == 3) {
					Intent intentMainActivity = new Intent(getActivity(),
                            HwDeviceAddActivity.class);
					startActivity(intentMainActivity);
				}
			}
		});

		mHighLowTemp = (TextView) homeView.findViewById(R.id.home_weather_highLow);
		mTypeTemp = (TextView) homeView.findViewById(R.id.home_weather_type);
		mDescTemp = (TextView) homeView.findViewById(R.id.home_weather_desc);

		gatewayTextViewName = (TextView) homeView.findViewById(R.id.home_gateway_name);
		gatewayTextViewName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActionSheetDialog();
			}
		});

		// Because of the leading negation, the weather views are hidden for every locale country
		// other than "CN", which includes TW and HK.
		if (!getResources().getConfiguration().locale.getCountry().equals("CN") || getResources().getConfiguration().locale.getCountry().equals("TW") ||
				getResources().getConfiguration().locale.getCountry().equals("HK")) {
			mHighLowTemp.setVisibility(View.GONE);
			mTypeTemp.setVisibility(View.GONE);
			mDescTemp.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示服务器连接
	 */
	public void showNetworkConnection() {
		if (hwCurrencyTopNetwork != null) {
			hwCurrencyTopNetwork.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏服务器 连接
	 */
	public void hideNetworkConnection() {
		if (hwCurrencyTopNetwork != null) {
			hwCurrencyTopNetwork.setVisibility(View.GONE);
		}
	}

	public void getWeather() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Each endpoint can be replaced through a system property (hw.ipurl,
				// hw.weatherurl), with the built-in address used when the property is unset.
				String cityIp = System.getProperty("hw.ipurl", "http://ip.chinaz.com/getip.aspx");
				String ipJson = HwProjectUtil.getHttp(cityIp);
				try {
					JsonParser parser = new JsonParser();
					// Chain of lookups: the public IP comes from the first response's "ip" field,
					// the city comes from that IP, and the weather comes from the city-suffixed
					// URL. "data.ganmao" goes into desc, while the first "forecast" entry supplies
					// high, low and type.
					JsonObject json = (JsonObject) parser.parse(ipJson);
					String ip = json.get("ip").getAsString();
					String city = HwProjectUtil.getCityByIp(ip);
					String url = System.getProperty("hw.weatherurl", "http://wthrcdn.etouch.cn/weather_mini?city=") + city;
					String s = HwProjectUtil.getHttp(url);
					JsonObject data = (JsonObject) parser.parse(s);
					JsonObject dataObj = data.get("data").getAsJsonObject();
					desc = dataObj.get("ganmao").getAsString();
					dataObj = dataObj.get("forecast").getAsJsonArray().get(0).getAsJsonObject();
					App.highTemp = dataObj.get("high").getAsString();
					App.lowTemp = dataObj.get("low").getAsString();
					typeTemp = dataObj.get("type").getAsString();
					// The fields are written on the worker thread and shown only after message 1
					// reaches mHandler, because views may be touched only on the UI thread.
					mHandler.sendEmptyMessage(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	String desc = "";
	String typeTemp = "";

	// Built with the no-argument Handler constructor at field setup, so it delivers on the looper
	// of the thread that creates the fragment.
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Drops the first two characters of each stored temperature string before
					// joining them as "low ~ high".
					mHighLowTemp.setText(App.lowTemp.substring(2) + " ~ " + App.highTemp.substring(2));
					mTypeTemp.setText(typeTemp);
					mDescTemp.setText(desc);
					break;
			}
		}
	};

	public void autoGateway() {
		hwGatewayPresenter.loginGateway();
	}

	// Reuses a dialog that is still showing rather than stacking a second one over it.
	public void gatewayLogin() {
		// A dialog is created and shown only when none is showing, so every login shows one.
		if (mProgressDialog == null || !mProgressDialog.isShowing()) {
			mProgressDialog = new HwCustomProgressDialog(getActivity(), getString(R.string.hw_login_wait));
			mProgressDialog.show();
		}
	}

	public void gatewayLoginDismiss() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	// Starts as a fresh HwGatewayInfo and is replaced only when an online gateway is tapped in the
	// action sheet.
	private HwGatewayInfo hwGatewayInfo = new HwGatewayInfo();

	// Saves only when the held gateway has a name, that is, once a gateway object with a name has
	// been stored here.
	public void saveGatewayAuto() {
		if (hwGatewayInfo.getGatewayName() != null) {
			hwGatewayPresenter.saveAutoGateway(hwGatewayInfo, 2);
		}
	}

	/**
	 * 根据网关列表信息，显示提示信息
	 */
	public void promptVisibility() {
		// Reloads the favorites on every call, so the grids match the presenters before the prompt
		// state decides whether they are visible.
		refreshFavorite();

		// Applies the name and background of the saved auto-login gateway only when auto-login is
		// on, the local unique id is non-empty and the presenter finds a gateway for it.
		boolean is = HwAppConfigManager.getGatewayAuto(getActivity());
		if (is) {
			String uniqueId = HwAppConfigManager.getLocalUniqueId(getActivity());
			if (!uniqueId.equals("")) {
				HwGatewayInfo hwGatewayInfo = hwGatewayPresenter.getGatewayByAutoId(uniqueId);
				if (hwGatewayInfo != null) {
					gatewayTextViewName.setText(hwGatewayInfo.getGatewayName());
					// For example, with five background images an index of 5 or more uses
					// hw_home4. getResourceId returns 1 if the entry at the index is not a
					// resource.
					if (hwGatewayInfo.getGatewayBgIndex() < mGatewayBgImages.length()) {
						mHomeRelativeLayout.setBackgroundResource(mGatewayBgImages.getResourceId(hwGatewayInfo.getGatewayBgIndex(), 1));
					} else {
						mHomeRelativeLayout.setBackgroundResource(R.drawable.hw_home4);
					}
				}
			}
		}

		// Hides the favorites and shows the button by default. Values 1, 2 and 3 only change the
		// button text, and any other value, such as 0, restores the favorites and hides the
		// button.
		promptType = hwControlPresenter.getHomePromptType();
		homeFavoriteLinear.setVisibility(View.GONE);
		promptBtn.setVisibility(View.VISIBLE);

		if (promptType == 1) {
			promptBtn.setText(getString(R.string.hw_gateway_add_btn));
			promptBtn.setVisibility(View.VISIBLE);
		} else if (promptType == 2) {
			promptBtn.setText(getString(R.string.hw_left_menu_add_area));
			promptBtn.setVisibility(View.VISIBLE);
		} else if (promptType == 3) {
			promptBtn.setText(getString(R.string.hw_left_menu_add_device));
			promptBtn.setVisibility(View.VISIBLE);
		} else {
			homeFavoriteLinear.setVisibility(View.VISIBLE);
			promptBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新收藏夹数据
	 */
	public void refreshFavorite() {
		// Builds new adapters from the presenters' current favorite lists on each call instead of
		// updating the old ones.
		modeAdapter = new HwModeAdapter(getActivity(),
				hwModePresenter.getModeFavoriteList(), 1);
		modeGridView.setAdapter(modeAdapter);

		deviceAdapter = new HwDeviceAdapter(getActivity(),
				hwDevicePresenter.getFavoriteList(), hwDevicePresenter, 0, 1, deviceGridView);
		deviceGridView.setAdapter(deviceAdapter);
	}

	/**
	 * 设置侧滑菜单模式
	 */
	public void setModeTopTitle() {
		((SlidingFragmentActivity) getActivity()).getSlidingMenu().setMode(
				SlidingMenu.LEFT);
		((SlidingFragmentActivity) getActivity()).getSlidingMenu()
				.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
	}

	// Builds one entry per gateway plus a final edit entry; with two gateways there are three
	// items and index 2 is the edit entry. Offline gateways get an offline suffix. The online
	// gateway matching the local unique id gets a check mark only while App.isLoginGateway is
	// true.
	private void ActionSheetDialog() {
		// 最后一项为编辑网关
		String[] stringItems = new String[hwGatewayPresenter.getGatewayList().size() + 1];
		for (int i = 0; i < hwGatewayPresenter.getGatewayList().size() + 1; i++) {
			if (i == hwGatewayPresenter.getGatewayList().size()) {
				stringItems[i] = getResources().getString(R.string.hw_gateway_edit_btn);
			} else if (!hwGatewayPresenter.getGatewayList().get(i)
					.isOnLine()) {
				stringItems[i] = hwGatewayPresenter.getGatewayList().get(i)
						.getGatewayName() + getString(R.string.hw_gateway_offline);
			} else if (hwGatewayPresenter.getGatewayList().get(i)
					.getGatewayId().equals(HwAppConfigManager.getLocalUniqueId(getContext()))) {
				if (App.isLoginGateway) {
					stringItems[i] = hwGatewayPresenter.getGatewayList().get(i)
							.getGatewayName() + "    √";
				} else {
					stringItems[i] = hwGatewayPresenter.getGatewayList().get(i)
							.getGatewayName();
				}
			} else {
				stringItems[i] = hwGatewayPresenter.getGatewayList().get(i)
						.getGatewayName();
			}
		}
		final ActionSheetDialogHome dialog = new ActionSheetDialogHome(
				getActivity(), stringItems, null);
		dialog.title(getString(R.string.hw_gateway_list) + "\r\n" + getString(R.string.hw_gateway_list_hint))
				.titleTextSize_SP(14.5f).show();

		dialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
				// The position equal to the list size is the trailing edit entry, which opens
				// HwGatewayActivity with request code 4.
				if (position == hwGatewayPresenter.getGatewayList().size()) {
					Intent intentMainActivity = new Intent(getActivity(), HwGatewayActivity.class);
					startActivityForResult(intentMainActivity, 4);
				} else {
					// Only an online gateway is stored and logged into; tapping an offline one
					// shows a not-ready toast and leaves hwGatewayInfo unchanged.
					if (hwGatewayPresenter.getGatewayList().get(position)
							.isOnLine()) {
						hwGatewayInfo = hwGatewayPresenter.getGatewayList()
								.get(position);
						HwMyLog.d(HwMyLog.gatewayLog, "登陆网关：" + hwGatewayInfo.getGatewayName());
						// 正常
						hwGatewayPresenter.loginGateway(hwGatewayInfo);// 登录
					} else {
						// 无法连接
						HwProjectUtil.showToast(getActivity(),
								getString(R.string.hw_error_code_device_not_ready), Toast.LENGTH_SHORT);
					}
				}
				// Runs for every tap, so the sheet closes whichever branch was taken.
				dialog.dismiss();
			}
		});
	}

	// -------------------- 左顶部侧菜单 -----------------------

	/**
	 * 主页左边菜单按钮
	 */
	public void onCurrencyLeftMenu() {
		((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
	}

	/**
	 * 主页获取网关列表
	 */
	public void onCurrencyOperating() {
		// The list request is sent on a worker thread while the sheet opens at once from the
		// presenter's current list, without waiting for the reply.
		new Thread(new Runnable() {
			@Override
			public void run() {
				hwGatewayPresenter.getGatewayListSendCmd();
				HwMyLog.d(HwMyLog.gatewayLog, "获取网关列表 Home");
			}
		}).start();
		// The host activity must be a HwSlidingFrameContent, or this cast throws.
		ActionSheetDialog();
		((HwSlidingFrameContent) getActivity()).setGatewayStauts(3);
	}

	/**
	 * 添加网关
	 */
	public void onCurrencyAdd() {
		// Uses request code 4, the same as the prompt button's gateway route and the sheet's edit
		// entry.
		Intent intentMainActivity = new Intent(getActivity(), HwGatewayAddActivity.class);
		startActivityForResult(intentMainActivity, 4);
	}

	/** 内容主面板销毁 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
