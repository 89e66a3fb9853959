/*
 * Shows live air readings from a multi-sensor device and lets the user set a threshold value and a
 * mode for four pollutants: PM2.5, PM10, the CH2O row and TVOC. refreshStatus copies the device's
 * attribute bytes and status into the screen. The action sheet records which mode the user picked
 * for a row. onEnviSave writes the rows back into the attribute bytes and sends the edited device
 * through HwDevicePresenter. Broadcasts drive a refresh on state change, close the screen after a
 * successful save, and show a toast on failure.
 */
package com.seltano.main.view.device.control;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.sinping.iosdialog.dialog.listener.OnOperItemClickL;
import com.sinping.iosdialog.dialog.widget.ActionSheetDialog;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.model.mode.HwModeControlDataInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.mode.HwModePresenter;

@SuppressLint("Recycle")
public class HwDevHarmfulActivity extends HwDevBaseActivity{
	HwDevicePresenter hwDevicePresenter;
	HwElectricInfo hwElectricInfo;
	HwModePresenter hwModePresenter;
	
	public TextView mPmAboveTv;
	public EditText mPmAboveEt;
	/**
	 * Holds a position in the mode list, not a mode code. onEnviSave converts it with getModeCode.
	 * The other three Int fields work the same way.
	 */
	public int mPmAboveInt;
	public TextView mPm10AboveTv;
	public EditText mPm10AboveEt;
	public int mPm10AboveInt;
	public TextView mJiaQaunAboveTv;
	public EditText mJiaQaunAboveEt;
	public int mJiaQaunAboveInt;
	public TextView mTvocAboveTv;
	public EditText mTvocAboveEt;
	public int mTvocAboveInt;

	public TextView xianshi;
	
	
	public TextView mPm25;
    public TextView mPm10;
    public TextView mCh2o;
    public TextView mTvoc;

	HwModeControlDataInfo modeControlDataInfo;
	
	/**
	 * Set only in onEnviSave, so an action_edit_success broadcast that arrives before the user
	 * saves does not close the screen.
	 */
	boolean isEnviSave = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_dev_harmful_control_layout);
		initView();
		// The receiver is registered after initView because its state-change branch calls
		// refreshStatus, which needs hwElectricInfo and the views to be set.
		registerBroadcast();
	}

	public void registerBroadcast(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_device_state_change");
		intentFilter.addAction("action_edit_success");
		intentFilter.addAction("action_edit_error");
		registerReceiver(actionReceiver, intentFilter);
	}
	
	BroadcastReceiver  actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The action is a single string, so at most one of these three branches runs.
			if (action.equals("action_device_state_change")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "设备状态同步");
				refreshStatus();
			}
			if (action.equals("action_edit_success")) {
				editDeviceSuccess();
				HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "编辑设备成功!!!!!");
			}
			if (action.equals("action_edit_error")) {
				HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "编辑设备失败!!!!!");
				HwErrorCode.toastErrorInfo(intent, getApplicationContext());
			}
		}
	};
	
	public void initView() {
		modeControlDataInfo=HwModeControlDataInfo.getInstance(this);
		hwModePresenter=new HwModePresenter(this);
		hwDevicePresenter=new HwDevicePresenter(this);
		// The lookup needs hwDevicePresenter, so the presenters are created first.
		// mCurrentElecCode and electricName are inherited from HwDevBaseActivity.
		hwElectricInfo=hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode);
		TextView outputName = (TextView) findViewById(R.id.hw_dev_control_general_name);
		outputName.setText(electricName);
		Button code = (Button)findViewById(R.id.hw_general_dev_code);
		code.setText(R.string.save);
		findViewById(R.id.hw_general_dev_return).setOnClickListener(v -> finish());
		mPmAboveTv=(TextView) findViewById(R.id.hw_envi_pm_above_mode);
		mPm10AboveTv=(TextView) findViewById(R.id.hw_envi_pm10_above_mode);
		mJiaQaunAboveTv=(TextView)findViewById(R.id.hw_envi_jiaquan_above_mode);
		mTvocAboveTv=(TextView)findViewById(R.id.hw_envi_tvoc_above_mode);

		mPmAboveEt=(EditText) findViewById(R.id.envi_pm_above_et);
		mPm10AboveEt=(EditText) findViewById(R.id.envi_pm10_above_et);
		mJiaQaunAboveEt=(EditText) findViewById(R.id.envi_jiaquan_above_et);
		mTvocAboveEt=(EditText)findViewById(R.id.envi_tvoc_above_et);

		mPm25=(TextView)findViewById(R.id.pm25_text);
		mPm10=(TextView)findViewById(R.id.Pm10_text);
		mCh2o=(TextView)findViewById(R.id.ch2o_text);
		mTvoc=(TextView)findViewById(R.id.tvoc_text);
		
		// Runs last because it writes to every view bound above.
		refreshStatus();
	}
	/**
	 * 刷新设备状态
	 */
	public void refreshStatus(){
		// The attribute array holds four 4-byte rule slots starting at 0, 4, 8 and 12. Byte 0 of a
		// slot is a mode code and bytes 1-2 are the threshold. A mode byte of -1 marks an unset
		// slot, and its views keep their current contents. Bytes 3, 7, 11 and 15 are not read
		// here.
		byte[]bytes=hwElectricInfo.getAttribute();
		if(bytes[0]!=-1){
			byte[] pmByte={bytes[1],bytes[2]};
			mPmAboveEt.setText(""+HwProjectUtil.byteArrayToUnShort(pmByte));
			// getModeIndex turns the stored code into a list position, the same kind of value the
			// action sheet stores.
			mPmAboveInt=hwModePresenter.getModeIndex(bytes[0]);
			mPmAboveTv.setText(""+hwModePresenter.getModeName(bytes[0]));
		}
		if(bytes[4]!=-1){
			byte[] pmByte={bytes[5],bytes[6]};
			mPm10AboveEt.setText(""+HwProjectUtil.byteArrayToUnShort(pmByte));
			mPm10AboveInt=hwModePresenter.getModeIndex(bytes[4]);
			mPm10AboveTv.setText(""+hwModePresenter.getModeName(bytes[4]));
		}
	
		if(bytes[8]!=-1){
			byte[]  jiaQuanBty={bytes[9], bytes[10]};
			mJiaQaunAboveEt.setText(""+ HwProjectUtil.byteArrayToUnShort(jiaQuanBty));
			mJiaQaunAboveInt=hwModePresenter.getModeIndex(bytes[8]);
			mJiaQaunAboveTv.setText(""+hwModePresenter.getModeName(bytes[8]));
		}
		if(bytes[12]!=-1){
			byte[]  tvocBty={bytes[13], bytes[14]};
			mTvocAboveEt.setText(""+ HwProjectUtil.byteArrayToUnShort(tvocBty));
			mTvocAboveInt=hwModePresenter.getModeIndex(bytes[12]);
			mTvocAboveTv.setText(""+hwModePresenter.getModeName(bytes[12]));
		}
		// The PM2.5 reading joins the command-data byte with value[0]. The other readings use the
		// pairs value[1..2], [3..4] and [5..6], so value must have at least 7 entries.
		byte[] pm25={ hwElectricInfo.getElectricStatus().getCmdData(),hwElectricInfo.getElectricStatus().getValue()[0]};
		byte[] pm10={ hwElectricInfo.getElectricStatus().getValue()[1],hwElectricInfo.getElectricStatus().getValue()[2]};
		byte[] ch2o={ hwElectricInfo.getElectricStatus().getValue()[3],hwElectricInfo.getElectricStatus().getValue()[4]};
		byte[] tvoc={ hwElectricInfo.getElectricStatus().getValue()[5],hwElectricInfo.getElectricStatus().getValue()[6]};
        mPm25.setText(""+HwProjectUtil.byteArrayToUnShort(pm25));
        mPm10.setText(""+HwProjectUtil.byteArrayToUnShort(pm10));
        mCh2o.setText(""+HwProjectUtil.byteArrayToUnShort(ch2o));
        mTvoc.setText(""+HwProjectUtil.byteArrayToUnShort(tvoc));
       System.out.println("6合1设备状态 PM2.5 ："+HwProjectUtil.byteArrayToUnShort(pm25)+" ("+pm25[0]+" || "+pm25[1]+") PM10："+HwProjectUtil.byteArrayToUnShort(pm10)+" ( "+
        		pm10[0]+" || "+pm10[1]+") 甲醛 CH2O："+HwProjectUtil.byteArrayToUnShort(ch2o)+" ( "+
        		ch2o[0]+" || "+ch2o[1]+ ") TVOC："+HwProjectUtil.byteArrayToUnShort(tvoc)+" ( "+
        		tvoc[0]+" || "+tvoc[1]+")");
		
	}
	/**
	 * 控制按钮点击事件
	 * @param v 
	 */
	public void onClickControl(View v) {
		// The save button triggers onEnviSave. Each mode label passes 1 to 4 so the action sheet
		// knows which threshold row to update.
		switch (v.getId()) {
		case R.id.hw_general_dev_code:
			onEnviSave();
			break;
		case R.id.hw_envi_pm_above_mode:
			ActionSheetDialog(1);
			break;
		case R.id.hw_envi_pm10_above_mode:
			ActionSheetDialog(2);
			break;
		case R.id.hw_envi_jiaquan_above_mode:
			ActionSheetDialog(3);
			break;
		case R.id.hw_envi_tvoc_above_mode:
			ActionSheetDialog(4);
			break;
		default:
			break;
		}
	}

	private void ActionSheetDialog(int alarmType) {
		// Labels are built in list order, so the clicked position indexes the same mode list used
		// below and on save.
		String[] stringItems=new String[hwModePresenter.getModeList().size()];
		for (int i = 0; i < hwModePresenter.getModeList().size(); i++) {
		    stringItems[i]=hwModePresenter.getModeList().get(i).modeName;
		}
		ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
		dialog.title(getString(R.string.hw_device_top_mode_select)).titleTextSize_SP(14.5f).show();
		dialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the list position is stored here. It becomes a mode code in onEnviSave, and
				// nothing is sent to the device until then.
				switch (alarmType) {
				case 1:
					mPmAboveTv.setText(hwModePresenter.getModeList().get(position).modeName);
					  mPmAboveInt = position;
					break;
				case 2:
					mPm10AboveTv.setText(hwModePresenter.getModeList().get(position).modeName);
				    mPm10AboveInt = position;
				break;
				case 3:
					mJiaQaunAboveTv.setText(hwModePresenter.getModeList().get(position).modeName);
					mJiaQaunAboveInt = position;
				break;
				case 4:
					mTvocAboveTv.setText(hwModePresenter.getModeList().get(position).modeName);
					mTvocAboveInt = position;
				break;
				default:
					break;
				}
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Edits the array returned by getAttribute and then sets it back. A row whose text field is
	 * empty is skipped entirely, including its mode byte, so a mode picked for that row is not
	 * saved.
	 */
	private void onEnviSave() {
		isEnviSave = true;
		byte[]bytes=hwElectricInfo.getAttribute();
		if (!mPmAboveEt.getText().toString().equals("")) {
			System.out.println("6合1设备状态  PM2.5大于");
			// If the slot was -1 on load and the user never opened the sheet, the Int field is
			// still 0, so the first mode in the list, getModeCode(0), is written.
			bytes[0]=(byte) hwModePresenter.getModeCode(mPmAboveInt);
			int pmValue=Integer.parseInt(mPmAboveEt.getText().toString());
			byte[] pmByte=HwProjectUtil.intToByteArray(pmValue);
			// Element 1 of the intToByteArray result goes to the slot's first value byte and
			// element 0 to the second. refreshStatus reads this same pair back with
			// byteArrayToUnShort.
			bytes[1]=pmByte[1];
			bytes[2]=pmByte[0];
		}
		if (!mPm10AboveEt.getText().toString().equals("")) {
			System.out.println("6合1设备状态  PM10大于");
			bytes[4]=(byte) hwModePresenter.getModeCode(mPm10AboveInt);
			int pm10Value=Integer.parseInt(mPm10AboveEt.getText().toString());
			byte[] pm10Byte=HwProjectUtil.intToByteArray(pm10Value);
			bytes[5]=pm10Byte[1];
			bytes[6]=pm10Byte[0];
		}
		
		if (!mJiaQaunAboveEt.getText().toString().equals("")) {
			System.out.println("6合1设备状态  甲醛大于");
			bytes[8]=(byte) hwModePresenter.getModeCode(mJiaQaunAboveInt);
			int jiaQuanValue=Integer.parseInt(mJiaQaunAboveEt.getText().toString());
			byte[] jiaQuanBite=HwProjectUtil.intToByteArray(jiaQuanValue);
			bytes[9]=jiaQuanBite[1];
			bytes[10]=jiaQuanBite[0];
		}
	
		if (!mTvocAboveEt.getText().toString().equals("")) {
			System.out.println("6合1设备状态  TVOC大于");
			bytes[12]=(byte) hwModePresenter.getModeCode(mTvocAboveInt);
			int tvocValue=Integer.parseInt(mTvocAboveEt.getText().toString());
			byte[] tvocBite=HwProjectUtil.intToByteArray(tvocValue);
			bytes[13]=tvocBite[1];
			bytes[14]=tvocBite[0];
		}
		
		hwElectricInfo.setAttribute(bytes);
		// The screen stays open here and closes only when action_edit_success reaches
		// editDeviceSuccess.
		hwDevicePresenter.editDevice(mCurrentArea, hwElectricInfo.getDeviceCode(), hwElectricInfo, HwProjectUtil.bytes2hex01(hwElectricInfo.getDeviceId()),
				false);
	}

	public void editDeviceSuccess() {
		// The guard limits closing to success broadcasts that arrive after this screen has saved.
		if (isEnviSave) {
			finish();
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration made in onCreate, so the receiver is released when the activity
		// is destroyed.
		unregisterReceiver(actionReceiver);
	}
}
