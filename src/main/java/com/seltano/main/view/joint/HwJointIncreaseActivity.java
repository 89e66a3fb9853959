/*
 * Creates or edits a joint. Subclasses override increase, showGridView, onSaveJoint and
 * onDelJoint; this class wires the layout, name field, device grid, save and delete buttons, and
 * one broadcast receiver. Tapping a grid cell toggles that device code in the presenter's
 * selection, with a size cap. The receiver closes the wait dialog on each result, finishing on
 * success and showing a toast on error, and onDestroy unregisters it.
 */
package com.seltano.main.view.joint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.joint.HwJointPresenter;
import com.seltano.main.view.device.control.HwDevBaseActivity;
import com.seltano.main.view.joint.adapter.HwJointDevAdapter;

public class HwJointIncreaseActivity extends HwDevBaseActivity {

	/**
	 * 联动控制name
	 */
	public EditText mJnintName;
	
	/**
	 * 联动控制显示presneter
	 */
	public HwJointPresenter hwJointPresenter;
	
	public HwDevicePresenter hwDevicePresenter;
	
	/**
	 * This stays 0 unless a subclass sets it, as the edit screen does from its intent.
	 */
	public int mJointIndex ;
	
	public Button mJointDel;
	
	public GridView mDoubleControlGridView;
	
	/**
	 * 标题
	 */
	public TextView mDoubleControlSetTitle;
	/**
	 * 联动保存
	 */
	public Button mDoubleControlSave;
	
	public HwJointDevAdapter hwJointDevAdapter;
	
	/**
	 * Subclasses create this before a save or delete call; the receiver dismisses it only if it
	 * was set.
	 */
	HwCustomProgressDialog hwCustomProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_dev_double_control_settings_activity);
		// initView must run first because it creates both presenters and the views that increase
		// and showGridView use.
		initView();
		increase();
		showGridView();
		
		registerBroadcast();
		
	}
	/**
	 * Listens for the six add, edit and delete result actions, which the receiver matches by exact
	 * string.
	 */
	public void registerBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_add_success");
		intentFilter.addAction("action_add_error");
		
		intentFilter.addAction("action_edit_success");
		intentFilter.addAction("action_edit_error");
		
		intentFilter.addAction("action_del_success");
		intentFilter.addAction("action_del_error");
		
		HwJointIncreaseActivity.this.registerReceiver(actionReceiver, intentFilter);
		
	}
	/**
	 * Runs between initView and showGridView; subclasses load the joint's devices and set the
	 * delete button's visibility here.
	 */
	public void increase() {
	}

	public void initView() {
		hwDevicePresenter = new HwDevicePresenter(this);
		hwJointPresenter = new HwJointPresenter(this);
		
		mDoubleControlSetTitle = (TextView)findViewById(R.id.currency_top_text);
		mDoubleControlSave = (Button)findViewById(R.id.currency_top_save);
		mDoubleControlSetTitle.setText(R.string.hw_double_control_settings);
		
		
		mDoubleControlGridView = (GridView)findViewById(R.id.hw_dev_double_grid);
		mJnintName = (EditText)findViewById(R.id.hw_double_set_name_edittext);
		
		mJnintName.setFilters(new InputFilter[]{HwProjectUtil.getFilterEnglishOneAndChineseTherr(this)});
				
		
		mDoubleControlGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, 
					int position, long id) {
				onJointAddItemClick(hwDevicePresenter.getJointDevCode(position));
			}
		
			
		});
		
		mDoubleControlSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty name only shows a hint toast. A name of spaces is not empty, so it
				// reaches onSaveJoint.
				if (mJnintName.getText().toString() == null 
						|| mJnintName.getText().toString().equals("")) {//联动控制名称不能为空
					HwProjectUtil.showToast(HwJointIncreaseActivity.this, 
							getResources().getString(R.string.hw_input_double_control_name_hint),Toast.LENGTH_SHORT);
				} else {
						//保存联动控制
					onSaveJoint();
				}
			}
		});
		
		mJointDel = (Button)findViewById(R.id.joint_del_btn);
		mJointDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onDelJoint();
			}
		});
	}
	/**
	 * 保存联动控制
	 */
	public void onSaveJoint() {
		
	}
	
	public void onDelJoint(){
		
	}
	
	private void onJointAddItemClick(int devcode) {
		// A code that is already selected is removed. Otherwise it is added only while fewer than
		// 21 are selected: with 20 selected it is added, making 21, and with 21 the maximum toast
		// shows instead.
		if (hwJointPresenter.devIsBeing(devcode)) {
			hwJointPresenter.delJointDevCode(devcode);
		} else {
			if (hwJointPresenter.getJointDevCode().size() < 21) {
				hwJointPresenter.addJointDevCode(devcode);
			} else {
				HwProjectUtil.showToast(this, getString(R.string.hw_joint_control_single_add_max),Toast.LENGTH_SHORT);
			}
		}
		// Redraws each cell for the new selection; this needs the adapter that the subclass's
		// showGridView set.
		hwJointDevAdapter.notifyDataSetChanged();
	}
	
	public void showGridView() {}
	
	public void onBack(View view) {
		finish();
	}
	
	/**
	 * Each result action dismisses the wait dialog if one exists. Success actions also finish the
	 * screen, and error actions keep it open with a matching toast.
	 */
	BroadcastReceiver actionReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			//添加联动控制成功
			if (intent.getAction().equals("action_add_success")) {
				if (hwCustomProgressDialog != null) {
					hwCustomProgressDialog.dismiss();
				}
				finish();
			}
			
			if (intent.getAction().equals("action_add_error")) {
				if (hwCustomProgressDialog != null) {
					hwCustomProgressDialog.dismiss();
				}
				HwProjectUtil.showToast(HwJointIncreaseActivity.this, getResources().getString(R.string.hw_joint_add_error),Toast.LENGTH_SHORT);
			}
			
			if (intent.getAction().equals("action_edit_success")) {
				if (hwCustomProgressDialog != null) {
					hwCustomProgressDialog.dismiss();
				}
				finish();
			}
			
			if (intent.getAction().equals("action_edit_error")) {
				if (hwCustomProgressDialog != null) {
					hwCustomProgressDialog.dismiss();
				}
				HwProjectUtil.showToast(HwJointIncreaseActivity.this, getResources().getString(R.string.hw_joint_edit_error),Toast.LENGTH_SHORT);
			}
			
			if(intent.getAction().equals("action_del_success")) {
				if (hwCustomProgressDialog != null) {
					hwCustomProgressDialog.dismiss();
				}
				finish();
			}
			
			if(intent.getAction().equals("action_del_error")) {
				if (hwCustomProgressDialog != null) {
					hwCustomProgressDialog.dismiss();
				}
				HwProjectUtil.showToast(HwJointIncreaseActivity.this, getResources().getString(R.string.hw_joint_delete_error),Toast.LENGTH_SHORT);
			}
			
		}
	};
	
	/**
	 * Unregisters the receiver registered in onCreate, so later broadcasts no longer reach this
	 * screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		//停止功能广播监听
		HwJointIncreaseActivity.this.unregisterReceiver(actionReceiver);

	}
	
}
