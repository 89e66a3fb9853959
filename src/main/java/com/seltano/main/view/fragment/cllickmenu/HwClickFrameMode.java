/*
 * Runs the scene tab, which shows every mode from HwModePresenter in a grid over the stored
 * gateway background. Its top-bar action opens a sheet of mode names, and tapping one runs that
 * mode through the presenter. onCreateView binds the views and builds the presenter in initView
 * before refreshModeData fills the grid. The host activity toggles the network indicator and can
 * refill or empty the grid through the public methods.
 */
package com.seltano.main.view.fragment.cllickmenu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.sinping.iosdialog.dialog.listener.OnOperItemClickL;
import com.sinping.iosdialog.dialog.widget.ActionSheetDialog;
import com.smarthome.main.model.bean.HwModeFandationInfo;
import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.presenter.mode.HwModePresenter;
import com.seltano.main.view.fragment.adapter.HwModeAdapter;
import com.seltano.main.view.mode.HwModeAddActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({ "InflateParams", "Recycle" })
public class HwClickFrameMode extends Fragment {

	/** 绑定的公用UI */
	private RelativeLayout hwCurrencyTopNetwork;
	private TextView hwCurrencyTopText;

	/** 内容面板 */
	private View modeView;

	private GridView modeGridView;

	// Created in initView, so refreshModeData, the sheet and clearModeData all depend on initView
	// having run first.
	private HwModePresenter hwModePresenter;
	public TypedArray mModeImagesIdArray;
	private TypedArray mGatewayBgImages;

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
		modeView = inflater.inflate(R.layout.hw_click_frame_mode, null);
		initView();
		refreshModeData();
		return modeView;
	}

	public void initView() {
		modeView.findViewById(R.id.currency_top_video).setVisibility(View.GONE);
		hwModePresenter = new HwModePresenter(getActivity());

		// The background is chosen from the stored local index rather than a selected gateway.
		mGatewayBgImages = getActivity().getResources().obtainTypedArray(R.array.gateway_bg);

		// 网关背景设置
		int i = HwAppConfigManager.getLocalBg(getActivity());
		// An index at or past the array length, such as 5 in a five-entry array, falls back to
		// hw_home4. getResourceId returns 1 when the entry is not a resource.
		if (i < mGatewayBgImages.length()) {
			modeView.setBackgroundResource(mGatewayBgImages.getResourceId(i, 1));
		} else {
			modeView.setBackgroundResource(R.drawable.hw_home4);
		}


		modeGridView = (GridView) modeView.findViewById(R.id.mode_gridview);
		mModeImagesIdArray = getResources().obtainTypedArray(
				R.array.hw_mode_image);

		hwCurrencyTopNetwork = (RelativeLayout) modeView
				.findViewById(R.id.hw_currency_top_network);
		hwCurrencyTopText = (TextView) modeView
				.findViewById(R.id.cirrency_top_menu_text);

		hwCurrencyTopText.setText(getActivity().getResources().getString(R.string.hw_device_top_mode_select));
	}

	/**
	 * 刷新场景列表
	 */
	public void refreshModeData() {
		// Copies the presenter's modes one by one into a new list, so the adapter gets its own
		// list rather than the presenter's.
		List<HwModeFandationInfo> hwModeFandationInfoList = new ArrayList<HwModeFandationInfo>();
		for (int i = 0; i < hwModePresenter.getModeList().size(); i++) {
			hwModeFandationInfoList.add(hwModePresenter.getModeList().get(i));
		}
		HwModeAdapter modeAdapter = new HwModeAdapter(getActivity(),
				hwModeFandationInfoList, 2);
		modeGridView.setAdapter(modeAdapter);
	}

	/**
	 * 清理场景列表数据
	 */
	public void clearModeData() {
		// Binds an adapter over an empty list, which blanks the grid while leaving the presenter's
		// modes untouched.
		List<HwModeFandationInfo> hwModeFandationInfoList = new ArrayList<HwModeFandationInfo>();
		hwModeFandationInfoList.clear();
		HwModeAdapter modeAdapter = new HwModeAdapter(getActivity(),
				hwModeFandationInfoList, 2);
		modeGridView.setAdapter(modeAdapter);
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

	// -------------------- 左顶部侧菜单 -----------------------

	/**
	 * 主页左边菜单按钮
	 */
	public void onCurrencyLeftMenu() {
		((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
	}

	/**
	 * 显示场景列表
	 */
	public void onCurrencyOperating() {
		ActionSheetDialog();
	}

	/**
	 * dialog
	 */
	private void ActionSheetDialog() {
		// Entries follow the presenter's list order, so a tapped position is also that mode's
		// index in the list.
		String[] stringItems = new String[hwModePresenter.getModeList().size()];
		for (int i = 0; i < hwModePresenter.getModeList().size(); i++) {
			stringItems[i] = hwModePresenter.getModeList().get(i)
					.getModeName();
		}
		final ActionSheetDialog dialog = new ActionSheetDialog(getActivity(),
				stringItems, null);
		dialog.title(getString(R.string.hw_mode_list_title)).titleTextSize_SP(14.5f).show();

		dialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
				// Passes the tapped position straight to the presenter to run that mode, then
				// closes the sheet.
				hwModePresenter.ctrlModeInfo(position);
				dialog.dismiss();
			}
		});
	}

	/**
	 * 显示连接服务器
	 */
	public void showNetworkConnection() {
		if (hwCurrencyTopNetwork != null) {
			hwCurrencyTopNetwork.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏连接服务器
	 */
	public void hideNetworkConnection() {
		if (hwCurrencyTopNetwork != null) {
			hwCurrencyTopNetwork.setVisibility(View.GONE);
		}
	}

	/**
	 * 主页添加按钮
	 */
	public void onCurrencyAdd() {
		// 跳转添加场景页面
		Intent intentMainActivity = new Intent(getActivity(), HwModeAddActivity.class);
		startActivity(intentMainActivity);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
