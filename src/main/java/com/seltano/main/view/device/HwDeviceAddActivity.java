/*
 * Device-adding screen on the shared device form. It starts on the main view in the area given by
 * the intent, then validates the entered name, code, unit numbers and password. It builds a device
 * record with a type-specific 15-byte attribute block and sends it through the presenter, with the
 * code as hex and the favorite flag, after a wait dialog is shown. devViewType drives back
 * handling: 1 leaves the screen and 2 returns from the settings view.
 */
package com.seltano.main.view.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.smarthome.main.constant.HwConstantSendDeviceCmd;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.db.FavoriteDevice;

/**
 * 插入设备属性的界面
 * 
 */
@SuppressLint("Recycle")
public class HwDeviceAddActivity extends HwDeviceIncreaseActivity {
	
    @Override
	public void initDeviceIncrease(){
    	//二维码扫描显示
    	deviceSearch.setVisibility(View.VISIBLE);
    	
    	//得到区域顺序码值
		int areaIndex=getIntent().getIntExtra("areaIndex", 0);
		// mDevAreaIndex later becomes the new device's area id; with no areaIndex extra it is 0.
		mDevAreaIndex=areaIndex;
		//主界面显示，设置界面隐藏
		mMainView.setVisibility(View.VISIBLE);
		mDevAddSetView.setVisibility(View.GONE);
		//设置左上角text
		TextView topText =(TextView) findViewById(R.id.currency_top_text);
		topText.setText(getString(R.string.hw_left_menu_add_device));
		//删除设备按钮隐藏
		delDeviceBtn.setVisibility(View.GONE);
		
		//显示区域名字
		mDevArea.setText(hwAreaPresenter.getAreaName(areaIndex));
		mDevFactory.setText(mDevFactoryName[mDevFactoryIndex]);
		mDevAlarmZone.setText(mDevAlarmTypeName[mDevAlarmZoneIndex]);
	}
    
    
	@Override
	public void onDeviceSaveAdd(View v) {
		// Checks run in order: name, code, the type 37 unit numbers, then the password rules; the
		// first failure shows a toast and nothing is sent.
		if(mEtSetName.getText().toString().equals("")){//设备名字为空
			HwProjectUtil.showToast(HwDeviceAddActivity.this, getResources().getString(R.string.hw_toast_text_dev_name_cannot_null), Toast.LENGTH_SHORT);
		}else if(mEtSetDevCode.getText().toString().equals("")){//设备编码为空
			HwProjectUtil.showToast(HwDeviceAddActivity.this, getResources().getString(R.string.hw_toast_text_dev_code_cannot_null), Toast.LENGTH_SHORT);
		}else{
			
			if(37==mAddType){
				if(mDevTheOutdoornit.getText().toString().equals("")){
					HwProjectUtil.showToast(HwDeviceAddActivity.this, "室外机编号不允许为空",
							Toast.LENGTH_SHORT);
					return;
				}
				if(mDevIndoorUnit.getText().toString().equals("")){
					HwProjectUtil.showToast(HwDeviceAddActivity.this, "室内机编号不允许为空",
							Toast.LENGTH_SHORT);
					return;
				}
				// The code text is read as hex bytes, then bytes 4 and 5 are replaced by the
				// outdoor and indoor unit numbers, so 12 and 3 give 0x0C and 0x03.
				mDevidCode=HwProjectUtil.hexStringToByteArray(mEtSetDevCode.getText().toString());
				mDevidCode[4]=(byte) Integer.valueOf( mDevTheOutdoornit.getText().toString()).intValue();
				mDevidCode[5]=(byte) Integer.valueOf( mDevIndoorUnit.getText().toString()).intValue();
			}else if(mAddType>37&&mAddType<60){
				
			}
		    // Type 7 needs exactly 4 password characters and type 63 needs 1 to 6; other types
		    // skip these checks.
		    if(7==mAddType&&mEtPwd.getText().toString().equals("")){
		    	//密码不为空
		    	HwProjectUtil.showToast(HwDeviceAddActivity.this, getResources().getString(R.string.hw_toast_text_dev_pwd_cannot_null), Toast.LENGTH_SHORT);
		    }else if(63==mAddType&&mEtPwd.getText().toString().equals("")){
		    	HwProjectUtil.showToast(HwDeviceAddActivity.this, getResources().getString(R.string.hw_toast_text_dev_pwd_cannot_null), Toast.LENGTH_SHORT);
		    }else if(7==mAddType&&mEtPwd.getText().toString().length()!=4){
		    	//密码长度不符合要求
		    	HwProjectUtil.showToast(HwDeviceAddActivity.this, getResources().getString(R.string.hw_toast_text_dev_pwd_cannot_must), Toast.LENGTH_SHORT);
		    }else if(63==mAddType&&mEtPwd.getText().toString().length()>6){
		    	HwProjectUtil.showToast(HwDeviceAddActivity.this, getResources().getString(R.string.hw_toast_text_dev_pwd_cannot_must), Toast.LENGTH_SHORT);
		    }else{
		    	HwElectricInfo electricInfo=new HwElectricInfo();
				electricInfo.setDeviceNames(mEtSetName.getText().toString());//设备名
				electricInfo.setDeviceType((byte)mAddType);//设备类型
				electricInfo.setAuxIdx((byte)mDevSlaveIndex);
				//设备厂商编码
				if(37==mAddType){
					electricInfo.setDeviceFactory((byte)113);
				}else{
					electricInfo.setDeviceFactory(HwConstantSendDeviceCmd.mFactoryTableInfo[mDevFactoryIndex]);
				}
					
				//设备区域编码
				electricInfo.setAreaId(hwAreaPresenter.getAreaIndex(mDevAreaIndex));
				
				// Every attribute byte starts as 0xff, so bytes a type does not set stay 0xff.
				byte[] attribute=new byte[15];
				for(int i=0;i<attribute.length;i++){
					attribute[i]=(byte) 0xff;
				}
				// Types 38 to 59 store the alarm zone index in byte 0 and 0 in byte 1.
				if(mAddType>37&&mAddType<60){
					attribute[0]=(byte) mDevAlarmZoneIndex;
					attribute[1]=0;
				}else if(7==mAddType){//普通锁
					// Byte 0 is set to 1 and the four password bytes fill bytes 1 to 4.
					byte[] password=new byte[4];
					System.arraycopy(mEtPwd.getText().toString().getBytes(), 0, password, 0, mEtPwd.getText().toString().getBytes().length);
					attribute[0]=1;
					System.arraycopy(password, 0, attribute, 1, password.length);
				}else if(63==mAddType){//智能锁
					// Factory 125 puts up to 4 password bytes in bytes 1 to 4 and factory 126 up
					// to 6 in bytes 1 to 6, zero-padded, so 12 with factory 126 gives
					// '1','2',0,0,0,0; other factories leave the block at 0xff.
					if(electricInfo.getDeviceFactory()==125){//密码4个
						if(mEtPwd.getText().toString().getBytes().length>4){
							HwProjectUtil.showToast(HwDeviceAddActivity.this, getResources().getString(R.string.hw_toast_text_dev_pwd_cannot_must), Toast.LENGTH_SHORT);
							return;
						}
						byte[] password=new byte[4];
						System.arraycopy(mEtPwd.getText().toString().getBytes(), 0, password, 0, mEtPwd.getText().toString().getBytes().length);
						attribute[0]=1;
						System.arraycopy(password, 0, attribute, 1, password.length);
					}else if(electricInfo.getDeviceFactory()==126){//密码6个
						byte[] password=new byte[6];
						System.arraycopy(mEtPwd.getText().toString().getBytes(), 0, password, 0, mEtPwd.getText().toString().getBytes().length);
						attribute[0]=1;
						System.arraycopy(password, 0, attribute, 1, password.length);
					}
				}
				
				electricInfo.setAttribute(attribute);
				// The wait dialog is shown before sending and is dismissed here only when the
				// device id is null.
				hwCustomProgressDialog=new HwCustomProgressDialog(HwDeviceAddActivity.this,getResources().getString(R.string.hw_gateway_wait));
				hwCustomProgressDialog.show();
				// Type 27 is sent as two devices, types 51 and 52; the second id is the first with
				// byte 5 plus one, so 0x10 becomes 0x11 and 0xFF wraps to 0x00.
				if(mAddType==27){
					if(mDevidCode!=null){
						// electricInfoTwo is the same object as electricInfo, and deviceIdTwo
						// below is the same array as mDevidCode, so the later name, type and byte
						// 5 changes are made on those shared instances.
						HwElectricInfo electricInfoTwo=electricInfo;
						electricInfo.setDeviceType((byte)51);//设备类型
						electricInfo.setDeviceNames("无害环境监测");//设备名称
						hwDevicePresenter.addDevice(electricInfo, HwProjectUtil.bytes2hex01(mDevidCode),favroriteCheck.isChecked());
						
						electricInfo.setDeviceNames("有害物质监测");//设备名称
						electricInfoTwo.setDeviceType((byte)52);//设备类型
						byte[] deviceIdTwo=mDevidCode;
						deviceIdTwo[5]=(byte) (deviceIdTwo[5]+1);
						hwDevicePresenter.addDevice(electricInfoTwo, HwProjectUtil.bytes2hex01(deviceIdTwo), favroriteCheck.isChecked());
					}else{
						//设备ID非法或未识别
						HwProjectUtil.showToast(HwDeviceAddActivity.this, "设备ID非法或未识别！", Toast.LENGTH_SHORT);
						if(hwCustomProgressDialog!=null){
							hwCustomProgressDialog.dismiss();
						}
					}
					
				}else{
					if(mDevidCode!=null){
						//插入设备信息
						hwDevicePresenter.addDevice(electricInfo, HwProjectUtil.bytes2hex01(mDevidCode), favroriteCheck.isChecked());
					}else{
						//设备ID非法或未识别
						HwProjectUtil.showToast(HwDeviceAddActivity.this, "设备ID非法或未识别！", Toast.LENGTH_SHORT);
						if(hwCustomProgressDialog!=null){
							hwCustomProgressDialog.dismiss();
						}
					}
				}
		    }
		}
	}
	@Override
	public void devAddSuccess() {
		// The favorite entry uses device code 1, the added type, the entered code text as its
		// unique id and the local gateway id.
		if(favroriteCheck.isChecked()){
			FavoriteDevice favoriteDevice = new FavoriteDevice();
	    	favoriteDevice.setDeviceCode(1); //设备代码
	    	favoriteDevice.setDeviceType(mAddType);//设备类型
	    	favoriteDevice.setDeviceUnique(mEtSetDevCode.getText().toString());//设备唯一ID
	    	//网关ID号绑定
	    	favoriteDevice.setDeviceGatewayId(HwAppConfigManager.getLocalUniqueId(this));//网关唯一ID
	    	hwDevicePresenter.insertFavoriteDevice(favoriteDevice);
		}
    	//提示层
		HwProjectUtil.showToast(HwDeviceAddActivity.this,getString(R.string.hw_alertdialog_text_save_dev_data_successed),Toast.LENGTH_SHORT);
		//设备操作界面隐藏
		mMainView.setVisibility(View.VISIBLE);
		mDevAddSetView.setVisibility(View.GONE);
		// devViewType 1 marks the main view, so the next back press leaves the screen.
		devViewType=1;
		//虚拟键盘隐藏
		InputMethodManager imm = (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE );
		if( imm!= null ){
		    imm.hideSoftInputFromWindow( getWindow().getDecorView().getWindowToken(),0); 
		}
	}

	/**返回主界面*/
    public void onBack(View v) {
		// From the settings view (2), back returns to the main view, hides save and shows the
		// prompt instead of leaving.
		if(devViewType==1){
			finish();
		}else if(devViewType==2){//前进按钮隐藏
			mMainView.setVisibility(View.VISIBLE);
			mDevAddSetView.setVisibility(View.GONE);
			mDevSave.setVisibility(View.GONE);
			mDevAddPrompt.setVisibility(View.VISIBLE);
			devViewType=1;
		}
		
	}
    /**
     * 返回按钮触发事件，实现了从设置界面里按返回键，恢复到主界面里
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(devViewType==1){
				finish();
			}else if(devViewType==2){//前进按钮隐藏
				mMainView.setVisibility(View.VISIBLE);
				mDevAddSetView.setVisibility(View.GONE);
				mDevSave.setVisibility(View.GONE);
				mDevAddPrompt.setVisibility(View.VISIBLE);
				devViewType=1;
				// Also removes any pending message 1 on codeHandler, which onBack does not do.
				codeHandler.removeMessages(1);
			}
		}
		// Returns false for every key and does not call the superclass method.
		return false;
    }
}
