/*
 * Fills the shared joint settings screen for creating a joint. It calls addJointGetDev, hides the
 * delete button, lists devices with mode 1 and saves through addJoint.
 */
package com.seltano.main.view.joint;

import android.view.View;

import com.seltano.main.R;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.view.joint.adapter.HwJointDevAdapter;

public class HwJointAddActivity extends HwJointIncreaseActivity {

	@Override
	public void increase() {
		hwJointPresenter.addJointGetDev();
		mJointDel.setVisibility(View.GONE);
	}
	@Override
	public void showGridView() {
		hwJointDevAdapter = new HwJointDevAdapter(this,
				hwDevicePresenter,
				hwDevicePresenter.getJointDevice(1,mJointIndex),hwJointPresenter);
		mDoubleControlGridView.setAdapter(hwJointDevAdapter);
	}
	
	@Override
	public void onSaveJoint() {
		// The base class receiver dismisses this dialog when an add success or add error broadcast
		// arrives.
		hwCustomProgressDialog = new HwCustomProgressDialog(this,getResources().getString(R.string.hw_gateway_wait));
		hwCustomProgressDialog.show();
		
		hwJointPresenter.addJoint(mJnintName.getText().toString());
	}
	
}
