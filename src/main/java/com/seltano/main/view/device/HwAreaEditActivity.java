/*
 * Area-editing screen on the shared area form, where the areaPos intent extra picks which stored
 * area is shown, saved and deleted. Saving sends an edit with the new name and picture index.
 * Deleting asks for confirmation and is sent only when the area holds no devices. Both requests
 * show a wait dialog that the parent's receiver closes.
 */
package com.seltano.main.view.device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwCustomProgressDialog;

/**
 * 编辑区域属性界面
 * 
 */
public class HwAreaEditActivity extends HwAreaIncreaseActivity {
	/**
	 * 类别位置区域 
	 */
	int areaPos;

	@Override
	public void increase() {
		// 设置左上角text
		TextView topText =(TextView) findViewById(R.id.currency_top_text);
		topText.setText(getString(R.string.hw_left_menu_edit_area));

		areaBtnDel.setVisibility(View.VISIBLE);

		Intent intent = getIntent();
		// With no areaPos extra this is 0, so the first area in the presenter's list is edited.
		areaPos = intent.getIntExtra("areaPos", 0);
		// 把传递过来的值显示出来
		areaNameEdit.setText(hwAreaPresenter.getAreaList().get(areaPos).getAreaName());//获取区域名字
		// The stored area image value is used directly as the gallery position.
		mAreaGallery.setSelection(hwAreaPresenter.getAreaList().get(areaPos).getAreaImage());//获取区域壁纸位置
	}

	@Override
	public void onAreaDel(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getText(R.string.hw_gateway_dialog_title_text));
		builder.setMessage(getResources().getText(R.string.hw_area_del_dialog_message));
		builder.setPositiveButton(getResources().getText(R.string.hw_btn_ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//区域删除时需要判断区域内是否还有设备
				if(hwAreaPresenter.getAreaElecSize(areaPos)==0){
					hwCustomProgressDialog=new HwCustomProgressDialog(HwAreaEditActivity.this,getResources().getString(R.string.hw_gateway_wait));
					hwCustomProgressDialog.show();
					hwAreaPresenter.delArea(areaPos);
				}else{
					// 提示层
					HwProjectUtil.showToast(HwAreaEditActivity.this,getResources().getString(R.string.hw_alertdialog_text_cannot_delete_area),Toast.LENGTH_SHORT);
				}
			}
		}).setNegativeButton(getResources().getText(R.string.hw_btn_cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onAreaSaveAdd() {
		if (areaNameEdit.getText().length() == 0) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.hw_input_add_area_name), Toast.LENGTH_SHORT).show();
			return;
		}
		// The edit targets the area at areaPos and passes an empty second argument, as the add
		// screen does.
		hwCustomProgressDialog=new HwCustomProgressDialog(HwAreaEditActivity.this,getResources().getString(R.string.hw_gateway_wait));
		hwCustomProgressDialog.show();
		//修改区域
		hwAreaPresenter.editArea(areaPos,areaNameEdit.getText().toString(),"",galleryPos);
	}

	@Override
	public void delAreaSuccess() {
		// Closes the screen; the parent receiver's action_del_success branch also calls finish.
		finish();
	}
}
