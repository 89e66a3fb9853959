/*
 * Shows the joint list in a fragment that reuses the double-control layout, hiding its video and
 * operating top buttons. Tapping a row opens the edit screen with the row position, and the add
 * entry opens the create screen. showList builds a fresh adapter from the presenter's current
 * joint list; in this fragment only initView calls it.
 */
package com.seltano.main.view.joint;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.seltano.main.R;
import com.seltano.main.presenter.joint.HwJointPresenter;
import com.seltano.main.view.joint.adapter.HwJointListAdapter;

public class HwJointFragment extends Fragment{
	private HwJointListAdapter hwJointListAdapter;
	private ListView mJointList;
	/**
	 * 联动控制presenter
	 */
	private HwJointPresenter hwJointPresenter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                              Bundle savedInstanceState) {
		// Inflated without a parent, so layout parameters from the container are not applied to
		// the root.
		View view = inflater.inflate(R.layout.hw_dev_double_control_activity, null);
		initView(view);
	    return view;
	}
	
	public void initView(View view) {
		view.findViewById(R.id.currency_top_video).setVisibility(View.GONE);
		hwJointPresenter = new HwJointPresenter(getActivity());
		mJointList = (ListView) view.findViewById(R.id.hw_dev_double_control_list);
		view.findViewById(R.id.currency_top_operating).setVisibility(View.GONE);
		mJointList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(),HwJointEditActivity.class);
				// The row position becomes the edit screen's jointIndex, which that screen
				// resolves through getJointByIndex.
				intent.putExtra("jointIndex", position);
				startActivity(intent);
			}
		});
		
		showList();
	}
	//右边
	public void onCurrencyAdd() {
		// No extras are sent, so the create screen's mJointIndex keeps its field default of 0.
		Intent intent = new Intent(getActivity(),HwJointAddActivity.class);
		startActivity(intent);
	}
	
	public void onCurrencyOperating() {
	}
	
	/**
	 * 显示联动控制列表
	 */
	public void showList() {
		// The adapter gets the presenter too, alongside the list it shows.
		hwJointListAdapter = new HwJointListAdapter(getActivity(),
				hwJointPresenter.getJointList(),hwJointPresenter);
		mJointList.setAdapter(hwJointListAdapter);
	}
	
	//左边
		public void onCurrencyLeftMenu() {
			((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
		}
}
