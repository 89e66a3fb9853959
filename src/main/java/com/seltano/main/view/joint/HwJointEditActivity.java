/*
 * Fills the shared joint settings screen for editing one joint. increase reads the index from the
 * intent, loads that joint's devices and name, and shows the delete button. showGridView lists
 * devices with mode 2. Saving and a confirmed delete each open a wait dialog and pass the joint's
 * own stored index to the presenter. The base class receiver closes the dialog when a result
 * broadcast arrives.
 */
package com.seltano.main.view.joint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.smarthome.main.model.bean.HwJointControlInfo;
import com.seltano.main.R;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.view.joint.adapter.HwJointDevAdapter;

public class HwJointEditActivity extends HwJointIncreaseActivity {

	@Override
	public void increase() {
		// This defaults to 0 without the extra. The list fragment passes its row position, so this
		// is a list position and not necessarily the joint's stored index.
		mJointIndex = getIntent().getIntExtra("jointIndex", 0);
		hwJointPresenter.editJointGetDev(mJointIndex);
		mJointDel.setVisibility(View.VISIBLE);
		
		HwJointControlInfo hwJointControlInfo = hwJointPresenter.getJointByIndex(mJointIndex);
		mJnintName.setText(hwJointControlInfo.getJointName());
	}
	
	@Override
	public void showGridView() {
		hwJointDevAdapter = new HwJointDevAdapter(this,
				hwDevicePresenter,
				hwDevicePresenter.getJointDevice(2,mJointIndex),hwJointPresenter);
		mDoubleControlGridView.setAdapter(hwJointDevAdapter);
	}
	
	@Override
	public void onSaveJoint() {
		hwCustomProgressDialog = new HwCustomProgressDialog(this,getResources().getString(R.string.hw_gateway_wait));
		hwCustomProgressDialog.show();
		
		// The joint is looked up at save time so that its stored index, not the list position,
		// reaches editJoint.
		HwJointControlInfo hwJointControlInfo = hwJointPresenter.getJointByIndex(mJointIndex);
		hwJointPresenter.editJoint(mJnintName.getText().toString(),hwJointControlInfo.getJointIndex());
	}
	
	@Override
	public void onDelJoint() {
		// Deletion needs confirmation; cancel only dismisses the dialog and leaves the joint
		// untouched.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getText(R.string.hw_gateway_dialog_title_text));
		builder.setMessage(getResources().getText(R.string.hw_mode_del_dialog_message));
		builder.setPositiveButton(getResources().getText(R.string.hw_btn_ok),
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						hwCustomProgressDialog = new HwCustomProgressDialog(HwJointEditActivity.this, getResources().getString(R.string.hw_gateway_wait));
						hwCustomProgressDialog.show();
						
						HwJointControlInfo hwJointControlInfo = hwJointPresenter.getJointByIndex(mJointIndex);
						hwJointPresenter.delJoint(hwJointControlInfo.getJointIndex());
					}
				})
				.setNegativeButton(getResources().getText(R.string.hw_btn_cancel),
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
}
