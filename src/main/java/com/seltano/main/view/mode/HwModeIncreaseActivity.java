/*
 * Base screen for adding a scene-like mode: it builds four panels (basic settings, weekly timing,
 * device picking by area, and chosen-device status) and shows one at a time through displayView.
 * The panels draw on three presenters: area and device presenters supply each area's devices, and
 * the mode presenter holds the list of device commands being built. The user toggles devices into
 * that list, sets per-device delays, a trigger time, weekdays, a start/end period and an image.
 * Saving, deleting and reacting to the results are empty hooks for subclasses. Results arrive as
 * broadcasts that a single receiver turns into calls to those hooks.
 */
package com.seltano.main.view.mode;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.model.bean.HwModeDevCMD;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwCustomDatePicker;
import com.seltano.main.common.HwCustomDialog;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.control.HwAreaPresenter;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.mode.HwModePresenter;
import com.seltano.main.view.HwBaseActivity;
import com.seltano.main.view.mode.adapter.HwModeAllDevAdapter;
import com.seltano.main.view.mode.adapter.HwModeImageAdapter;
import com.seltano.main.view.mode.adapter.HwModeSelectDevAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * mModeImagesIdArray is kept in a field and read again on every image click, so it is not recycled
 * after obtainTypedArray; the Recycle lint check is suppressed for the class.
 */
@SuppressLint("Recycle")
public class HwModeIncreaseActivity extends HwBaseActivity {

	/**
	 * The mode presenter owns the device command list that the selection grids and the status grid
	 * both read and change; the other two presenters only supply areas and the devices in each
	 * area.
	 */
	public HwModePresenter hwModePresenter;
	public HwAreaPresenter hwAreaPresenter;
	public HwDevicePresenter hwDevicePresenter;

	// 各页面视图
	public LinearLayout modeBasisView;
	public LinearLayout modeTimingView;
	public LinearLayout modeAllDevView;
	public LinearLayout modeDevStatusView;
	public LinearLayout modeModeImageView;
	/**
	 * Shown together with modeAllDevView, and only when displayView gets type 2.
	 */
	public TextView mModeAllDevViewPrompt;

	// 所选设备的适配
	public HwModeSelectDevAdapter hwModeSelectDevAdapter;

	public EditText nModeName;
	public HwModeGridView mModeImagesEditGridView;
	public TypedArray mModeImagesIdArray;
	public ImageView mModeSetAddIamges;
	public TextView mModeSetTimeListText;
	/**
	 * Index order runs Monday (0) to Sunday (6); onModeTimingText relies on this order to build
	 * its text.
	 */
	public CheckBox[] mModeSetWeekDate = new CheckBox[7];  //星期复选框数组
	public HwModeGridView mModeDevEditGirdView;  //已选择设备的状态GridView
	/**
	 * Indexed by area position, and paired one-to-one with mModeAddDevGridviewAdapterArray at the
	 * same index.
	 */
	public HwModeGridView[] mModeAddDevGridViewArray = new HwModeGridView[64]; //各区域全部设备的GridView
	public HwModeAllDevAdapter[] mModeAddDevGridviewAdapterArray = new HwModeAllDevAdapter[64]; //设备适配
	/**
	 * One shared LayoutParams instance is given to every area grid.
	 */
	public LinearLayout.LayoutParams LP_FW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
	
	/**
	 * Panel currently shown: 0 basic, 1 timing, 2 all devices, 3 device status; the back handling
	 * returns to 0 first, then finishes.
	 */
	public int viewType;
	public int mCurrentEditImagesIndex = 0; //当前编辑的图片位置
	/**
	 * Flipped by onClickSetImages; true means the image grid is visible.
	 */
	public boolean mSetIamgesViewShowState = false;

	public TextView mModePeriodStart;
	public TextView mModePeriodEnd;
	public HwCustomDatePicker mModePeriodStartPicker;
	public HwCustomDatePicker mModePeriodEndPicker;
	public TextView timingWeekDesc;

	/**
	 * Start defaults to 00:00 through int defaults until the start picker returns a time.
	 */
	public int mModePeriodStartHour;
	public int mModePeriodStartMinute;

	/**
	 * Defaults match the "23:59" text that initModePeriod puts in mModePeriodEnd.
	 */
	public int mModePeriodEndHour = 23;
	public int mModePeriodEndMinute = 59;
	
	public Button modeSave;
	public Button modeDel;
	public CheckBox modeFavorite;
	public TextView mModeDevStatus;
	/**
	 * Dismissed, when set, by every result broadcast except action_mode_increase_change.
	 */
	HwCustomProgressDialog hwCustomProgressDialog;
	
	public HwCustomDatePicker customDatePicker;
	
	public int mCurrentSelectEditItem=0;
	/**
	 * Filled from the "mode_code" extra of action_mode_increase_change, falling back to 0 when the
	 * extra is absent.
	 */
	public int modeCode=0;//添加的模式
	/**
	 * Set on action_add_success; once true, later action_edit_success broadcasts no longer call
	 * editModeSuccess.
	 */
	public boolean isAddModeDev=false;
	public boolean isModeCodeBack=false;//已收到新模式的登记号
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_mode_add_activity);
		// Order matters: initUi creates the presenters and finds every view that initModePeriod,
		// showModeAddDevView, showModeSelectDev and setViewOnClick use, and increase runs after
		// the views exist but before the receiver is registered.
		initUi();
		initModePeriod();
		increase();
		registerBroadcast();
		showModeAddDevView();
		showModeSelectDev();
		setViewOnClick();
		updateModeImagesEditGridView();
	}

	/** 每个子类增加的独有内容 */
	public void increase(){}
	/** 注册广播 */
	public void registerBroadcast(){
		// One receiver handles all seven actions, and onDestroy unregisters it.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_add_success");
		intentFilter.addAction("action_add_error");
		intentFilter.addAction("action_del_success");
		intentFilter.addAction("action_del_error");
		intentFilter.addAction("action_edit_success");
		intentFilter.addAction("action_edit_error");
		intentFilter.addAction("action_mode_increase_change");//模式添加成功返回的广播
		
		registerReceiver(actionReceiver, intentFilter);
		
	}
	public void initUi() {
		
		// Each presenter is given this activity as its context.
		hwModePresenter = new HwModePresenter(this);
		hwAreaPresenter = new HwAreaPresenter(this);
		hwDevicePresenter = new HwDevicePresenter(this);
		
		modeBasisView = (LinearLayout) findViewById(R.id.mode_basis_view);
		modeTimingView = (LinearLayout) findViewById(R.id.mode_timing_view);
		modeAllDevView = (LinearLayout) findViewById(R.id.mode_all_dev_view);
		modeDevStatusView = (LinearLayout) findViewById(R.id.mode_dev_status_view);
		modeModeImageView = (LinearLayout) findViewById(R.id.mode_image_grid);
		mModeAllDevViewPrompt = (TextView) findViewById(R.id.mode_all_dev_view_prompt);


		// 基础设置
		nModeName = (EditText) findViewById(R.id.mode_name_edittext);
		//限制输入
		nModeName.setFilters(new InputFilter[]{HwProjectUtil.getFilterEnglishOneAndChineseTherr(this)});
		mModeImagesEditGridView = (HwModeGridView) findViewById(R.id.mode_iamges_gridview);
		// Each entry is a drawable resource; its length sets how many cells the image grid gets.
		mModeImagesIdArray = getResources().obtainTypedArray(
				R.array.hw_mode_image); // 图片
		mModeSetAddIamges = (ImageView) findViewById(R.id.hw_mode_images);
		mModeSetTimeListText = (TextView) findViewById(R.id.mode_time_data);
		mModePeriodStart = (TextView) findViewById(R.id.mode_period_start);
		mModePeriodEnd = (TextView) findViewById(R.id.mode_period_end);
		mModeSetWeekDate[0] = (CheckBox) findViewById(R.id.mode_week_monday);
		mModeSetWeekDate[1] = (CheckBox) findViewById(R.id.mode_week_tuesday);
		mModeSetWeekDate[2] = (CheckBox) findViewById(R.id.mode_week_wednesday);
		mModeSetWeekDate[3] = (CheckBox) findViewById(R.id.mode_week_thursday);
		mModeSetWeekDate[4] = (CheckBox) findViewById(R.id.mode_week_friday);
		mModeSetWeekDate[5] = (CheckBox) findViewById(R.id.mode_week_saturday);
		mModeSetWeekDate[6] = (CheckBox) findViewById(R.id.mode_week_sunday);

		timingWeekDesc = (TextView) findViewById(R.id.mode_timing_week_desc);
		// Tapping the weekday summary opens the timing panel.
		timingWeekDesc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				viewType = 1;
				displayView(viewType);
			}
		});

		mModeDevStatus = (TextView) findViewById(R.id.mode_dev_status);
		mModeDevStatus.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// After switching to the status panel, the adapter is rebuilt so it shows the mode
				// presenter's current command list.
				viewType = 3;
				displayView(viewType);

				showModeSelectDev();
			}
		});

		// Save and delete only forward to the modeSave and onModeDel hooks, which do nothing here.
		modeSave = (Button) findViewById(R.id.currency_top_save);
		modeSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				modeSave();
			}
		});
		modeDel = (Button) findViewById(R.id.mode_del_btn);
		modeDel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onModeDel();
			}
		});

		modeFavorite = (CheckBox) findViewById(R.id.mode_favorite_check);
		mModeDevEditGirdView = (HwModeGridView) findViewById(R.id.mode_set_dev_state_gridview);

		// Tablets get 8 columns 100 wide with 10 spacing; other devices get 5 columns 40 wide with
		// 20 spacing. All 64 grids are created up front either way.
		if (HwProjectUtil.isPad(this)) {
			for (int i = 0; i < 64; i++) {
				mModeAddDevGridViewArray[i] = new HwModeGridView(this);
				mModeAddDevGridViewArray[i].setLayoutParams(LP_FW);
				mModeAddDevGridViewArray[i].setGravity(Gravity.CENTER);
				mModeAddDevGridViewArray[i].setColumnWidth(100);
				mModeAddDevGridViewArray[i].setNumColumns(8);// 设置列数量=列数
				mModeAddDevGridViewArray[i].setVerticalSpacing(10);
				mModeAddDevGridViewArray[i].setHorizontalSpacing(10);
			}
		}else{
			for (int i = 0; i < 64; i++) {
				mModeAddDevGridViewArray[i] = new HwModeGridView(this);
				mModeAddDevGridViewArray[i].setLayoutParams(LP_FW);
				mModeAddDevGridViewArray[i].setGravity(Gravity.CENTER);
				mModeAddDevGridViewArray[i].setColumnWidth(40);
				mModeAddDevGridViewArray[i].setNumColumns(5);// 设置列数量=列数
				mModeAddDevGridViewArray[i].setVerticalSpacing(20);
				mModeAddDevGridViewArray[i].setHorizontalSpacing(20);
			}
		}
	}
	
	public void showModeAddDevView() {
		// Clearing first lets a repeated call rebuild the area list instead of appending
		// duplicates.
		modeAllDevView.removeAllViews();
		int nAreaSize = hwAreaPresenter.getAreaSize();
		// Area i reuses the i-th of the 64 preallocated grids and adapters, so getAreaSize must
		// stay within 64. Each area adds a title label followed by its device grid.
		for (int i = 0; i < nAreaSize; i++) {
			List<HwElectricInfo> eleList = hwDevicePresenter.getAreaEleList(i);
			mModeAddDevGridviewAdapterArray[i] = new HwModeAllDevAdapter(this,
					hwDevicePresenter, eleList);
			mModeAddDevGridViewArray[i].setAdapter(mModeAddDevGridviewAdapterArray[i]);
			TextView tv = new TextView(this);
			String nName = hwAreaPresenter.getAreaName(i);
			tv.setText(nName);
			tv.setTextColor(Color.rgb(255, 169, 20));
			tv.setPadding(0, 10, 0, 10);
			tv.setTextSize(18);
			modeAllDevView.addView(tv);
			modeAllDevView.addView(mModeAddDevGridViewArray[i]);
			// The area index is captured as a final so each grid's listeners report their own
			// area.
			final int index = i;
			mModeAddDevGridViewArray[i]
					.setOnItemClickListener(new OnItemClickListener() {
						// Type codes 23, 61 and 63 are refused, as are types 38 through 59; for
						// example, type 40 shows the cannot-add toast, while 37 or 62 go on to
						// onModeAddItemClick.
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// 判断该设备是否可以选择
							if (hwDevicePresenter.getElectricType(index, position) != 63 && hwDevicePresenter.getElectricType(index, position) != 23 && hwDevicePresenter.getElectricType(index, position) != 61
									&& (hwDevicePresenter.getElectricType(index, position) <= 37 || hwDevicePresenter.getElectricType(index, position) >= 60)) {
								onModeAddItemClick(index, position);
							}else{
								HwProjectUtil.showToast(HwModeIncreaseActivity.this, getResources().getString(R.string.hw_mode_toast_do_not_add_to_the_scene), Toast.LENGTH_SHORT);
							}
						}
					});
			// 注册长按监听器
			mModeAddDevGridViewArray[i].setOnItemLongClickListener(new OnItemLongClickListener() {
								@Override
								public boolean onItemLongClick(AdapterView<?> parent,View view, int position, long id) {
									onModeReAddItemClick(index, position);
									return true;
								}
							});
		}
	}
	
	/**
	 * Toggles a device: a device already in the mode is removed; otherwise it is added only if
	 * devExistJointData passes, and if not, a toast explains why. The area's adapter is then
	 * refreshed in every case.
	 */
	private void onModeAddItemClick(int nModeAddArea, int position) {
		// 判断该设备是否已在模式中
		if (hwModePresenter.devIsBeing(nModeAddArea, position)) {
			hwModePresenter.delModeDev(nModeAddArea, position);
		} else {
			if (hwModePresenter.devExistJointData(nModeAddArea, position)) {
				hwModePresenter.addModeDev(nModeAddArea, position);
			} else {
				HwProjectUtil.showToast(HwModeIncreaseActivity.this, getResources().getString(R.string.hw_mode_toast_dev_joint_data), Toast.LENGTH_SHORT);
			}
		}
		mModeAddDevGridviewAdapterArray[nModeAddArea].notifyDataSetChanged();
	}

	/**
	 * Long press asks for confirmation and then adds the device again directly, without the
	 * in-mode or joint-data checks that a normal tap makes.
	 */
	private void onModeReAddItemClick(final int nModeAddArea, final int nPoistion) {
		new AlertDialog.Builder(HwModeIncreaseActivity.this).setTitle(getString(R.string.hw_text_re_add_dev_to_mode_control))
				.setPositiveButton(getString(R.string.hw_btn_ok), new DialogInterface.OnClickListener()
					{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 重新添加
						hwModePresenter.addModeDev(nModeAddArea, nPoistion);
						// The refresh must run inside the callback as well, since the add happens
						// only when OK is pressed, after the outer refresh has already run.
						mModeAddDevGridviewAdapterArray[nModeAddArea].notifyDataSetChanged();
					}
			}).setNegativeButton(getString(R.string.hw_btn_cancel), null).show();
		mModeAddDevGridviewAdapterArray[nModeAddArea].notifyDataSetChanged();
	}

	private void updateModeImagesEditGridView() {
		// Placeholder beans, one per image resource, exist only to give the adapter the same count
		// as mModeImagesIdArray.
		List<HwElectricInfo> list = new ArrayList<HwElectricInfo>();
		for (int i = 0; i < mModeImagesIdArray.length(); i++) {
			HwElectricInfo info = new HwElectricInfo();
			list.add(info);
		}
		HwModeImageAdapter hwModeImageAdapter = new HwModeImageAdapter(this,list);
		mModeImagesEditGridView.setAdapter(hwModeImageAdapter);
		mModeImagesEditGridView
				.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The chosen position is remembered and used as the index into
						// mModeImagesIdArray for the preview background.
						mCurrentEditImagesIndex = position;
						mModeSetAddIamges.setBackgroundResource(mModeImagesIdArray
								.getResourceId(position, 0));
					}
				});
	}

	public void showModeSelectDev() {
		// A new adapter is built over the presenter's current command list each time, instead of
		// being refreshed in place.
		hwModeSelectDevAdapter = new HwModeSelectDevAdapter(this, hwDevicePresenter,hwModePresenter.getModeDevCmdList());
		mModeDevEditGirdView.setAdapter(hwModeSelectDevAdapter);
	}
	
	/**
	 * Holds the delay input of the most recently opened delay dialog; the OK handler reads it when
	 * the button is clicked.
	 */
	private EditText nDelayTimeEditText;
	/**
	 * Edits the delay of the chosen device at the given position. The dialog opens prefilled with
	 * the current delay, and OK saves a value only when it is non-empty, numeric and not above 60.
	 */
	public void setModeSelectDevDealy(final int position) {
		HwMyLog.d(HwMyLog.log, HwMyLog.modeeLog+"已选择设备长按");
		final HwModeDevCMD hwModeDevCMD = hwModePresenter.getModeDevCmd(position);
		HwCustomDialog.Builder builder = new HwCustomDialog.Builder(this,2);
		builder.setTitle(getString(R.string.hw_text_delay_time));
		builder.setPositiveButton(getString(R.string.hw_btn_ok),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Empty text and unparseable text both show the same time-cannot-be-empty
						// toast and store nothing.
						if (nDelayTimeEditText.getText().toString().equals("")) {
							Toast.makeText(getApplicationContext(), getString(R.string.hw_text_time_cannot_null), Toast.LENGTH_SHORT).show();
						}else {
							Double nTime;
							try {
								nTime =Double.parseDouble(nDelayTimeEditText.getText().toString());
							} catch (NumberFormatException e) {
								Toast.makeText(getApplicationContext(), getString(R.string.hw_text_time_cannot_null), Toast.LENGTH_SHORT).show();
								return;
							}
							// Only values above 60 are refused, so 60.0 itself is accepted.
							if (nTime>60.0) {
								Toast.makeText(getApplicationContext(),getString(R.string.hw_text_time_cannot_below_60sec), Toast.LENGTH_SHORT).show();
							}else {
								// The text is parsed again here and stored by position, then the
								// status grid is refreshed to show the new delay.
								hwModePresenter.setMOdeDevDealy(position, Double.parseDouble(nDelayTimeEditText.getText().toString()));
								dialog.dismiss();
								hwModeSelectDevAdapter.notifyDataSetChanged();
							}
						}
					}
				});
		builder.setNegativeButton(getString(R.string.hw_btn_cancel),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();//创建对话框并显示
		// The input can only be fetched after create/show builds the dialog, so the prefill
		// happens after show.
		nDelayTimeEditText = builder.getDelayEditText();
		nDelayTimeEditText.setText(hwModeDevCMD.getDelayTime()+"");
	}
	
	public int mHour;
    public int mMinute;
	/**
	 * 功能描述:设置点击监听器
	 */
	public void setViewOnClick(){
		// The picker returns "date time" text; only the time after the space is kept. For example,
		// "2017-05-08 07:30" gives mHour 7, mMinute 30 and the label text "07:30".
		customDatePicker = new HwCustomDatePicker(this, new HwCustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time) {
				mHour=Integer.parseInt(time.split(" ")[1].split(":")[0]);
		    	mMinute=Integer.parseInt(time.split(" ")[1].split(":")[1]);
				mModeSetTimeListText.setText(time.split(" ")[1]);
			}
		}, "2010-01-01 00:00", "2900-01-01 00:00"); 

		customDatePicker.showSpecificTime(true); 
		customDatePicker.setIsLoop(true); 
		
		mModeSetTimeListText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fixed date is put in front of the label's time so the picker gets a full
				// date-time string; only the time part is read back.
				customDatePicker.show("2017-05-08 "+mModeSetTimeListText.getText().toString());
			}
		});
	}
	
	public void initModePeriod() {
		// Start and end pickers work like the trigger-time picker: each parses "HH:mm" from the
		// second space-separated part of the result into its hour and minute fields and label.
		mModePeriodStartPicker = new HwCustomDatePicker(this,
				new HwCustomDatePicker.ResultHandler() {
					@Override
					public void handle(String time) {
						mModePeriodStartHour = Integer.parseInt(time.split(" ")[1].split(":")[0]);
						mModePeriodStartMinute = Integer.parseInt(time.split(" ")[1].split(":")[1]);
						mModePeriodStart.setText(time.split(" ")[1]);
					}
				}, "2010-01-01 00:00", "2900-01-01 00:00");
		mModePeriodStartPicker.showSpecificTime(true);
		mModePeriodStartPicker.setIsLoop(true);
		mModePeriodStart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mModePeriodStartPicker.show("2017-05-08 " + mModePeriodStart.getText().toString());
			}
		});
		mModePeriodEndPicker = new HwCustomDatePicker(this,
				new HwCustomDatePicker.ResultHandler() {
					@Override
					public void handle(String time) {
						mModePeriodEndHour = Integer.parseInt(time.split(" ")[1].split(":")[0]);
						mModePeriodEndMinute = Integer.parseInt(time.split(" ")[1].split(":")[1]);
						mModePeriodEnd.setText(time.split(" ")[1]);
					}
				}, "2010-01-01 00:00", "2900-01-01 00:00");
		mModePeriodEndPicker.showSpecificTime(true);
		mModePeriodEndPicker.setIsLoop(true);
		mModePeriodEnd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mModePeriodEndPicker.show("2017-05-08 " + mModePeriodEnd.getText().toString());
			}
		});

		// The label starts at 23:59 to match the end hour and minute defaults, while the start
		// label keeps its layout text.
		mModePeriodEnd.setText("23:59");//页面刚开始显示时默认结束时间为23:59
	}

	/**
	 * Hooks left empty for subclasses; the save and delete buttons call them.
	 */
	public void modeSave(){}

	public void onModeDel(){}


	/**
	 * Concatenates the short names of the checked days from Monday to Sunday; for example, Monday
	 * and Wednesday checked gives the Monday name followed by the Wednesday name, with a count of
	 * 2.
	 */
	public void onModeTimingText(View v) {
		String weekDesc = "";
		int count=0;
		for (int i = 0; i < mModeSetWeekDate.length; i++) {
			if (mModeSetWeekDate[i].isChecked()) {
				if (i == 0) {
					weekDesc = weekDesc + getString(R.string.hw_mode_added_mon);
					count++;
				}
				if (i == 1) {
					weekDesc = weekDesc + getString(R.string.hw_mode_added_tues);
					count++;
				}
				if (i == 2) {
					weekDesc = weekDesc + getString(R.string.hw_mode_added_wed);
					count++;
				}
				if (i == 3) {
					weekDesc = weekDesc + getString(R.string.hw_mode_added_thur);
					count++;
				}
				if (i == 4) {
					weekDesc = weekDesc + getString(R.string.hw_mode_added_fri);
					count++;
				}
				if (i == 5) {
					weekDesc = weekDesc + getString(R.string.hw_mode_added_sat);
					count++;
				}
				if (i == 6) {
					weekDesc = weekDesc + getString(R.string.hw_mode_added_sun);
					count++;
				}
			}
		}
		// All seven checked is replaced by the every-day text, and none checked by the never text.
		if (count==7) {
			weekDesc = getString(R.string.hw_mode_setting_every_day);
		}
		if (count==0) {
			weekDesc = getString(R.string.hw_mode_setting_never);
		}
		timingWeekDesc.setText(weekDesc);
	}

	public void onClickSetImages(View v) {
		// Each call flips the image grid between visible and gone.
		if (!mSetIamgesViewShowState) {
			modeModeImageView.setVisibility(View.VISIBLE);
		} else {
			modeModeImageView.setVisibility(View.GONE);
		}
		mSetIamgesViewShowState = !mSetIamgesViewShowState;
	}

	public void displayView(int type) {
		viewType = type;
		// Every panel and the save button are hidden first, so exactly one panel is shown for
		// types 0 to 3, and none for any other value.
		modeBasisView.setVisibility(View.GONE);
		modeTimingView.setVisibility(View.GONE);
		modeAllDevView.setVisibility(View.GONE);
		mModeAllDevViewPrompt.setVisibility(View.GONE);
		modeDevStatusView.setVisibility(View.GONE);
		// This id is the same view as modeSave, so save reappears only for type 0.
		findViewById(R.id.currency_top_save).setVisibility(View.GONE);
		if (type == 0) {
			modeSave.setVisibility(View.VISIBLE);
			modeBasisView.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.currency_top_text)).setText(getString(R.string.hw_left_menu_add_mode));
		}  else if (type == 1) {
			modeSave.setVisibility(View.GONE);
			modeTimingView.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.currency_top_text)).setText(getString(R.string.hw_mode_settings_timing_settings));
		} else if (type == 2) {
			modeSave.setVisibility(View.GONE);
			modeAllDevView.setVisibility(View.VISIBLE);
			mModeAllDevViewPrompt.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.currency_top_text)).setText(getString(R.string.hw_mode_settings_add_dev));
		} else if (type == 3) {
			modeSave.setVisibility(View.GONE);
			modeDevStatusView.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.currency_top_text)).setText(getString(R.string.hw_mode_settings_dev_status));
		}
	}

	public void onClickAllDev(View v) {
		viewType = 2;
		displayView(viewType);
	}

	/**
	 * From any sub-panel, back returns to the basic panel; from the basic panel it closes the
	 * activity.
	 */
	public void onBack(View v) {
		if (viewType != 0) {
			displayView(0);
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For key code 4 this does the same as onBack. Every key, including 4, returns false.
		if (keyCode == 4) {
			if (viewType != 0) {
				displayView(0);
			} else {
				finish();
			}
		}
		return false;
	}

	/**
	 * Each action is tested separately. The add, delete and edit actions close the progress
	 * dialog; success actions call their hook, and error actions show the error carried in the
	 * intent.
	 */
	BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_add_success")) {
				HwMyLog.d(HwMyLog.deviceLog, "添加模式成功!!!!!");
				if (hwCustomProgressDialog!=null) {
					hwCustomProgressDialog.dismiss();
				}
				// Setting the flag before the hook means any later edit success skips
				// editModeSuccess.
				isAddModeDev=true;
				addModeSuccess();
			}
			if (intent.getAction().equals("action_add_error")) {
				HwMyLog.d(HwMyLog.deviceLog, "添加模式失败!!!!!");
				if (hwCustomProgressDialog!=null) {
					hwCustomProgressDialog.dismiss();
				}
				HwErrorCode.toastErrorInfo(intent,getApplicationContext());
			}
			if (intent.getAction().equals("action_del_success")) {
				HwMyLog.d(HwMyLog.deviceLog, "删除模式成功!!!!!");
				if (hwCustomProgressDialog!=null) {
					hwCustomProgressDialog.dismiss();
				}
				delModeSuccess();
			}
			if (intent.getAction().equals("action_del_error")) {
				HwMyLog.d(HwMyLog.deviceLog, "删除模式失败!!!!!");
				if (hwCustomProgressDialog!=null) {
					hwCustomProgressDialog.dismiss();
				}
				HwErrorCode.toastErrorInfo(intent,getApplicationContext());
			}
			if (intent.getAction().equals("action_edit_success")) {
				HwMyLog.d(HwMyLog.deviceLog, "编辑模式成功!!!!!");
				if (hwCustomProgressDialog!=null) {
					hwCustomProgressDialog.dismiss();
				}
				// Suppressed once an add has succeeded, so editModeSuccess runs only for edits
				// made before that.
				if (!isAddModeDev) {
					editModeSuccess();
				}
				
			}
			if (intent.getAction().equals("action_edit_error")) {
				HwMyLog.d(HwMyLog.deviceLog, "编辑模式失败!!!!!");
				if (hwCustomProgressDialog!=null) {
					hwCustomProgressDialog.dismiss();
				}
				HwErrorCode.toastErrorInfo(intent,getApplicationContext());
			}
			if (intent.getAction().equals("action_mode_increase_change")) {
				// Stores the new mode's code and flags its arrival, then calls addModeSuccess.
				// That hook also runs for action_add_success, so it can be called for both
				// broadcasts.
				modeCode=intent.getIntExtra("mode_code", 0);
				isModeCodeBack=true;
				HwMyLog.d(HwMyLog.deviceLog, "添加模式成功!!!!!---"+modeCode);
				addModeSuccess();
			}
		}
	};

	/**
	 * Result hooks for subclasses, all empty here; only addModeSuccess, editModeSuccess and
	 * delModeSuccess are called by the receiver.
	 */
	public void addModeSuccess(){}
	public void addModeError(){}
	public void editModeSuccess(){}
	public void editModeError(){}
	public void delModeSuccess(){}
	public void delModeError(){}
	/**
	 * Length-limiting filter in which an ASCII char (below 128) costs 1 and any other char costs
	 * 3, against a budget of 21.
	 */
	InputFilter filter = new InputFilter() {  
	    final int maxLen = 21;  
	    @Override  
	    public CharSequence filter(CharSequence source, int start, int end,  
	            Spanned dest, // 输入之前文本框内容  
	            int dstart, // 将显示的位置  
	            int dend // 将替换的位置  
	            ) {  
	        // 获取当前输入框内字符长度  
	        int dindex = 0;  
	        int count = 0;  
	        // The loop stops as soon as the count passes 21, leaving dindex just after the char
	        // that crossed the limit.
	        while (count <= maxLen && dindex < dest.length()) {  
	            char c = dest.charAt(dindex++);  
	            if (c < 128) {  
	                count = count + 1;  
	            } else {  
	                count = count + 3;  
	            }  
	        }  
	        // When the existing text alone is over budget, the result is the existing text up to,
	        // but not including, the char that crossed the limit.
	        if (count > maxLen) {  
	            return dest.subSequence(0, dindex - 1);  
	        }  
	        // 获取输入字符个数  
	        int sindex = 0;  
	        while (count <= maxLen && sindex < source.length()) {  
	            char c = source.charAt(sindex++);  
	            if (c < 128) {  
	                count = count + 1;  
	            } else {  
	                count = count + 3;  
	            }  
	        }  
	        // Drops the char that crossed the limit. Example: existing "abc" counts 3, then seven
	        // non-ASCII chars bring it to 6, 9 … 21 and 24 on the seventh, so sindex goes from 7
	        // to 6 and six chars are kept.
	        if (count > maxLen) {  
	            sindex--;  
	        }  
	        return source.subSequence(0, sindex);  
	    }  
	};  
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call made in onCreate.
		unregisterReceiver(actionReceiver);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The adapter exists only after showModeSelectDev has run; on return from another screen
		// it redraws the device status grid.
		if (hwModeSelectDevAdapter!=null) {
			hwModeSelectDevAdapter.notifyDataSetChanged();
		}
	};
}
