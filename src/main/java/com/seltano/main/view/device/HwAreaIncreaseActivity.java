/*
 * Shared area form used by the add and edit screens. It builds the name field, wallpaper gallery
 * and save button, then calls increase so a subclass can set the title, the delete button and the
 * starting values. Save clicks go to onAreaSaveAdd, which subclasses override to show a wait
 * dialog and send the request through the presenter. Results come back as broadcasts: the receiver
 * closes that dialog, finishes the screen on success and shows the error toast on failure. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.seltano.main.view.device;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.control.HwAreaPresenter;
import com.seltano.main.view.HwBaseActivity;
import com.seltano.main.view.ecogallery.EcoGallery;
import com.seltano.main.view.ecogallery.EcoGalleryAdapterView;
import com.seltano.main.view.gateway.adapter.HwWallpaperAdapter;

/**
 * 区域属性管理界面
 * 
 */
@SuppressLint("Recycle")
public class HwAreaIncreaseActivity extends HwBaseActivity {
	/** 区域数据控制对象*/
	HwAreaPresenter hwAreaPresenter;
	/** 自定义数据加载框对象*/
	HwCustomProgressDialog hwCustomProgressDialog;
	/** 自定义区域图标资源数据适配，用于显示图标*/
	HwWallpaperAdapter hwWallpaperAdapter;
	
	/** 图标画廊控件，用于选择想要的图标*/
	EcoGallery mAreaGallery;
	/** App程序预设的区域图标数据，用于从array资源里取出图标*/
	TypedArray mAreaImages;
	/** 区域编辑控件 */
	EditText areaNameEdit;
	/** 区域删除按妞*/
	Button areaBtnDel;
	/** 当前已选择好的区域图标位置*/
	int galleryPos;
	
	/** 区域插入或修改的结果广播接口*/
	BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Each of the six actions is checked on its own; success branches dismiss the wait
			// dialog if one exists and finish, and error branches dismiss it and toast the error
			// carried by the intent.
			if (intent.getAction().equals("action_add_success")) {
				HwMyLog.d(HwMyLog.log,HwMyLog.areaLog+"添加房间成功!!!!!");
				if(hwCustomProgressDialog!=null){
					//关闭自定义等待提示框
					hwCustomProgressDialog.dismiss();
				}
				finish();
			}
			if (intent.getAction().equals("action_add_error")) {
				HwMyLog.d(HwMyLog.log,HwMyLog.areaLog+"添加房间失败!!!!!");
				if(hwCustomProgressDialog!=null){
					hwCustomProgressDialog.dismiss();
				}
				HwErrorCode.toastErrorInfo(intent, getApplicationContext());
			}
			
			if (intent.getAction().equals("action_edit_success")) {
				HwMyLog.d(HwMyLog.log,HwMyLog.areaLog+"编辑房间成功!!!!!");
				if(hwCustomProgressDialog!=null){
					//关闭自定义等待提示框
					hwCustomProgressDialog.dismiss();
				}
				finish();
			}
			if (intent.getAction().equals("action_edit_error")) {
				HwMyLog.d(HwMyLog.log,HwMyLog.areaLog+"编辑房间失败!!!!!");
				if(hwCustomProgressDialog!=null){
					hwCustomProgressDialog.dismiss();
				}
				HwErrorCode.toastErrorInfo(intent, getApplicationContext());
			}
			
			if (intent.getAction().equals("action_del_success")) {
				HwMyLog.d(HwMyLog.log,HwMyLog.areaLog+"删除房间成功!!!!!");
				if(hwCustomProgressDialog!=null){
					//关闭自定义等待提示框
					hwCustomProgressDialog.dismiss();
				}
				finish();
			}
			if (intent.getAction().equals("action_del_error")) {
				HwMyLog.d(HwMyLog.log,HwMyLog.areaLog+"删除房间失败!!!!!");
				if(hwCustomProgressDialog!=null){
					hwCustomProgressDialog.dismiss();
				}
				HwErrorCode.toastErrorInfo(intent, getApplicationContext());
			}
		};
	};
	
	/**
	 * Order matters: the layout must be set before initUi looks up views, and increase runs last
	 * because subclasses use the views and presenter that initUi creates.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.hw_area_add_activity);
		initUi();
		registerBroadcast();
		// 由子类重写，规定界面初始显示
		increase();
	}

	// 由子类重写，界面初始显示
	public  void increase(){}
	
	/**
	 * 注册区域修改或插入广播
	 * 
	 */
	public void registerBroadcast() {
		// Only these six result actions reach actionReceiver; the same receiver is removed in
		// onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_add_success");
		filter.addAction("action_add_error");
		filter.addAction("action_del_success");
		filter.addAction("action_del_error");
		filter.addAction("action_edit_success");
		filter.addAction("action_edit_error");
		registerReceiver(actionReceiver, filter);
	}
	
	/**
	 * 初始化该界面的视图及控件属性
	 * 
	 */
	public void initUi(){
		//实例化 区域数据类
		hwAreaPresenter=new HwAreaPresenter(this);
		// 加载系统区域图片资源
		mAreaImages=this.getResources().obtainTypedArray(R.array.area_bg);
		//获取区域名字
		areaNameEdit=(EditText)findViewById(R.id.area_add_name);
		//限制输入的英文和汉字长度
		areaNameEdit.setFilters(new InputFilter[]{ HwProjectUtil.getFilterEnglishOneAndChineseTherr(HwAreaIncreaseActivity.this)}); 
		mAreaGallery=(EcoGallery)findViewById(R.id.area_wallpaper);
		areaBtnDel=(Button)findViewById(R.id.area_del_btn);
		
		//壁纸显示
		hwWallpaperAdapter=new HwWallpaperAdapter(this, mAreaImages);
		// The adapter shows the area_bg array images, so gallery positions are indexes into that
		// array.
		mAreaGallery.setAdapter(hwWallpaperAdapter);
		//判断是否选择了相应的壁纸
		mAreaGallery.setOnItemSelectedListener(new EcoGalleryAdapterView.OnItemSelectedListener(){
			public void onItemSelected(EcoGalleryAdapterView<?> parent,View view,int position,long id) {
				// galleryPos keeps the last selected index, which save passes as the area picture;
				// it stays 0 until a selection event arrives.
				galleryPos = position; //将position返回
				hwWallpaperAdapter.notifyDataSetChanged();
			}

			public void onNothingSelected(EcoGalleryAdapterView<?> parent) {

			}
		});
		
		//点击保存按钮增加区域
		findViewById(R.id.currency_top_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Calls the running subclass's override, so the same button adds or edits.
				onAreaSaveAdd();
			}
		});
	}
	
	/** 保存增加区域，由子类重写 */
	public void onAreaSaveAdd() {
		// The base version only validates: an empty name, or 64 or more existing areas, gives a
		// toast and no request is sent.
		if(areaNameEdit.getText().length()==0){
			//区域名字为空
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.hw_input_add_area_name),Toast.LENGTH_SHORT).show();
		}else{
			if(hwAreaPresenter.getAreaSize()>=64){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.hw_toast_text_add_area_count),Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** 删除区域，由子类重写 */
	public void onAreaDel(View v) {
		
	}

	/**删除区域成功的实现 */
	public void delAreaSuccess() {

	}

	/** 返回到主界面 */
	public void onBack(View v) {
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreate.
		unregisterReceiver(actionReceiver);
	}
}
