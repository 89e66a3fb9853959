/*
 * Runs the control screen for a door or fingerprint lock. onCreate builds the presenters, reads
 * devCode from the intent, asks the lock for its user list and sends the factory's index-5
 * command, then registers a receiver that updates the status and the battery view. The manage
 * button opens a password dialog picked by factory value; a correct password repeats the user-list
 * query and opens the user management screen. onClickControl turns view ids into factory command
 * bytes and sends them either directly or through the mode presenter, depending on mCurrentType.
 * The return button and the back key clear the presenter's lock info, and onDestroy unregisters
 * the receiver.
 */
package com.seltano.main.view.device.control;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.smarthome.main.constant.HwConstantSendDeviceCmd;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.common.HwBattery;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.presenter.control.HwAreaPresenter;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.fingerprintlock.HwFingerprintLockPresenter;
import com.seltano.main.view.fingerprintlock.HwDevLockUnlockRecordActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 门锁类设备
 */
public class HwDevFingerprintLockActivity extends HwDevBaseActivity {
	/**当前设备*/
	int devCode;

	/**
	 * Set to this in initView, and passed to every presenter and toast.
	 */
	Context mContext;

	/**
	 * Looks up the current device's status and stored passwords by mCurrentElecCode.
	 */
	HwDevicePresenter hwDevicePresenter;
	HwAreaPresenter hwAreaPresenter;

	/**
	 * Holds the lock user names and lock or unlock info for devCode, which the unlock check and
	 * the clear-on-exit code read.
	 */
	HwFingerprintLockPresenter hwFingerprintLockPresenter;
	/**点击管理查询列表中的所有账户  标记*/
	private boolean isLockUserList = true;
	HwCustomProgressDialog hwCustomProgressDialog;
	/**
	 * 管理按钮
	 */
	private Button mHwDevCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up views in it.
		setContentView(R.layout.hw_dev_fingerprint_lock_control_activity);

		// initView runs before registerBroadcast because the receiver uses hwBattery and
		// hwDevicePresenter, which initView assigns.
		initView();
		registerBroadcast();

		// Gets the byte table for mCurrentDevFactory and sends its element at index 5 with value
		// 0, the same command that tapping the battery view sends; a factory missing from the map
		// makes get return null, and indexing it throws.
		byte nCmd = (HwConstantSendDeviceCmd.mFactoryMap.get(mCurrentDevFactory))[5]; byte[] nValue = new byte[1]; ElectricSendCmd(mCurrentElecCode, 0, nCmd, nValue[0]);
	}
	/** HwBattery 电池刷新 */
	private HwBattery hwBattery;
	/**
	 * 注册广播
	 */
	public void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_device_state_change");
		filter.addAction("action_lock_electrivty_change");
		// Handled by actionReceiver and unregistered in onDestroy, so the two calls must stay
		// paired.
		registerReceiver(actionReceiver, filter);

	}

	/**
	 * 获取实例
	 */
	public void initView() {
		mContext = this;
		hwDevicePresenter = new HwDevicePresenter(mContext);
		hwAreaPresenter = new HwAreaPresenter(mContext);
		// 指纹锁
		hwFingerprintLockPresenter = new HwFingerprintLockPresenter(mContext);

		/** 电池刷新 */
		hwBattery = (HwBattery) findViewById(R.id.user_charge);
		// Starts the battery view at 1, the top of the 0 to 1 fraction the receiver passes in
		// (percent divided by 100).
		hwBattery.setPower(1);

		// Defaults to 0 when the extra is absent; devCode keys the presenter's lock lists and is
		// passed on to the screens this one opens.
		devCode = getIntent().getIntExtra("dev_code", 0);

		((TextView) findViewById(R.id.hw_dev_control_general_name)).setText(electricName);

		mHwDevCode = (Button) findViewById(R.id.hw_general_dev_code);
		mHwDevCode.setText(R.string.hw_dev_lock_management_text);
		// 管理按钮
		mHwDevCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Factory 125 checks the password from getElectricPwdByDevCode and 126 the one
				// from getElectricPwdByDevCodeSix; any other factory value does nothing on tap.
				if (mCurrentDevFactory==125)
				showDoorPwdAlertDialog();
				else if (mCurrentDevFactory==126)
					showDoorPwdAlertDialogSix();
			}
		});

		findViewById(R.id.hw_general_dev_return).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/** 返回页面后清空 门锁用户名列表 */
				if (hwFingerprintLockPresenter.getUnlockInfoList(devCode) != null) {
					if (hwFingerprintLockPresenter.getUnlockInfoList(devCode) != null) {
						// Clears the presenter's lock info only when the unlock-info list for
						// devCode is non-null, then leaves the screen.
						hwFingerprintLockPresenter.clearAllLockInfo();
					}
				}
				finish();
			}
		});
			// Asks for the lock's user list as soon as the views are ready; the same request is
			// sent again after a correct manage password.
			sendLockUserList();

	}

	/**发送查询门锁用户列表*/
	public void sendLockUserList(){
		// Builds the payload {0, 0, 0xFF, 0xFF}: the two 0xFF bytes are copied into indexes 2 and
		// 3, and indexes 0 and 1 keep their default of zero.
		byte[] cmdDate =new byte[4]; byte[] cmdDateFF={(byte) 0xff,(byte) 0xff}; System.arraycopy(cmdDateFF,0,cmdDate,2,cmdDateFF.length);

		// Wraps the payload with bytes 20 and 36; the unlock-record query uses the same payload
		// with 20 and 35. Both pass 8000 as the second argument.
		HwSendData.SendCmd(HwProjectUtil.backSendCmdByte2(cmdDate, (byte) 20, (byte) 36),8000);

	}

	/**
	 * 刷新锁状态/锁电量
	 */
	public void refreshStatus() {

		hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode).getElectricStatus().getCmdData();
		hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode).getElectricStatus().getValue();

	}

	/**
	 * 为控件添加点击事件
	 * 
	 * @param v
	 */
	public void onClickControl(View v) {

		// Ids the switch doesn't match leave nCmd at 0 and still reach the send code below.
		byte nCmd = 0;
		// The single zero byte is the value sent with every command here.
		byte[] nValue = new byte[1];

		byte[] cmdDate =new byte[4];
		byte[] cmdDateFF={(byte) 0xff,(byte) 0xff};

		switch (v.getId()) {
			// 指纹锁解锁按钮
			case R.id.hw_fingerprint_lock_switch:
			// Unlock is allowed only when the logged-in account name appears in the lock's user
			// names for devCode; otherwise a toast is shown and the method returns without
			// sending.
			if (hwFingerprintLockPresenter.getAllLockUserName(devCode).contains(HwAppConfigManager.getAccountUserName(mContext))) {
				// Index 1 of the factory's byte table is the command used for unlocking.
				nCmd = (HwConstantSendDeviceCmd.mFactoryMap.get(mCurrentDevFactory))[1]; }
			else { HwProjectUtil.showToast(mContext, getResources().getString(R.string.hw_dev_lock_current_user_not_added), Toast.LENGTH_SHORT);

				return; }
			break;
			case R.id.user_charge:

				nCmd = (HwConstantSendDeviceCmd.mFactoryMap.get(mCurrentDevFactory))[5]; break;

			case R.id.hw_dev_unlock_record_btn:
				//查询开锁记录
				System.arraycopy(cmdDateFF,0,cmdDate,2,cmdDateFF.length);
				// Sends the record query, opens the record screen with devCode, and returns so the
				// generic send below is skipped.
				HwSendData.SendCmd(HwProjectUtil.backSendCmdByte2(cmdDate, (byte) 20, (byte) 35),8000);
				Intent intent = new Intent(mContext, HwDevLockUnlockRecordActivity.class);
				intent.putExtra("devCode", devCode);
				startActivity(intent);
				return;
		}
		// Type 1 sends the command straight to the device. Type 2 stores an 8-byte command in mode
		// slot mModeDevIndex, for example {2, nCmd, 1, 0, 0, 0, 0, 0}. Any other type sends
		// nothing.
		if (mCurrentType == 1) {
			ElectricSendCmd(mCurrentElecCode, 0, nCmd, nValue[0]);
		} else if (mCurrentType == 2) {
			byte[] cmd = new byte[8]; cmd[0] = 2; cmd[1] = nCmd; cmd[2] = 1; hwModePresente.setMOdeDevCmd(mModeDevIndex,cmd);
		}
	}

	/***
	 * 点击管理发送指令查询用户弹框
	 */
	public void showDoorPwdAlertDialog() {

		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hw_door_password_input_dialog, null);
		final Dialog dialog = new Dialog(this);

		// 不显示Title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.setContentView(layout);
		// The dialog can't be cancelled, so only the close icon or a correct password dismisses
		// it; a wrong or empty entry keeps it open.
		dialog.setCancelable(false);

		final EditText mETPassWord = (EditText) layout.findViewById(R.id.et_dialog_confirmphoneguardpswd);
		// 设置自动弹出软键盘
		mETPassWord.setFocusable(true);
		mETPassWord.setFocusableInTouchMode(true);
		mETPassWord.requestFocus();
		mETPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// Waits 200 ms before showing the soft keyboard so the dialog has time to show, then
		// cancels the timer after its one run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) HwDevFingerprintLockActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mETPassWord, 0);
				timer.cancel();
			}
		}, 200);
		final ImageView btnCancel = (ImageView) layout.findViewById(R.id.iv_close);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		final Button btnOK = (Button) layout.findViewById(R.id.btn_dialog_resolve_confirmphoneguardpswd);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Input that is empty after trimming only shows the hint toast. Otherwise the text
				// is compared with the device's stored password bytes for mCurrentElecCode,
				// converted to a string.
				if (HwProjectUtil.isTrimEmpty(mETPassWord.getText().toString())) {
					HwProjectUtil.showToast(HwDevFingerprintLockActivity.this,
							getString(R.string.hw_login_textview_pwd_hint), Toast.LENGTH_SHORT);
				} else if (mETPassWord.getText().toString()
						.equals(HwProjectUtil.byteToString(hwDevicePresenter.getElectricPwdByDevCode(
								mCurrentElecCode)))) {

					dialog.dismiss();

					/*发送查询  门锁用户命令*/
					byte[] cmdDate =new byte[4]; byte[] cmdDateFF={(byte) 0xff,(byte) 0xff}; System.arraycopy(cmdDateFF,0,cmdDate,2,cmdDateFF.length);

					HwSendData.SendCmd(HwProjectUtil.backSendCmdByte2(cmdDate, (byte) 20, (byte) 36),8000);


					// The management screen receives devCode and the factory value so it can act
					// on the same lock.
					Intent intent = new Intent(HwDevFingerprintLockActivity.this, HwDevFingerprintLockUserManagementActivity.class);
					intent.putExtra("devCode", devCode);
					intent.putExtra("devFactory", mCurrentDevFactory);

					startActivity(intent);
					isLockUserList = true;
				} else {
					// A mismatch only shows a toast and leaves the dialog open for another try.
					HwProjectUtil.showToast(HwDevFingerprintLockActivity.this,
							getString(R.string.camera_password_error), Toast.LENGTH_SHORT);
				}
			}
		});

	}
	/**
	 * Same dialog and flow as showDoorPwdAlertDialog, but it checks the password from
	 * getElectricPwdByDevCodeSix; it opens for factory 126.
	 */
	public void showDoorPwdAlertDialogSix() {

		LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hw_door_password_input_dialog, null);
		final Dialog dialog = new Dialog(this);

		// 不显示Title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.setContentView(layout);
		dialog.setCancelable(false);

		final EditText mETPassWord = (EditText) layout.findViewById(R.id.et_dialog_confirmphoneguardpswd);
		// 设置自动弹出软键盘
		mETPassWord.setFocusable(true);
		mETPassWord.setFocusableInTouchMode(true);
		mETPassWord.requestFocus();
		mETPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) HwDevFingerprintLockActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(mETPassWord, 0);
				timer.cancel();
			}
		}, 200);
		final ImageView btnCancel = (ImageView) layout.findViewById(R.id.iv_close);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		final Button btnOK = (Button) layout.findViewById(R.id.btn_dialog_resolve_confirmphoneguardpswd);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (HwProjectUtil.isTrimEmpty(mETPassWord.getText().toString())) {
					HwProjectUtil.showToast(HwDevFingerprintLockActivity.this,
							getString(R.string.hw_login_textview_pwd_hint), Toast.LENGTH_SHORT);
				} else if (mETPassWord.getText().toString()
						.equals(HwProjectUtil.byteToString(hwDevicePresenter.getElectricPwdByDevCodeSix(
								mCurrentElecCode)))) {

					dialog.dismiss();

					byte[] cmdDate =new byte[4]; byte[] cmdDateFF={(byte) 0xff,(byte) 0xff}; System.arraycopy(cmdDateFF,0,cmdDate,2,cmdDateFF.length);
					//查询门锁现有用户列表
					HwSendData.SendCmd(HwProjectUtil.backSendCmdByte2(cmdDate, (byte) 20, (byte) 36),8000);


					Intent intent = new Intent(HwDevFingerprintLockActivity.this, HwDevFingerprintLockUserManagementActivity.class);
					intent.putExtra("devCode", devCode);
					intent.putExtra("devFactory", mCurrentDevFactory);

					startActivity(intent);
					isLockUserList = true;
				} else {
					HwProjectUtil.showToast(HwDevFingerprintLockActivity.this,
							getString(R.string.camera_password_error), Toast.LENGTH_SHORT);
				}
			}
		});

	}
	/**
	 * 广播接收器
	 */
	BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent.getAction().equals("action_device_state_change")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "设备状态同步");
				refreshStatus();

				// After the refresh, copies the device's current status command data into
				// mCurrentDevStatus.
				mCurrentDevStatus = hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode).getElectricStatus().getCmdData();
			}
			/** 电池电量显示 */
			if (intent.getAction().equals("action_lock_electrivty_change")) {
				// Falls back to 60 when the broadcast carries no lockBattery extra.
				int electrivty = intent.getIntExtra("lockBattery", 60);
				HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "电池电量" + electrivty);
				// Casts to float before dividing so the percent becomes a fraction, for example 45
				// gives 0.45; plain int division would give 0.
				hwBattery.setPower((float) electrivty / 100);
			}
		}
	};

	/** 点击返回按钮 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key clears the lock info, and every key is still passed on to the
		// superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			/** 返回页面后清空 门锁用户名列表 */
			if (hwFingerprintLockPresenter.getLockInfoList(devCode) != null) {
				if (hwFingerprintLockPresenter.getLockInfoList(devCode) != null) {
					hwFingerprintLockPresenter.clearAllLockInfo();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in registerBroadcast, so the receiver is not left
		// registered after the activity is gone.
		unregisterReceiver(actionReceiver);

	}

}
