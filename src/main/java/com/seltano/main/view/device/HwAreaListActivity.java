/*
 * Area list screen that reads the areas from the presenter and binds them to a list view. It
 * rebuilds that binding whenever an action_area_increase_change broadcast arrives while the screen
 * exists. The save button of the shared top bar is hidden here.
 */
package com.seltano.main.view.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.smarthome.main.model.bean.HwAreaInfo;
import com.seltano.main.R;
import com.seltano.main.presenter.control.HwAreaPresenter;
import com.seltano.main.view.HwBaseActivity;
import com.seltano.main.view.device.adapter.HwAreaListAdapter;

import java.util.List;

/**
 * 区域列表界面管理
 * 
 */
public class HwAreaListActivity extends HwBaseActivity {
	/** 区域数据控制类*/
	HwAreaPresenter hwAreaPresenter;
	/** 区域列表修改显示控件 */
	private ListView areaListView;
	
	BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Any area change rebuilds the whole adapter from the presenter's current list.
			if(intent.getAction().equals("action_area_increase_change")){
				//区域改变时，从新绑定区域列表值
				bindingArea();
			}
		}
	};
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Reuses the gateway layout for its top bar and gateway_listview list.
		setContentView(R.layout.hw_gateway_activity);
		initUi();
		registerBroadcast();
	}
	
	public void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_area_increase_change");
		registerReceiver(actionReceiver, filter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}
	
	/**
	 * 界面的显示初始化，及绑定相应的控件
	 * 
	 */
	public void initUi(){
		TextView topText =(TextView) findViewById(R.id.currency_top_text);
		
		topText.setText(getString(R.string.hw_area_list_text));
		//区域信息操作控制类
		hwAreaPresenter=new HwAreaPresenter(this);
		//区域列表显示控件
		areaListView=(ListView)findViewById(R.id.gateway_listview);
		//保存按钮隐藏
		findViewById(R.id.currency_top_save).setVisibility(View.GONE);
		
		// Called last, so areaListView is already looked up before the first binding.
		bindingArea();
	}
	
	/**
	 * 绑定区域列表显示结果到控件中
	 * 
	 */
	public void bindingArea(){
		List<HwAreaInfo> areaList=hwAreaPresenter.getAreaList();
		// A new adapter is made on each call and carries the presenter as well as the list.
		HwAreaListAdapter areaAdapter=new HwAreaListAdapter(HwAreaListActivity.this,areaList,hwAreaPresenter); 
		//绑定区域列表数据控件
		areaListView.setAdapter(areaAdapter);
	}
	
	/** 返回键*/
	public void onBack(View v) {
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver registered in onCreate.
		unregisterReceiver(actionReceiver);
	}
}
