/*
 * Adds a new user to a fingerprint lock, with behaviour chosen by the factory value read for
 * devCode. For 0x7d the name is fixed to the account user name, the id field is hidden, the id
 * comes from HwProjectUtil.algorithmSorting over the existing users, and a name already present
 * blocks the add with a toast. For 0x7e the id and name come from the user's input. Any other
 * value adds nothing. Success and failure both send the same command, pause 500 ms, return result
 * 1004 and finish.
 */
package com.seltano.main.view.fingerprintlock;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwFingerprintLockInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.common.HwErrorCode;

/**
 * 添加用户信息
 */

public class HwDevLockUserAddActivity extends HwDevLockUserIncreaseActivity {
	/**
	 * 初始化指纹锁用户添加
	 */
	@Override
	public void initLockIncrease() {
		// Kept in a field because onSaveLockInfo branches on the same value.
		deviceFactory = hwDevicePresenter.getElectricFactoryaByDevCode(devCode);
		if (deviceFactory == 0x7d) {
			mLockUserName.setFocusable(false);
			mLockUserName.setText(HwAppConfigManager.getAccountUserName(this));
			userIdLinearLayout.setVisibility(View.GONE);
		} else if (deviceFactory == 0x7e) {
			mLockUserName.setText("");
			userIdLinearLayout.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 保存数据
	 */
	@Override
	public void onSaveLockInfo() {
		hwFingerprintLockInfo = new HwFingerprintLockInfo();
		hwFingerprintLockInfo.setLockDevId(devCode);
		// Type 3 is the type that HwDevLockUserEditActivity locks against renaming.
		hwFingerprintLockInfo.setLockUserType((byte) 3);
		hwFingerprintLockInfo.setLockMode((byte) modeId);
		if (deviceFactory == 0x7d) {
			hwFingerprintLockInfo
					.setLockUserId(HwProjectUtil.algorithmSorting(hwFingerprintLockPresenter.getLockInfoList(devCode)));
			hwFingerprintLockInfo.setLockUserName(HwAppConfigManager.getAccountUserName(this));
			// With no users yet, the account user is added without a duplicate check.
			if (hwFingerprintLockPresenter.getLockInfoList(devCode).size() <= 0) {
				hwFingerprintLockPresenter.addLockUserInfo(hwFingerprintLockInfo);
			} else {
				// Duplicates are detected by user name, not by id.
				if (!hwFingerprintLockPresenter.getAllLockUserName(devCode)
						.contains(HwAppConfigManager.getAccountUserName(mContext))) {
					hwFingerprintLockPresenter.addLockUserInfo(hwFingerprintLockInfo);
				} else {
					HwProjectUtil
							.showToast(mContext, getResources().getString(R.string.hw_dev_lock_current_user_has_added),
									Toast.LENGTH_SHORT);
				}
			}
		} else if (deviceFactory == 0x7e) {
			// parseInt throws NumberFormatException if the id field is empty or not a decimal
			// integer.
			hwFingerprintLockInfo.setLockUserId(Integer.parseInt(mLockUserCode.getText().toString()));
			hwFingerprintLockInfo.setLockUserName(mLockUserName.getText().toString());
			hwFingerprintLockPresenter.addLockUserInfo(hwFingerprintLockInfo);
		}
	}

	/**
	 * 添加成功
	 */
	@Override
	public void addSuccess() {
		/**
		 * 发送指令后返回上一层级
		 */
		byte[] cmdDate = new byte[4];
		// Bytes 2 and 3 of the 4-byte payload are set to 0xff and bytes 0 and 1 stay 0. The
		// payload is then wrapped with 20 and 36 and sent with 8000.
		byte[] cmdDateFF = new byte[] { (byte) 0xff, (byte) 0xff };
		System.arraycopy(cmdDateFF, 0, cmdDate, 2, cmdDateFF.length);
		HwSendData.SendCmd(
				HwProjectUtil.backSendCmdByte2(cmdDate, (byte) 20, (byte) 36),
				8000);
		try {
			// Blocks the calling thread for 500 ms after the command is sent and before the screen
			// closes.
			Thread.sleep(500);
		} catch (Exception e) {
			System.out.print(e);
		}
		// The caller receives result code 1004 whether the add succeeded or failed.
		setResult(1004);
		finish();
	}

	/**
	 * 添加失败
	 */
	@Override
	public void addFailed(Intent intent) {
		// 显示错误的信息
		HwErrorCode.toastErrorInfo(intent, getApplicationContext());
		/**
		 * 发送指令后返回上一层级
		 */
		byte[] cmdDate = new byte[4];
		// Same command, pause and result as addSuccess, run after the error toast.
		byte[] cmdDateFF = new byte[] { (byte) 0xff, (byte) 0xff };
		System.arraycopy(cmdDateFF, 0, cmdDate, 2, cmdDateFF.length);
		HwSendData.SendCmd(
				HwProjectUtil.backSendCmdByte2(cmdDate, (byte) 20, (byte) 36),
				8000);
		try {
			Thread.sleep(500);
		} catch (Exception e) {
			System.out.print(e);
		}
		setResult(1004);
		finish();
	}
}
