/*
 * Grid adapter that labels each cell with the name of a joint held by the joint presenter.
 */
package com.seltano.main.view.joint.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.smarthome.main.model.bean.HwJointControlInfo;
import com.seltano.main.R;
import com.seltano.main.common.HwCommonAdapter;
import com.seltano.main.common.HwCommonViewHolder;
import com.seltano.main.presenter.joint.HwJointPresenter;

import java.util.List;

@SuppressLint("Recycle")
public class HwJointListAdapter extends HwCommonAdapter<HwJointControlInfo>
{
	private Context mContext;

	HwJointPresenter hwJointPresenter;
	
	public HwJointListAdapter(Context mContext, List<HwJointControlInfo> mListData,HwJointPresenter hwJointPresenter)
	{
		super(mContext, mListData, R.layout.hw_joint_list_gridview);
		this.mContext = mContext;
		this.hwJointPresenter = hwJointPresenter;
	}

	@Override
	public void setViewContent(HwCommonViewHolder viewHolder, HwJointControlInfo hwElectricInfo)
	{
		// The name is read from the presenter's joint list at the holder's position, not from the
		// item passed in, so that list must keep the same order and length as the adapter's data
		// or cells show the wrong joint or index past the end.
		int posotion = viewHolder.mPosition;
		viewHolder.setText(R.id.joint_name,hwJointPresenter.getJointList().get(posotion).getJointName());
	}
	
}
