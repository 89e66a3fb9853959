/*
 * Edits an existing lock user held in hwFingerprintLockInfo, which initData reads, so it must be
 * filled before initData runs. Saving changes only the mode and the user name before calling
 * editLockUserInfo. Success and failure both send the same 4-byte command, pause 500 ms, set
 * result 1004 and finish; failure first shows the error from the intent.
 */
package com.seltano.main.view.fingerprintlock;

import android.content.Intent;

import com.smarthome.main.model.HwSendData;
import com.smarthome.main.model.bean.HwModeFandationInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.common.HwErrorCode;

/**
 * 编辑用户信息
 */

public class HwDevLockUserEditActivity extends HwDevLockUserIncreaseActivity {

	/*
	 * 编辑保存数据
	 */
	@Override
	public void onSaveLockInfo() {
		// Id, user type and device id keep their loaded values; only the mode and name are
		// overwritten.
		hwFingerprintLockInfo.setLockMode((byte) modeId);
		hwFingerprintLockInfo.setLockUserName(mLockUserName.getText().toString());
		hwFingerprintLockPresenter.editLockUserInfo(hwFingerprintLockInfo);
	}

	/**
	 * 编辑成功
	 */
	@Override
	public void editSuccess() {
		/**
		 * 发送指令后返回上一层级
		 */
		byte[] cmdDate = new byte[4];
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

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {
		mLockUserName.setText(hwFingerprintLockInfo.getLockUserName());

		// Users of type 3, the type HwDevLockUserAddActivity assigns, cannot be renamed.
		if (hwFingerprintLockInfo.getLockUserType() == 3) {
			mLockUserName.setEnabled(false);
		}
		// 0xff means no mode, so the mode label keeps its layout text.
		if (hwFingerprintLockInfo.getLockMode() != (byte) 0xff) {
			mLockUserModeName.setText(hwModePresenter.getModeName(hwFingerprintLockInfo.getLockMode()));
		}

	}

	/**
	 * 显示所选模式名称
	 */
	@Override
	public void setModeName(int modeId) {
		// Here modeId is a position in the mode list, not a mode code.
		mLockUserModeName.setText(hwModePresenter.getModeList().get(modeId).modeName);
	}
	
	@Override
	public void editFailed(Intent intent) {
		// 显示错误的信息
		HwErrorCode.toastErrorInfo(intent, getApplicationContext());
		/**
		 * 发送指令后返回上一层级
		 */
		byte[] cmdDate = new byte[4];
		// Bytes 2 and 3 become 0xff, the same payload editSuccess sends.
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
