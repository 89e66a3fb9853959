/*
 * Edits one existing device by reusing the add-device screen from the superclass in edit mode.
 * initDeviceIncrease loads the device, either from the favorites or from an area's list depending
 * on the launch extras, and fills the form from it. It also keeps that device in hwElectricInfos
 * and devCode, which every later handler reads, so it has to run before any of them. Saving,
 * deleting and changing the password each show a progress dialog and hand the request to
 * hwDevicePresenter. The overridden success hooks then update the favorite record and close the
 * screen.
 */
package com.seltano.main.view.device;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;

import com.smarthome.main.constant.HwConstantSendDeviceCmd;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.db.FavoriteDevice;

public class HwDeviceEditActivity extends HwDeviceIncreaseActivity{
	/**
	 * Position of the device inside the favorites list or inside the area's device list, depending
	 * on displayType.
	 */
	int devIndex;
	int areaIndex;
	/**
	 * Device code captured at load. It keys the edit request and the stored-password lookup, even
	 * if the form changes later.
	 */
	int devCode;
	/**
	 * Starts as an empty instance, so an out-of-range devIndex in area mode leaves the form
	 * working on a blank device instead of a null one.
	 */
	HwElectricInfo hwElectricInfos = new HwElectricInfo();
	int displayType;
	/**
	 * Favorite state at load time. editDeviceSuccess compares it with the checkbox to decide
	 * whether to insert or delete.
	 */
	boolean isFavoriteDev = false;
	@Override
	public void initDeviceIncrease() {
		mDevSave.setVisibility(View.VISIBLE);
		deviceSearch.setVisibility(View.GONE);
		mDevAddPrompt.setVisibility(View.GONE);
		// The device ID is shown but cannot take keyboard focus, so it is not typed into here.
		mEtSetDevCode.setFocusable(false);
		devViewType = 1;
		Intent intent = getIntent();
		devIndex = intent.getIntExtra("devIndex", 0);
		areaIndex = intent.getIntExtra("areaIndex", 0);
		displayType = intent.getIntExtra("displayType", 0);
		// displayType 1 reads the device from the favorites by devIndex. Any other value indexes
		// the area's list, but only when devIndex is in range.
		if (displayType == 1) {
			hwElectricInfos = hwDevicePresenter.getFavoriteDevice(devIndex);
		} else {
			if (devIndex < hwDevicePresenter.getAreaEleList(areaIndex).size()) {
				hwElectricInfos = hwDevicePresenter.getAreaEleList(areaIndex).get(devIndex);
			}
		}
		devCode = hwElectricInfos.getDeviceCode();
		// Byte 0 of the attribute array holds the alarm zone index for alarm-type devices.
		mDevAlarmZoneIndex = hwElectricInfos.getAttribute()[0];
		mDevAreaIndex = areaIndex;
		mDevSlaveIndex = hwElectricInfos.getAuxIdx();
		mAddType = hwElectricInfos.getDeviceType();
		mMainView.setVisibility(View.GONE);
		mDevAddSetView.setVisibility(View.VISIBLE);
		TextView titleTextView = (TextView) findViewById(R.id.currency_top_text);
		titleTextView.setText(getString(R.string.hw_left_menu_edit_device));
		delDeviceBtn.setVisibility(View.VISIBLE);
		// Types 38 to 47 show the alarm-type row and hide the password row. Every other type shows
		// the factory row, and the password row only for types 7 and 63.
		switch (hwElectricInfos.getDeviceType()) {
		case 38:
		case 39:
		case 40:
		case 41:
		case 42:
		case 43:
		case 44:
		case 45:
		case 46:
		case 47:
			mAlarmTypeLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.dev_add_alarm_dividing_line).setVisibility(View.VISIBLE);
			mDevPwdLayout.setVisibility(View.GONE);
			mDevPwdTitle.setVisibility(View.GONE);
			break;
		default:
			mAlarmTypeLayout.setVisibility(View.GONE);
			findViewById(R.id.dev_add_alarm_dividing_line).setVisibility(View.GONE);
			mDevFactoryLayout.setVisibility(View.VISIBLE);
			// For type 7, the password is the 4 bytes at attribute offsets 1 to 4.
			if (hwElectricInfos.getDeviceType() == 7) {
				mDevPwdLayout.setVisibility(View.VISIBLE);
				mDevPwdTitle.setVisibility(View.VISIBLE);
				byte[] pwd = new byte[4];
				System.arraycopy(hwElectricInfos.getAttribute(), 1, pwd, 0,
						pwd.length);
				mEtPwd.setText(HwProjectUtil.byteToString(pwd));
				mDevCodeLayout.setVisibility(View.GONE);
			} else if (hwElectricInfos.getDeviceType() == 63) {
				mDevPwdLayout.setVisibility(View.VISIBLE);
				mDevPwdTitle.setVisibility(View.VISIBLE);
				mDevCodeLayout.setVisibility(View.GONE);
				// For type 63, the password length depends on the factory code. 0x7d reads 4 bytes
				// and 0x7e reads 6 bytes (offsets 1 to 6). Any other factory leaves the password
				// field as it was.
				if(hwElectricInfos.getDeviceFactory() == 0x7d){
					byte[] pwd = new byte[4];
					System.arraycopy(hwElectricInfos.getAttribute(), 1, pwd,
							0, pwd.length);
					mEtPwd.setText(HwProjectUtil.byteToString(pwd));
				}else if(hwElectricInfos.getDeviceFactory() == 0x7e){
					byte[] pwd = new byte[6];
					System.arraycopy(hwElectricInfos.getAttribute(), 1, pwd,
							0, pwd.length);
					mEtPwd.setText(HwProjectUtil.byteToString(pwd));
				}
			} else {
				mDevPwdLayout.setVisibility(View.GONE);
				mDevPwdTitle.setVisibility(View.GONE);
			}
			break;
		}
		devTypeImage.setImageResource(mDevTypeImages.getResourceId(hwElectricInfos.getDeviceType(), 0));
		mEtSetName.setText(hwElectricInfos.getDeviceNames());
		mEtSetDevCode.setText(HwProjectUtil.bytes2hex01(hwElectricInfos.getDeviceId()));
		mDevArea.setText(hwAreaPresenter.getAreaName(areaIndex));
		// The slave name is filled in only when auxIdx is a valid index into the slave list.
		if (hwSlaveListPresenter.getSlaveList().size() > hwElectricInfos.getAuxIdx()) {
			mDevSlaveList.setText(hwSlaveListPresenter.getSlaveList().get(hwElectricInfos.getAuxIdx()).getSlaveName());
		}
		try {
			int nFactory = 0;
			// Finds the position of the device's factory code in mFactoryTableInfo. If nothing
			// matches, nFactory stays 0 and entry 0's name is shown while mDevFactoryIndex keeps
			// its previous value. Any exception, such as a short name array, leaves the factory
			// text blank.
			for (int i = 0; i < HwConstantSendDeviceCmd.mFactoryTableInfo.length; i++) {
				if (HwConstantSendDeviceCmd.mFactoryTableInfo[i] == hwElectricInfos.getDeviceFactory()) {
					nFactory = i;
					mDevFactoryIndex = nFactory;
					break;
				}
			}
			mDevFactory.setText(mDevFactoryName[nFactory]);
		} catch (Exception e) {
			mDevFactory.setText("");
		}
		// The alarm zone name is shown for types 38 to 59. A stored byte of -1 skips it, which
		// also keeps a negative index out of mDevAlarmTypeName.
		if(mAddType > 37 && mAddType < 60 && hwElectricInfos.getAttribute()[0] != -1){
			mDevAlarmZone.setText(mDevAlarmTypeName[hwElectricInfos.getAttribute()[0]]);
		}
		isFavoriteDev = hwDevicePresenter.getDeviceIsFavorite(hwElectricInfos);
		favroriteCheck.setChecked(isFavoriteDev);
	}
	@Override
	public void delDevOk(View v) {
		// Asks for confirmation first. Only the positive button shows the wait dialog and requests
		// deletion by the loaded device's code. Cancel just dismisses.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getText(R.string.hw_gateway_dialog_title_text));
		builder.setMessage(getResources().getText(R.string.hw_dev_del_dialog_message));
		builder.setPositiveButton(getResources().getText(R.string.hw_btn_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hwCustomProgressDialog = new HwCustomProgressDialog(HwDeviceEditActivity.this,
						getResources().getString(R.string.hw_gateway_wait));
				hwCustomProgressDialog.show();
				hwDevicePresenter.delDevice(hwElectricInfos.getDeviceCode());
			}
		}).setNegativeButton(getResources().getText(R.string.hw_btn_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	@Override
	public void onDeviceSaveAdd(View v) {
		// Checks run in order and stop at the first failure with a toast. A device code longer
		// than 12 characters is rejected (13 fails, 12 passes). Here, shorter codes are allowed.
		if (mEtSetName.getText().toString().equals("")) {
			HwProjectUtil.showToast(HwDeviceEditActivity.this, getResources().getString(R.string.hw_toast_text_dev_name_cannot_null),
					Toast.LENGTH_SHORT);
		} else if (mEtSetDevCode.getText().toString().equals("")) {
			HwProjectUtil.showToast(HwDeviceEditActivity.this, getResources().getString(R.string.hw_toast_text_dev_code_cannot_null),
					Toast.LENGTH_SHORT);
		} else if (mEtSetDevCode.getText().toString().length() > 12) {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.hw_toast_text_dev_id_error), Toast.LENGTH_SHORT).show();
		} else if (7 == mAddType && mEtPwd.getText().toString().equals("")) {
			HwProjectUtil.showToast(HwDeviceEditActivity.this, getResources().getString(R.string.hw_toast_text_dev_pwd_cannot_null),
					Toast.LENGTH_SHORT);
		} else {
			// Builds a new record: the type comes from the loaded device, and the slave, factory
			// and area come from the form selections. The area index is mapped through
			// hwAreaPresenter to the stored area id.
			HwElectricInfo hwElectricInfo = new HwElectricInfo();
			hwElectricInfo.setDeviceNames(mEtSetName.getText().toString());
			hwElectricInfo.setDeviceType(hwElectricInfos.getDeviceType());
			hwElectricInfo.setAuxIdx((byte) mDevSlaveIndex);
			hwElectricInfo.setDeviceFactory(HwConstantSendDeviceCmd.mFactoryTableInfo[mDevFactoryIndex]);
			hwElectricInfo.setAreaId(hwAreaPresenter.getAreaIndex(mDevAreaIndex));
			byte[] attribute = hwElectricInfos.getAttribute();
			// Alarm types 38 to 59 store the chosen zone in byte 0. Type 7 sets byte 0 to 1,
			// zeroes bytes 1 to 4 (limited by the array length) and writes the typed password from
			// offset 1. For example, "12" gives 1, '1', '2', 0, 0.
			if(mAddType > 37 && mAddType < 60){
				attribute[0] = (byte) mDevAlarmZoneIndex;
			}else if (7 == mAddType) {
				attribute[0] = 1;
				Arrays.fill(attribute, 1, Math.min(attribute.length, 5), (byte) 0);
				System.arraycopy(mEtPwd.getText().toString().getBytes(), 0, attribute, 1, mEtPwd.getText().toString().getBytes().length);
			}
			hwElectricInfo.setAttribute(attribute);
			hwCustomProgressDialog = new HwCustomProgressDialog(HwDeviceEditActivity.this,
					getResources().getString(R.string.hw_gateway_wait));
			hwCustomProgressDialog.show();
			// Sends the original devCode along with the typed code string, so the presenter
			// receives both the old key and the new ID.
			hwDevicePresenter.editDevice(areaIndex, devCode, hwElectricInfo, mEtSetDevCode.getText().toString(), favroriteCheck.isChecked());
		}
	}
	@Override
	public void editDeviceSuccess() {
		// The favorite record uses deviceCode 1 and identifies the device by the typed code text
		// plus the local gateway id.
		FavoriteDevice favorite = new FavoriteDevice();
		favorite.setDeviceCode(1);
		favorite.setDeviceType(hwElectricInfos.getDeviceType());
		favorite.setDeviceUnique(mEtSetDevCode.getText().toString());
		favorite.setDeviceGatewayId(HwAppConfigManager.getLocalUniqueId(this));
		// Only a change of state acts: the favorite is deleted if it was checked at load and is
		// now unchecked, and inserted if it is newly checked. Unchanged state does nothing.
		if(isFavoriteDev){
			if(!favroriteCheck.isChecked()){
				hwDevicePresenter.deleteFavoriteDevice(favorite);
			}
		}else{
			if(favroriteCheck.isChecked()){
				hwDevicePresenter.insertFavoriteDevice(favorite);
			}
		}
		// Returns result code 3 with the launching intent, so the caller can tell an edit
		// succeeded.
		setResult(3, getIntent());
		finish();
	}

	@Override
	public void delDeviceSuccess() {
		finish();
	}
	
	public void onBack(View v) {
		finish();
	}

	@Override
	public void onChangeDevPassword(View v) {
		changePasswordAlertDialog();
	}
	
	/**
	 * Password-change dialog. It has no title and is not cancelable, so only the close icon or a
	 * completed submit dismisses it.
	 */
	public void changePasswordAlertDialog() {
		LinearLayout changePwdDialogLayout = (LinearLayout) LayoutInflater.from(HwDeviceEditActivity.this)
				.inflate(R.layout.hw_change_password_input_dialog, null);
		final Dialog changePwdDialog = new Dialog(HwDeviceEditActivity.this);
		// The no-title feature is requested before show and setContentView because Android only
		// accepts window features before content is added.
		changePwdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		changePwdDialog.show();
		changePwdDialog.setContentView(changePwdDialogLayout);
		changePwdDialog.setCancelable(false);
		final EditText mETOldPassWord = (EditText) changePwdDialogLayout.findViewById(R.id.hw_et_changePassword_old);
		final EditText mNewEtPassWord = (EditText) changePwdDialogLayout.findViewById(R.id.hw_et_changePassword_new);
		final EditText mConfirmPassWord = (EditText) changePwdDialogLayout.findViewById(R.id.hw_et_changePassword_confirm);
		ImageView btnCancel = (ImageView) changePwdDialogLayout.findViewById(R.id.iv_close);
		btnCancel.setOnClickListener((v) -> {
			changePwdDialog.dismiss();
		});
		Button btnOK = (Button) changePwdDialogLayout.findViewById(R.id.btn_dialog_resolve_confirmphoneguardpswd);
		// All three fields must be non-blank. The old password must match the stored password
		// fetched by devCode, and new must equal confirm. Each failure shows a toast and keeps the
		// dialog open.
		btnOK.setOnClickListener((v) -> {
			String oldPassWord = mETOldPassWord.getText().toString();
			String newPassWord = mNewEtPassWord.getText().toString();
			String confirmPassWord = mConfirmPassWord.getText().toString();
			if (HwProjectUtil.isTrimEmpty(oldPassWord) || HwProjectUtil.isTrimEmpty(newPassWord) || HwProjectUtil.isTrimEmpty(confirmPassWord)) {
				HwProjectUtil.showToast(HwDeviceEditActivity.this, getString(R.string.hw_login_textview_pwd_hint), Toast.LENGTH_SHORT);
			} else {
				if (!(oldPassWord.equals(HwProjectUtil.byteToString(hwDevicePresenter.getElectricPwdByDevCode(devCode))))) {
					HwProjectUtil.showToast(HwDeviceEditActivity.this, getString(R.string.camera_password_error), Toast.LENGTH_SHORT);
				} else {
					if (!(newPassWord.equals(confirmPassWord))) {
						HwProjectUtil.showToast(HwDeviceEditActivity.this, getString(R.string.hw_login_textview_pwd_mismatch),
								Toast.LENGTH_SHORT);
					} else {
						// These checks repeat the save checks, except that the device code must be
						// exactly 12 characters. The name and code failures also close the dialog,
						// while the type-7 empty-password failure leaves it open.
						if (mEtSetName.getText().toString().equals("")) {
							HwProjectUtil.showToast(HwDeviceEditActivity.this, getResources().getString(R.string.hw_toast_text_dev_name_cannot_null),
									Toast.LENGTH_SHORT);
							changePwdDialog.dismiss();
						} else if (mEtSetDevCode.getText().toString().equals("")) {
							HwProjectUtil.showToast(HwDeviceEditActivity.this, getResources().getString(R.string.hw_toast_text_dev_code_cannot_null),
									Toast.LENGTH_SHORT);
							changePwdDialog.dismiss();
						} else if (mEtSetDevCode.getText().toString().length() != 12) {
							Toast.makeText(getBaseContext(), getResources().getString(R.string.hw_toast_text_dev_id_error), Toast.LENGTH_SHORT)
									.show();
							changePwdDialog.dismiss();
						} else if (7 == mAddType && mEtPwd.getText().toString().equals("")) {
							HwProjectUtil.showToast(HwDeviceEditActivity.this, getResources().getString(R.string.hw_toast_text_dev_pwd_cannot_null),
									Toast.LENGTH_SHORT);
						} else {
							HwElectricInfo hwElectricInfo = new HwElectricInfo();
							hwElectricInfo.setDeviceNames(mEtSetName.getText().toString());
							hwElectricInfo.setDeviceType(hwElectricInfos.getDeviceType());
							hwElectricInfo.setAuxIdx((byte) mDevSlaveIndex);
							hwElectricInfo.setDeviceFactory(HwConstantSendDeviceCmd.mFactoryTableInfo[mDevFactoryIndex]);
							hwElectricInfo.setAreaId(hwAreaPresenter.getAreaIndex(mDevAreaIndex));
							// Byte 0 is set to 1. Bytes 1 up to the old password's length are
							// zeroed, and then the new password is written from offset 1. For
							// example, old "1234" and new "99" give 1, '9', '9', 0, 0.
							byte[] attribute = hwElectricInfos.getAttribute();
							attribute[0] = 1;
							Arrays.fill(attribute, 1, Math.min(attribute.length, 1 + oldPassWord.getBytes().length), (byte) 0);
							System.arraycopy(confirmPassWord.getBytes(), 0, attribute, 1, confirmPassWord.getBytes().length);
							hwElectricInfo.setAttribute(attribute);
							changePwdDialog.dismiss();
							hwCustomProgressDialog = new HwCustomProgressDialog(HwDeviceEditActivity.this,
									getResources().getString(R.string.hw_gateway_wait));
							hwCustomProgressDialog.show();
							// Sends the same edit request as saving, so editDeviceSuccess handles
							// the completion for both paths.
							hwDevicePresenter.editDevice(areaIndex, devCode, hwElectricInfo, mEtSetDevCode.getText().toString(), favroriteCheck.isChecked());
						}
					}
				}
			}
		});
	}

}
