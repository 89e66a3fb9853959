/*
 * Mode screen in edit form: it loads the mode at the index passed in the intent and fills the
 * name, daily trigger time, active period, picture, weekday boxes and favorite box from it. Saving
 * sends the edited values to the presenter under the same index; on success the device list is
 * bound to the mode code, the favorite entry is added or removed only when the checkbox changed,
 * and result code 3 goes back to the caller. Deletion asks for confirmation, then deletes the mode
 * and its favorite entry before closing.
 */
package com.seltano.main.view.mode;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwModeFandationInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwCustomProgressDialog;

@SuppressLint("DefaultLocale")
public class HwModeEditActivity extends HwModeIncreaseActivity
{

	/**
	 * Position of the edited mode in the presenter's list, read from the intent extra mode_index
	 * with default 0 and reused by save and delete.
	 */
	int modeIndex = 0;
	int modePicIndex = 0;
	/**
	 * Favorite state as it was when the screen opened; editModeSuccess compares it with the
	 * checkbox to decide whether to insert or delete.
	 */
	boolean isFavoriteMode ;
			
	@Override
	public void increase()
	{
		((TextView) findViewById(R.id.currency_top_text)).setText(getString(R.string.hw_left_menu_edit_mode));
		modeDel.setVisibility(View.VISIBLE);
		modeIndex = getIntent().getIntExtra("mode_index", 0);
		// 获取传入的模式
		HwModeFandationInfo hwModeFandationInfo = hwModePresenter.getModeInfo(modeIndex);
		modePicIndex = hwModeFandationInfo.getPicIndex();
		// Only negative indexes match here and fall back to image 0; indexes 0 to 7 use their own
		// image, and 8 or more leave the background unchanged.
		if (modePicIndex <= 0 && modePicIndex != 0 )
		{
			mModeSetAddIamges.setBackgroundResource(mModeImagesIdArray.getResourceId(0, 0));
		}
		else if(modePicIndex < 8)
		{
			mModeSetAddIamges.setBackgroundResource(mModeImagesIdArray.getResourceId(modePicIndex, 0));
		}
		nModeName.setText(hwModeFandationInfo.getModeName());
		//每天的定时时间执行
		mHour = hwModeFandationInfo.getHour();
		mMinute = hwModeFandationInfo.getMinute();
		// Zero-pads both parts, so hour 7 and minute 5 show as 07:05.
		String nTiming = String.format("%02d:%02d", mHour , mMinute);
		mModeSetTimeListText.setText(nTiming);
		//模式的时间段
		mModePeriodStartHour = hwModeFandationInfo.getStartHour();
		mModePeriodStartMinute = hwModeFandationInfo.getStartMinute();
		String mModePeriodStartStr = String.format("%02d:%02d", mModePeriodStartHour , mModePeriodStartMinute);
		mModePeriodStart.setText(mModePeriodStartStr);
		mModePeriodEndHour = hwModeFandationInfo.getEndHour();
		mModePeriodEndMinute = hwModeFandationInfo.getEndMinute();
		String mModePeriodEndStr = String.format("%02d:%02d", mModePeriodEndHour ,mModePeriodEndMinute);
		mModePeriodEnd.setText(mModePeriodEndStr);
		
		mCurrentEditImagesIndex = hwModeFandationInfo.getPicIndex();
		if (hwModeFandationInfo.getPicIndex() > 0 && hwModeFandationInfo.getPicIndex() < 8)
		{
			mModeSetAddIamges.setBackgroundResource(mModeImagesIdArray.getResourceId(mCurrentEditImagesIndex, 0));
		}
		
		for (int i = 0; i < mModeSetWeekDate.length; i++)
		{
			// Checkbox i shows day i + 1 read from the stored weekday flags, matching the
			// numbering modeSave uses when packing them.
			mModeSetWeekDate[i].setChecked(hwModePresenter.getWeekDateState(i + 1, hwModeFandationInfo.getWeekSelFlag()));
		}
		
		/**
		 * 设置模式的倒计时状态显示
		 */
		onModeTimingText(nModeName);
		
		// modeCode is kept for editModeSuccess and delModeSuccess, which use it to bind devices
		// and update the favorite entry.
		modeCode = hwModePresenter.getModeCode(modeIndex);
		isFavoriteMode = hwModePresenter.getModeIsFavorite(modeCode);
		modeFavorite.setChecked( hwModePresenter.getModeIsFavorite(modeCode) );
		
	}
	
	@Override
	public void modeSave()
	{
		if (nModeName.getText().toString().equals(""))
		{
			HwProjectUtil.showToast(HwModeEditActivity.this, getResources().getString(R.string.hw_toast_text_mode_name_cannot_null), Toast.LENGTH_SHORT);
		}
		else
		{
			/**
			 * 获取模式中的周期性具体日期选中添加
			 */
			byte weekDateState = 0;
			for (int i = 0; i < mModeSetWeekDate.length; i++)
			{
				weekDateState = hwModePresenter.updateWeekDateState(weekDateState, i + 1, mModeSetWeekDate[i].isChecked()) ;
			}
			HwMyLog.d(HwMyLog.log, HwMyLog.modeeLog + "定时小时：" + mHour + "---定时分钟：" + mMinute);
			hwCustomProgressDialog = new HwCustomProgressDialog(HwModeEditActivity.this, getResources().getString(R.string.hw_gateway_wait));
			hwCustomProgressDialog.show();
		
			// Passing the loaded index makes the presenter change that mode rather than add a new
			// one.
			hwModePresenter.editMode(modeIndex, weekDateState , mHour , mMinute  , mModePeriodStartHour , mModePeriodStartMinute , mModePeriodEndHour  , mModePeriodEndMinute , 0  , mCurrentEditImagesIndex , nModeName.getText().toString()) ;
		}
	}

	@Override
	public void onModeDel()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getText(R.string.hw_gateway_dialog_title_text));
		builder.setMessage(getResources().getText(R.string.hw_mode_del_dialog_message));

		builder.setPositiveButton(getResources().getText(R.string.hw_btn_ok), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				// The progress dialog is shown before the delete call; delModeSuccess dismisses it
				// when the delete succeeds.
				hwCustomProgressDialog = new HwCustomProgressDialog(HwModeEditActivity.this, getResources().getString(R.string.hw_gateway_wait));
				hwCustomProgressDialog.show();
				hwModePresenter.delMode(modeIndex);
			}
		}).setNegativeButton(getResources().getText(R.string.hw_btn_cancel), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void editModeSuccess() {
		
		isAddModeDev = true;
		hwModePresenter.addModeDevList(modeCode) ;
		 
		// 编辑前是否为常用模式
		if (isFavoriteMode) {
			if (!modeFavorite.isChecked()) {
				// 编辑时 已经是常用模式 ，并且要取消常用
				hwModePresenter.deleteModeFavorite(modeCode);
			}
		} else {
			if (modeFavorite.isChecked()) {
				// 编辑时 不是常用模式 ，并且要变为常用
				hwModePresenter.insertModeFavorite(modeCode);
			}
		}
		
		// Returns result code 3 with the intent that started this screen, then closes.
		setResult(3, getIntent());
		finish();
	}

	@Override
	public void editModeError() {
		
	}

	@Override
	public void delModeSuccess() 
	{
		//隐藏进度条
        if(hwCustomProgressDialog!=null)
        {
            hwCustomProgressDialog.dismiss();
        }
        //删除常用模式
        hwModePresenter.deleteModeFavorite(modeCode);
        finish();
	}

	@Override
	public void delModeError() {
		
	}
		
}
