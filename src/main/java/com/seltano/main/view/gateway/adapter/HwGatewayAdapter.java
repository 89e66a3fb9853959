/*
 * Binds each HwGatewayInfo in the list to an hw_gateway_list_item row through HwCommonAdapter. The
 * row shows the gateway name, with an offline suffix when the gateway is not online. Tapping the
 * row starts HwGatewayEditActivity for a result with request code 1, passing the row's position
 * under "gatewayPos". The click handler casts the context to Activity, so the adapter must be
 * built with an Activity context.
 */
package com.seltano.main.view.gateway.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.smarthome.main.model.bean.HwGatewayInfo;
import com.seltano.main.R;
import com.seltano.main.common.HwCommonAdapter;
import com.seltano.main.common.HwCommonViewHolder;
import com.seltano.main.presenter.gateway.HwGatewayPresenter;
import com.seltano.main.view.gateway.HwGatewayEditActivity;

import java.util.List;

public class HwGatewayAdapter extends HwCommonAdapter<HwGatewayInfo> {

	private Context mContext;

	HwGatewayPresenter gatewayPresenter;

	public HwGatewayAdapter(Context context,List<HwGatewayInfo> list, HwGatewayPresenter iGatewayPresenter) {
		super(context, list, R.layout.hw_gateway_list_item);
		this.mContext = context;
		this.gatewayPresenter = iGatewayPresenter;
	}

	@Override
	public void setViewContent(HwCommonViewHolder viewHolder,
                               HwGatewayInfo bean) {
		// The position is copied into a final local at bind time, so the click listener sends the
		// position of the item bound most recently, even when the row view is reused.
		final int gatewayPos = viewHolder.mPosition;
		RelativeLayout relativeDel = (RelativeLayout) viewHolder
				.getView(R.id.list_item_gateway_relativelayout);
		relativeDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentMainActivity = new Intent(mContext, HwGatewayEditActivity.class);
				Bundle bundle = new Bundle();
				System.out.println("网关列表:::" + gatewayPos);
				bundle.putInt("gatewayPos", gatewayPos);
				intentMainActivity.putExtras(bundle);
				((Activity) mContext).startActivityForResult(
						intentMainActivity, 1);
			}
		});
		// An offline gateway's name gets the hw_gateway_offline string appended, for example its
		// name followed by that suffix.
		if (!bean.isOnLine()) {
			viewHolder.setText(R.id.list_item_gateway_name, bean.getGatewayName() + mContext.getString(R.string.hw_gateway_offline));
		} else {
			viewHolder.setText(R.id.list_item_gateway_name, bean.getGatewayName());
		}
	}

}
