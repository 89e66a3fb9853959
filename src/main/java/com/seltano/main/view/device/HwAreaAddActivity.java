/*
 * Area-adding screen on the shared area form: it retitles the form, hides delete, and on save
 * sends a new area with the entered name and the chosen picture index.
 */
package com.seltano.main.view.device;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltano.main.R;
import com.seltano.main.common.HwCustomProgressDialog;

/**
 * 增加区域界面
 * 
 */
public class HwAreaAddActivity extends HwAreaIncreaseActivity {

	@Override
	public void increase() {
		// 设置左上角text
		TextView topText =(TextView) findViewById(R.id.currency_top_text);
		topText.setText(getString(R.string.hw_left_menu_add_area));
		//删除区域按钮隐藏
		areaBtnDel.setVisibility(View.GONE);
	}
	@Override
	public void onAreaSaveAdd() {
		//判断EditText
		if(areaNameEdit.getText().length()==0){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.hw_input_add_area_name),Toast.LENGTH_SHORT).show();
		}else{
			// The parent's broadcast receiver dismisses this dialog when the add result arrives.
			hwCustomProgressDialog=new HwCustomProgressDialog(HwAreaAddActivity.this,getResources().getString(R.string.hw_gateway_wait));
			hwCustomProgressDialog.show();
			// galleryPos is the picture index from the gallery and stays 0 until a selection event
			// sets it.
			hwAreaPresenter.addArea(areaNameEdit.getText().toString(),"",galleryPos);
		}
	}
}
