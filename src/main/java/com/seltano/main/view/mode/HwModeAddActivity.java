/*
 * Mode screen in add form: it titles the page for adding, hides delete and empties the presenter's
 * mode device list. Saving checks the name, packs the weekday boxes and the times into a new mode
 * through the presenter, and the success callback binds devices to the returned mode code and
 * closes.
 */
package com.seltano.main.view.mode;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwCustomProgressDialog;

public class HwModeAddActivity extends HwModeIncreaseActivity
{

	@Override
	public void increase()
	{
		((TextView) findViewById(R.id.currency_top_text)).setText(getString(R.string.hw_left_menu_add_mode));
		modeDel.setVisibility(View.GONE);
		
		// Clears the presenter's mode device list so the new mode starts with no devices.
		hwModePresenter.clearModeDevList();
	}

	@Override
	public void modeSave()
	{
		if (nModeName.getText().toString().equals(""))
		{
			HwProjectUtil.showToast(HwModeAddActivity.this, getResources().getString(R.string.hw_toast_text_mode_name_cannot_null), Toast.LENGTH_SHORT);
		}
		else
		{
			/**
			 * 获取模式中的周期性具体日期选中添加
			 */
			byte weekDateState = 0;
			// Day numbers start at 1, so checkbox 0 is passed as day 1 and the presenter folds
			// each checked state into the byte.
			for (int i = 0; i < mModeSetWeekDate.length; i++)
			{
				weekDateState = hwModePresenter.updateWeekDateState(weekDateState, i + 1, mModeSetWeekDate[i].isChecked()) ;
			}
			HwMyLog.d(HwMyLog.log, HwMyLog.modeeLog + "定时小时：" + mHour + "---定时分钟：" + mMinute);
			hwCustomProgressDialog = new HwCustomProgressDialog(HwModeAddActivity.this, getResources().getString(R.string.hw_gateway_wait));
			hwCustomProgressDialog.show();
		
			hwModePresenter.addMode(weekDateState , mHour , mMinute  , mModePeriodStartHour , mModePeriodStartMinute , mModePeriodEndHour  , mModePeriodEndMinute , 0  , mCurrentEditImagesIndex , nModeName.getText().toString()) ;
		}
	}

	//添加模式成功
	@Override
	public void addModeSuccess() {
	
		// Acts only when both isAddModeDev and isModeCodeBack are set, since the favorite entry
		// and the device binding both use modeCode.
		if(isAddModeDev==true && isModeCodeBack){
		
			if(modeFavorite.isChecked()) //是否设置为常用模式
				hwModePresenter.insertModeFavorite(modeCode);
			
			//添加模式成功之后，就给对应模式绑定设备
			hwModePresenter.addModeDevList(modeCode) ;			
			finish();
		}
		
	}

	@Override
	public void addModeError() {
		
	}
		
	
}
