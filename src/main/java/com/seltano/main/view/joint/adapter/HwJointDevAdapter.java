/*
 * Grid adapter that shows each candidate device for a joint with its area name, its device name, a
 * type icon and a mark telling whether the joint presenter already holds it. The device presenter
 * supplies the area name from the device code, the joint presenter answers membership, and the
 * icon comes from a typed array of per-type images loaded once in the constructor.
 */
package com.seltano.main.view.joint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;

import com.smarthome.main.model.bean.HwElectricInfo;
import com.seltano.main.R;
import com.seltano.main.common.HwCommonAdapter;
import com.seltano.main.common.HwCommonViewHolder;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.joint.HwJointPresenter;
import com.seltano.main.presenter.mode.HwModePresenter;

import java.util.List;

@SuppressLint("Recycle")
public class HwJointDevAdapter extends HwCommonAdapter<HwElectricInfo>
{
	private Context mContext;

	HwDevicePresenter hwDevicePresenter;
	
	HwJointPresenter hwJointPresenter;
	
	HwModePresenter hwModePresenter;
	
	TypedArray mDeviceImageClose;
	
	public HwJointDevAdapter(Context mContext, HwDevicePresenter hwDevicePresenter, List<HwElectricInfo> mListData,HwJointPresenter hwJointPresenter)
	{
		super(mContext, mListData, R.layout.hw_double_control_alldev_gridview);
		this.mContext = mContext;
		this.hwDevicePresenter = hwDevicePresenter;
		this.hwJointPresenter = hwJointPresenter;
		hwModePresenter = new HwModePresenter(mContext);
		// Loaded once and kept for the adapter's life so every row reads its icon from the same
		// array, with the device type used as the index.
		mDeviceImageClose = mContext.getResources().obtainTypedArray(R.array.dev_type_images_normal);
	}



	@Override
	public void setViewContent(HwCommonViewHolder viewHolder, HwElectricInfo hwElectricInfo)
	{

		// Area name and device name are joined with a newline so the label shows on two lines,
		// area first.
		viewHolder.setText(R.id.double_control_adddev_itemtext,hwDevicePresenter.getElectricAreaNameByDevCode(hwElectricInfo.getDeviceCode())+"\n"+hwElectricInfo.getDeviceNames());
		viewHolder.setImageResource(R.id.double_control_adddev_itemimage, mDeviceImageClose.getResourceId(hwElectricInfo.getDeviceType(), 0));
		
		// Both branches set the mark, so a bound row always reflects whether its device code is
		// currently in the joint.
		if (hwJointPresenter.devIsBeing(hwElectricInfo.getDeviceCode()))
        {
            viewHolder.setImageResource(R.id.double_control_adddev_itemselect,R.drawable.hw_select);
        }
        else 
        {
            viewHolder.setImageResource(R.id.double_control_adddev_itemselect, R.drawable.hw_none);
        }
		
	}
	
}
