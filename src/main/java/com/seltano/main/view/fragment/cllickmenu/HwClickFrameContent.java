/*
 * Runs a bottom tab bar whose home, area and mode tabs switch among three child fragments sharing
 * one container, while a video tab opens a live-view activity and a voice tab starts voice control
 * once record-audio permission is held. initFragment creates and attaches the children once, hides
 * them all and shows slot 0; setFragment then swaps visibility, tracking the shown slot in
 * mShowFragmentIndex. Most public methods forward calls from outside to one child, either a fixed
 * slot cast to its concrete type or whichever slot is shown. These forwards and the tab handlers
 * need initFragment to have filled the array first. Permission dialogs lead either to a runtime
 * request through PermissionFragment or to the system app-details screen.
 */
package com.seltano.main.view.fragment.cllickmenu;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.funsdkdemo.devices.ActivityGuideMediaRealPlay;
import com.jni.HwNet;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.App;
import com.seltano.main.R;
import com.seltano.main.permission.PermissionFragment;
import com.seltano.main.permission.imp.OnPermissionsResult;
import com.seltano.main.utils.ProjectUtils;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;

import java.util.List;

@SuppressLint("InflateParams")
public class HwClickFrameContent extends PermissionFragment {
	/**
	 * Slot order is fixed: 0 home, 1 area, 2 mode. Every forwarding method casts a slot to the
	 * matching class, so initFragment must fill the slots in this order.
	 */
	private Fragment mClickContent[] = new Fragment[3];
	private View clickFrameView;


	private RelativeLayout homeLayout;
	private RelativeLayout areaLayout;
	private RelativeLayout videoLayout;
	private RelativeLayout modeLayout;
	private RelativeLayout voiceLayout;


	/**
	 * Slot of the child now visible. setFragment hides the slot at this index before overwriting
	 * it, so it must always name the shown child. initFragment resets it to 0.
	 */
	private int mShowFragmentIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflating with a null parent means layout params on the root element of the XML are not
		// applied; the class-level InflateParams suppression covers this call.
		clickFrameView = inflater.inflate(R.layout.hw_click_frame_content, null);
		// When a navigation bar is showing, the activity's content view gets bottom padding of
		// that bar's height, so the tab bar sits above it.
		if (HwProjectUtil.hasNavigationBarShow(getActivity())) {
			getActivity().getWindow().getDecorView().findViewById(android.R.id.content)
					.setPadding(0, 0, 0, HwProjectUtil.getNavigationBarHeight(getActivity()));
		}
		// Views are bound before the children exist. That is enough because the click handlers
		// read mClickContent only when tapped, and initFragment has filled it by then.
		initView();
		initFragment();
		return clickFrameView;
	}

	private void initView() {
		homeLayout = clickFrameView.findViewById(R.id.rela_home);
		areaLayout = clickFrameView.findViewById(R.id.rela_area);
		voiceLayout = clickFrameView.findViewById(R.id.rela_voice);
		videoLayout = clickFrameView.findViewById(R.id.rela_video);
		modeLayout = clickFrameView.findViewById(R.id.rela_mode);

		// Home starts highlighted to match initFragment, which shows slot 0.
		homeLayout.setSelected(true);

		homeLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// setFragment and selectLayout are called together so that the visible child and
				// the highlighted tab stay in step; home then reloads its favorites and title.
				setFragment(0);
				selectLayout(0);
				((HwClickFrameHome)mClickContent[0]).refreshFavorite();
				((HwClickFrameHome)mClickContent[0]).setModeTopTitle();
			}
		});

		areaLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFragment(1);
				selectLayout(1);
				((HwClickFrameArea)mClickContent[1]).setAreaTopTitle();
			}
		});

		voiceLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 没有录音权限时先弹出权限说明
				if (ProjectUtils.lacksPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
					// Without the permission, the explanation dialog comes first. Its authorize
					// button triggers the runtime request, and only a grant starts voice control.
					showSettingDesDialog(getContext());
				} else {
					HwClickFragmeVoice.getInstance(getActivity()).onControl();
				}
			}
		});
		videoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The activity is started on the host activity, so the result reaches the
				// activity's onActivityResult under the request code shared with
				// HwSlidingFrameContent, not this fragment.
				getActivity().startActivityForResult(new Intent(getActivity(), ActivityGuideMediaRealPlay.class),
						HwSlidingFrameContent.REQUEST_CODE_CAMERA_SELECT_MONITOR);
			}
		});
		modeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Slot 2 holds the mode child, matching index 2 in selectLayout.
				setFragment(2);
				selectLayout(2);
				((HwClickFrameMode)mClickContent[2]).setModeTopTitle();
			}
		});
	}

	/**
	 * 动态申请录音权限
	 */
	public void requestPermission(String permission){
		// The grant decides the path: allowed starts voice control; denied or permanently
		// forbidden shows the two-argument dialog that sends the user to app settings.
		requestPermission(new OnPermissionsResult() {
			@Override
			public void onAllow(List<String> permissions) {
				HwClickFragmeVoice.getInstance(getActivity()).onControl();
			}

			@Override
			public void onNoAllow(List<String> permissions) {
				showSettingDesDialog(getContext(),getString(R.string.hw_permission_apply_voice));
			}

			@Override
			public void onForbid(List<String> permissions) {
				showSettingDesDialog(getContext(),getString(R.string.hw_permission_apply_voice));
			}
		}, permission);
	}

	/**
	 * Explains the voice permission with fixed text. The dialog cannot be cancelled, so the user
	 * must press refuse or authorize.
	 */
	public void showSettingDesDialog(Context context) {
		LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.hw_login_privacyrule_dialog, null);
		Dialog dialog = new Dialog(context);
		// requestWindowFeature has to run before setContentView, so the title bar is removed
		// first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.setContentView(ll);
		dialog.setCancelable(false);
		TextView privacyRule = ll.findViewById(R.id.privacy_tv);
		TextView privacy_tv_title = ll.findViewById(R.id.hw_door_password_dialog_title);
		privacy_tv_title.setText("权限申请");
		privacyRule.setText("\n为保障您正常使用新生智能语音控制服务，以便更快捷的为您控制智能家居，请在系统授权时允许我们访问你的语音、录音权限\n步骤：\n1.点击权限管理\n2.开启语音、录音权限");
		Button iv_close = ll.findViewById(R.id.iv_close);
		iv_close.setText(R.string.hw_btn_refuse);
		iv_close.setOnClickListener(v -> {
			dialog.dismiss();
			// Refusing runs initView again, which looks the views up again, re-attaches every tab
			// listener and marks home selected, then restores the highlight of the tab now shown.
			initView();
			selectLayout(mShowFragmentIndex);
		});

		Button iv_ok = ll.findViewById(R.id.iv_ok);
		iv_ok.setText(R.string.hw_btn_authorization);
		iv_ok.setOnClickListener(v -> {
			dialog.dismiss();
			// Authorize moves on to the runtime RECORD_AUDIO request, whose callbacks are set up
			// in requestPermission.
			requestPermission(Manifest.permission.RECORD_AUDIO);
		});
	}

	/**
	 * 初始化Fragment
	 */
	public void initFragment() {
		// All three children stay attached to the same container and are only hidden or shown
		// afterwards, so each keeps its views and state across tab switches.
		mClickContent[0] = new HwClickFrameHome();
		mClickContent[1] = new HwClickFrameArea();
		mClickContent[2] = new HwClickFrameMode();

		getFragmentManager().beginTransaction().add(R.id.click_frame_content, mClickContent[0]).commit();
		getFragmentManager().beginTransaction().add(R.id.click_frame_content, mClickContent[1]).commit();
		getFragmentManager().beginTransaction().add(R.id.click_frame_content, mClickContent[2]).commit();
		mShowFragmentIndex = 0;
		int nContentSize = mClickContent.length;
		// Transactions run in commit order. Hiding every slot and then showing slot 0 leaves
		// exactly home visible after startup.
		for (int i = 0; i < nContentSize; i++) {
			getFragmentManager().beginTransaction().hide(mClickContent[i]).commit();
		}
		getFragmentManager().beginTransaction().show(mClickContent[mShowFragmentIndex]).commit();

	}

	/**
	 * 设置Fragment
	 */
	public void setFragment(int selectIndex) {
		// The old slot is hidden before the index moves. For example, going from 0 to 2 hides
		// home, sets the index to 2 and shows mode. Picking the shown slot again hides it and then
		// shows it, so it stays visible.
		getFragmentManager().beginTransaction().hide(mClickContent[mShowFragmentIndex]).commit();
		mShowFragmentIndex = selectIndex;
		getFragmentManager().beginTransaction().show(mClickContent[mShowFragmentIndex]).commit();

	}

	/**
	 * 显示网关正在连接
	 */
	public void showNetworkConnection() {
		// Forwards to whichever child is shown. The branch for index 3 has no child and does
		// nothing.
		if (mShowFragmentIndex == 0) {
			((HwClickFrameHome) mClickContent[mShowFragmentIndex]).showNetworkConnection();
		} else if (mShowFragmentIndex == 1) {
			((HwClickFrameArea) mClickContent[mShowFragmentIndex]).showNetworkConnection();
		} else if (mShowFragmentIndex == 2) {
			((HwClickFrameMode) mClickContent[mShowFragmentIndex]).showNetworkConnection();
		} else if (mShowFragmentIndex == 3) {

		}
	}

	/**
	 * 隐藏网关正在连接
	 */
	public void hideNetworkConnection() {
		// Mirrors showNetworkConnection, targeting only the visible child.
		if (mShowFragmentIndex == 0) {
			((HwClickFrameHome) mClickContent[mShowFragmentIndex]).hideNetworkConnection();
		} else if (mShowFragmentIndex == 1) {
			((HwClickFrameArea) mClickContent[mShowFragmentIndex]).hideNetworkConnection();
		} else if (mShowFragmentIndex == 2) {
			((HwClickFrameMode) mClickContent[mShowFragmentIndex]).hideNetworkConnection();
		} else if (mShowFragmentIndex == 3) {

		}
	}

	/*=============================================================================
   		点击事件导航条
   =============================================================================*/
	public void selectLayout(int index) {
		// The three switchable tabs are cleared first, then only the matching one is set. For
		// example, index 1 leaves area as the only selected tab.
		homeLayout.setSelected(false);
		areaLayout.setSelected(false);
		((RelativeLayout) modeLayout).setSelected(false);
		if (index == 0) {
			homeLayout.setSelected(true);
		}
		if (index == 1) {
			areaLayout.setSelected(true);
		}
		if (index == 3) {
			videoLayout.setSelected(true);
		}
		if (index == 2) {
			((RelativeLayout) modeLayout).setSelected(true);
		}
	}

	/**
	 * This and the forwards below always target a fixed slot, whether or not that child is
	 * visible.
	 */
	public void refreshFavorite() {
		((HwClickFrameHome) mClickContent[0]).refreshFavorite();
	}

	public void refreshHomeData() {
		((HwClickFrameHome) mClickContent[0]).promptVisibility();;
	}

	public void gatwayLoginHome() {
		((HwClickFrameHome)mClickContent[0]).gatewayLogin();
	}

	public void gatewayLoginDismiss() {
		((HwClickFrameHome)mClickContent[0]).gatewayLoginDismiss();
	}

	public void autoGatewayHome() {
		((HwClickFrameHome)mClickContent[0]).autoGateway();
	}

	public void saveGatewayAuto() {
		((HwClickFrameHome)mClickContent[0]).saveGatewayAuto();
	}


	/**
	 * Besides the area pager, the home prompt visibility is refreshed, since area changes affect
	 * what home shows.
	 */
	public void refreshAreaData() {
		((HwClickFrameArea)mClickContent[1]).refreshViewPager();
		((HwClickFrameHome) mClickContent[0]).promptVisibility();;
	}


	public void clearViewPager() {
		((HwClickFrameArea)mClickContent[1]).clearViewPager();
	}

	public void clearModeData() {
		((HwClickFrameMode)mClickContent[2]).clearModeData();
	}

	public void refresModeData() {
		((HwClickFrameMode)mClickContent[2]).refreshModeData();
	}

	/**
	 * 刷新房间中的设备列表
	 */
	public void refreshDeviceData(int areaId) {
		((HwClickFrameArea) mClickContent[1]).refreshDeviceData(areaId);
		((HwClickFrameHome) mClickContent[0]).promptVisibility();;
		((HwClickFrameHome) mClickContent[0]).refreshFavorite();
	}

	/**
	 * 刷新设备的状态
	 *
	 */
	public void refreshDeviceStatus () {
		((HwClickFrameArea) mClickContent[1]).refreshDeviceStatus();
		((HwClickFrameHome) mClickContent[0]).refreshFavorite();
	}

	/**
	 * 刷新场景的状态
	 */
	public void refreshModeData () {
		((HwClickFrameMode) mClickContent[2]).refreshModeData();
	}

	/**
	 * Routes the toolbar's left-menu action to the visible child.
	 */
	public void onCurrencyLeftMenu() {
		if (mShowFragmentIndex == 0) {
			((HwClickFrameHome) mClickContent[mShowFragmentIndex]).onCurrencyLeftMenu();
		} else if (mShowFragmentIndex == 1) {
			((HwClickFrameArea) mClickContent[mShowFragmentIndex]).onCurrencyLeftMenu();
		} else if (mShowFragmentIndex == 2) {
			((HwClickFrameMode) mClickContent[mShowFragmentIndex]).onCurrencyLeftMenu();
		} else if (mShowFragmentIndex == 3) {

		}
	}

    /**
     * Routes the shared operate action to the visible child; indexes outside 0 to 2 do nothing.
     */
    public void onCurrencyOperating() {
        if(mShowFragmentIndex == 0) {
            ((HwClickFrameHome) mClickContent[mShowFragmentIndex]).onCurrencyOperating();
        } else if(mShowFragmentIndex == 1) {
            ((HwClickFrameArea)mClickContent[mShowFragmentIndex]).onCurrencyOperating();
        } else if(mShowFragmentIndex == 2) {
            ((HwClickFrameMode)mClickContent[mShowFragmentIndex]).onCurrencyOperating();
        }
    }

	public void onVideoResultOk(Intent data) {

	}

    /**
     * Routes the shared add action to the visible child in the same way.
     */
    public void onCurrencyAdd() {
        if(mShowFragmentIndex == 0) {
            ((HwClickFrameHome) mClickContent[mShowFragmentIndex]).onCurrencyAdd();
        } else if(mShowFragmentIndex == 1) {
            ((HwClickFrameArea)mClickContent[mShowFragmentIndex]).onCurrencyAdd();
        } else if(mShowFragmentIndex == 2) {
            ((HwClickFrameMode)mClickContent[mShowFragmentIndex]).onCurrencyAdd();
        }
    }

	/**
	 * Inflates with the fragment's context but launches settings through the passed context, which
	 * is cast to Activity. Refuse only dismisses the dialog.
	 */
	public void showSettingDesDialog(Context context, String des) {
		LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.hw_login_privacyrule_dialog, null);
		Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.setContentView(ll);
		dialog.setCancelable(false);
		TextView privacyRule = ll.findViewById(R.id.privacy_tv);
		TextView privacy_tv_title = ll.findViewById(R.id.hw_door_password_dialog_title);
		privacy_tv_title.setText("权限申请");
		privacyRule.setText(des);
		Button iv_close = ll.findViewById(R.id.iv_close);
		iv_close.setText(R.string.hw_btn_refuse);
		iv_close.setOnClickListener(v -> dialog.dismiss());
		Button iv_ok = ll.findViewById(R.id.iv_ok);
		iv_ok.setText(R.string.hw_btn_authorization);
		iv_ok.setOnClickListener(v -> {
			dialog.dismiss();
			// A package-scheme URI built from the app's package name opens this app's details
			// page. The request code 1 is returned to that activity.
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", context.getPackageName(), null));
			((Activity) context).startActivityForResult(intent, 1);
		});
	}

	/**
	 * Uses the same dialog layout as the permission dialogs; authorize runs the runtime
	 * WRITE_EXTERNAL_STORAGE request instead of opening settings.
	 */
	public void showLocalAuthorityDesDialog(Context context, String des) {
		LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.hw_login_privacyrule_dialog, null);
		Dialog dialog = new Dialog(getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.setContentView(ll);
		dialog.setCancelable(false);
		TextView privacyRule = ll.findViewById(R.id.privacy_tv);
		TextView title_tv = ll.findViewById(R.id.hw_door_password_dialog_title);
		title_tv.setText("权限申请");
		privacyRule.setText(des);
		Button iv_close = ll.findViewById(R.id.iv_close);
		iv_close.setText(R.string.hw_btn_refuse);
		iv_close.setOnClickListener(v -> dialog.dismiss());
		Button iv_ok = ll.findViewById(R.id.iv_ok);
		iv_ok.setText(R.string.hw_btn_authorization);
		iv_ok.setOnClickListener(v -> {
			dialog.dismiss();
			requestExternalStoragePermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		});
	}

	public void setAreaViewPagerSelect(int position) {
		((HwClickFrameArea)mClickContent[1]).setAreaViewPagerSelect(position);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public void getLocalAuthority() {
		// Entry point for callers: it shows the storage explanation first, so the runtime request
		// happens only after the user presses authorize.
		showLocalAuthorityDesDialog(getContext(),getString(R.string.hw_permission_apply_WRITE_EXTERNAL_STORAGE));
	}

	public void requestExternalStoragePermission(String permission){
		requestPermission(new OnPermissionsResult() {
			@Override
			public void onAllow(List<String> permissions) {
				// On grant, the native network layer is started with App's file and server address
				// strings, each converted to bytes in the platform default charset. Denial and
				// forbid do nothing.
				HwNet.appInit(App.fileAddress.getBytes(),App.serverAddress.getBytes());
			}

			@Override
			public void onNoAllow(List<String> permissions) {

			}

			@Override
			public void onForbid(List<String> permissions) {

			}
		}, permission);
	}
}
