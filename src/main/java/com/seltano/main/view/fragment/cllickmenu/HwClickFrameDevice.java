/*
 * Shows one area's electrical devices in a grid, with that area's background image, its name and
 * temperature panels; the area is chosen by the index given at construction. onCreateView inflates
 * the layout, initView binds views and creates the area and device presenters, and updateData then
 * builds the grid adapter from them. Tapping the area name opens an action sheet of all area names
 * plus an edit entry, which either switches the host's area pager or opens the area list screen.
 * Public methods let a host refresh the grid, hide or restore the temperature panels around video
 * playback, and show or hide the network banner.
 */
package com.seltano.main.view.fragment.cllickmenu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.sinping.iosdialog.dialog.listener.OnOperItemClickL;
import com.sinping.iosdialog.dialog.widget.ActionSheetDialogHome;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.seltano.main.App;
import com.seltano.main.R;
import com.seltano.main.presenter.control.HwAreaPresenter;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.view.device.HwAreaAddActivity;
import com.seltano.main.view.device.HwAreaListActivity;
import com.seltano.main.view.fragment.adapter.HwDeviceAdapter;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;

import java.util.List;

@SuppressLint({ "InflateParams","Recycle" })
public class HwClickFrameDevice extends Fragment{
    
	private View mDeviceView;/** fragment视图*/
	// Index of the area shown; stays 0 when the no-argument constructor is used, and is passed to
	// every presenter lookup.
	private int mAreaIndex = 0;/** 区域类别*/
	// Background drawables from R.array.area_bg, indexed by the value getAreaImages returns for
	// this area.
	private TypedArray areaBg;
	private ImageView deviceImageView;/** 背景图片*/
	private RelativeLayout deviceList;/** 设备列表*/
	private LinearLayout deviceTemp;/** 设备温度*/
	private LinearLayout deviceTemp1;/** 设备温度*/
	private RelativeLayout videoPaly;/** 视频播放*/
	private RelativeLayout videoPalyRelative;/** 视频列表*/
	private TextView areaName;/** 区域名称*/
	private GridView deviceGridView;/** 设备电器gridview*/
	private HwDeviceAdapter gatewayAdapter;/** 设备电器adapter*/
	private HwDevicePresenter hwDevicePresenter;
	private HwAreaPresenter hwAreaPresenter;
	private RelativeLayout hwCurrencyTopNetwork;
	private TextView mOutdoorTemperature;
	private TextView mRoomTemperature;
	private TextView hwCurrencyTopText;
	// Set true by showVideoPlay and false by playClose.
	boolean isVideoPaly=false;
	
	// Android re-creates fragments through this constructor, and in that case the fragment shows
	// area 0.
	public HwClickFrameDevice(){
		
	}
	public HwClickFrameDevice(int iAreaIndex){
		mAreaIndex = iAreaIndex;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mDeviceView = inflater.inflate(R.layout.hw_click_frame_device, null);
		// initView must run first, because updateData needs hwDevicePresenter and deviceGridView
		// to exist.
		initView();
		updateData();
		return mDeviceView;
	}
	
	/**
	  * 控件初始化
	  */
	public void initView(){
		mDeviceView.findViewById(R.id.currency_top_video).setVisibility(View.GONE);
		hwCurrencyTopNetwork = (RelativeLayout) mDeviceView.findViewById(R.id.hw_currency_top_network);
		mOutdoorTemperature = (TextView) mDeviceView.findViewById(R.id.outdoor_temperature);
		// Shows the stored range as "low~high"; for example 12 and 20 give "12~20".
		mOutdoorTemperature.setText(App.lowTemp + "~" + App.highTemp);
		mRoomTemperature = (TextView) mDeviceView.findViewById(R.id.room_temperature);
		hwDevicePresenter = new HwDevicePresenter(getActivity());
		hwAreaPresenter = new HwAreaPresenter(getActivity());
		hwCurrencyTopText = (TextView) mDeviceView.findViewById(R.id.cirrency_top_menu_text);
		hwCurrencyTopText.setText(getActivity().getResources().getString(R.string.hw_device_top_area_select));
		areaBg= getActivity().getResources().obtainTypedArray(R.array.area_bg);
		//area name
		areaName			= (TextView)mDeviceView.findViewById(R.id.area_name);
		areaName.setText(hwAreaPresenter.getAreaName(mAreaIndex));
		areaName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActionSheetDialog();
			}
		});
		//device list
		deviceImageView		= (ImageView)mDeviceView.findViewById(R.id.device_bg);
		deviceList			= (RelativeLayout)mDeviceView.findViewById(R.id.device_list);
		// The background is loaded only when at least one area exists. getResourceId falls back to
		// 1 if the slot holds no resource. Glide skips its memory cache here, and the load runs
		// only on the main thread.
		if(hwAreaPresenter.getAreaSize()>0){
			if (Util.isOnMainThread()) {
				  Glide.with(getActivity())
				  .load(areaBg.getResourceId(hwAreaPresenter.getAreaImages(mAreaIndex), 1))
				  .skipMemoryCache(true)
				  .into(deviceImageView);
			 }
		}
		
		//video play
		videoPaly			= (RelativeLayout)mDeviceView.findViewById(R.id.currency_top_video);
		videoPaly.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		deviceTemp 			= (LinearLayout)mDeviceView.findViewById(R.id.device_temp);
		deviceTemp1			= (LinearLayout)mDeviceView.findViewById(R.id.device_temp1);
		deviceGridView		= (GridView)mDeviceView.findViewById(R.id.device_gridview);
		// TW and HK already fail the "CN" test, so both panels end up hidden for every country
		// except CN.
		if(!getResources().getConfiguration().locale.getCountry().equals("CN")
				|| getResources().getConfiguration().locale.getCountry().equals("TW")
				|| getResources().getConfiguration().locale.getCountry().equals("HK")){
			deviceTemp.setVisibility(View.GONE);
    		deviceTemp1.setVisibility(View.GONE);
		}
	}

	// Hides both temperature panels while video plays; playClose undoes this.
	public void showVideoPlay(int position){
		isVideoPaly=true;
		deviceTemp.setVisibility(View.GONE);
		deviceTemp1.setVisibility(View.GONE);
	}
	/**
	 * 视频播放关闭
	 */
	public void playClose(){
		// Makes both panels visible even when the locale check in initView hid them.
		deviceTemp.setVisibility(View.VISIBLE);
		deviceTemp1.setVisibility(View.VISIBLE);
		isVideoPaly=false;
	}
	public void showVideoList(){
	}

	/**
	 * 加载数据
	 */
	public void updateData(){
		// Skips the update before initView has created the presenter, or while the fragment has no
		// activity.
		if(hwDevicePresenter!=null && getActivity()!=null){
			List<HwElectricInfo> eleList = hwDevicePresenter.getAreaEleList(mAreaIndex);
	  		 // Appends one empty item, so the grid has one cell more than the area has devices;
	  		 // for example 3 devices give 4 cells.
	  		 eleList.add(new HwElectricInfo());
			 // A new adapter and list are built on every call, replacing the previous ones.
			 gatewayAdapter = new HwDeviceAdapter(getActivity(), eleList, hwDevicePresenter, mAreaIndex, 2, deviceGridView);
			 deviceGridView.setAdapter(gatewayAdapter);
		}
	}

	
	// Creates a new presenter so the area count is read fresh. The array has one slot per area
	// plus one: with 3 areas, slots 0 to 2 hold names and slot 3 holds the edit entry.
	private void ActionSheetDialog(){
		hwAreaPresenter = new HwAreaPresenter(getActivity());
		String[] stringItems = new String[hwAreaPresenter.getAreaSize()+1];
		for(int i=0 ; i<hwAreaPresenter.getAreaSize()+1;i++){
			if(i == hwAreaPresenter.getAreaSize()){
				stringItems[i] = getString(R.string.hw_left_menu_edit_area);
			}else{
				stringItems[i] = hwAreaPresenter.getAreaName(i);
			}
		}
		final ActionSheetDialogHome dialog = new ActionSheetDialogHome(getActivity(), stringItems, null);
		dialog.title(getString(R.string.hw_area_list_title)).titleTextSize_SP(14.5f).show();
		dialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The last position, equal to the area count, opens the area list. Any other
				// position asks the host, which must be an HwSlidingFrameContent for the cast to
				// succeed, to select that area's page.
				if(position == hwAreaPresenter.getAreaSize()){
		        	Intent intentMainActivity = new Intent(getActivity(), HwAreaListActivity.class);
			        startActivity(intentMainActivity);
		        }else{
		        	((HwSlidingFrameContent)getActivity()).setAreaViewPagerSelect(position);
		        }
				dialog.dismiss();
			}
		});
	}
	// Rebuilds the adapter through updateData, while updateListViewData only redraws the existing
	// one.
	public void refreshDeviceData(){
		//只是刷新数据
		this.updateData();
	}
	/**
	 * 左侧菜单
	 */
	public void onCurrencyLeftMenu(){
		((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
	}
	/**
	 * 区域选择
	 */
	public void onCurrencyOperating() {
        // Opens the same area selector as tapping the area name.
        ActionSheetDialog();
    }
	/**
	 * 区域增加
	 */
	public void onCurrencyAdd(){
		Intent intentMainActivity = new Intent(getActivity(), HwAreaAddActivity.class);
        startActivity(intentMainActivity);
	}
	/**
	 * 刷新设备数据
	 */
	public void updateListViewData(){
		// The adapter is null until updateData has run with a presenter and an activity.
		if(gatewayAdapter!=null){
        	gatewayAdapter.notifyDataSetChanged();
        }
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Refreshes the outdoor range each time the page becomes visible. The null check covers
		// calls made before onCreateView.
		if(isVisibleToUser && mOutdoorTemperature!= null){
			mOutdoorTemperature.setText(App.lowTemp + "~" + App.highTemp);
		}
	}
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
	
	public void showNetworkConnection(){
		// The banner view is null until initView has run.
		if(hwCurrencyTopNetwork!=null){
			hwCurrencyTopNetwork.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideNetworkConnection(){
		if(hwCurrencyTopNetwork!=null){
			hwCurrencyTopNetwork.setVisibility(View.GONE);
		}
	}
	
	 @Override
	    public void onDestroy() {
	        super.onDestroy();
	    }
}
