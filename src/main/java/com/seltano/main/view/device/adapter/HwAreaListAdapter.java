/*
 * Shows each area entry as a list row with its name, and opens the area editor when the row is
 * tapped. The row position is captured when the row is bound and passed as the "areaPos" extra.
 * The editor is started for a result with request code 2, so the hosting Activity gets the outcome
 * in its result callback.
 */
package com.seltano.main.view.device.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.smarthome.main.model.bean.HwAreaInfo;
import com.seltano.main.R;
import com.seltano.main.common.HwCommonAdapter;
import com.seltano.main.common.HwCommonViewHolder;
import com.seltano.main.presenter.control.HwAreaPresenter;
import com.seltano.main.view.device.HwAreaEditActivity;

import java.util.List;

//区域信息
public class HwAreaListAdapter extends HwCommonAdapter<HwAreaInfo> {
	private Context mContext;
	HwAreaPresenter hwAreaPresenter;

	/**
	 * The context must be an Activity, because the click handler casts it to start the editor for
	 * a result.
	 */
	public HwAreaListAdapter(Context context, List<HwAreaInfo> list, HwAreaPresenter iHwAreaPresenter) {
		super(context, list, R.layout.hw_gateway_list_item);
		mContext = context;
		hwAreaPresenter = iHwAreaPresenter;
	}

	@Override
	public void setViewContent(HwCommonViewHolder viewHolder, HwAreaInfo bean) {
		// Copied into a final local so the anonymous listener can capture it; the value is fixed
		// at bind time, not read when the click happens.
		final int areaPos = viewHolder.mPosition;
		RelativeLayout relativeDel = (RelativeLayout) viewHolder.getView(R.id.list_item_gateway_relativelayout);
		relativeDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intentMainActivity = new Intent(mContext, HwAreaEditActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("areaPos",areaPos);
				intentMainActivity.putExtras(bundle);
				((Activity)mContext).startActivityForResult(intentMainActivity,2);
			}
		});
		viewHolder.setText(R.id.list_item_gateway_name, bean.getAreaName());
	}
}
