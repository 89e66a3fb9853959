/*
 * Drives a remote-control screen for a device: a five-key directional pad reacts to touch, other
 * buttons react to clicks, and each ends by sending a one-byte key code. Pad touches go through
 * doTouch, which shows a pressed-direction image on the shared pad layout while the finger is
 * down. On release it restores the neutral image and sends the key. Clicks go to onClickControl,
 * which maps the view id to a code or toggles mMusicCodeState. Both paths send the same way:
 * mCurrentType 1 calls ElectricSendCmd with a last argument of 1 or 0 taken from mMusicCodeState,
 * and mCurrentType 2 packs the code into an eight-byte mode command.
 */
package com.seltano.main.view.device.control;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltano.main.R;

public class HwDevMusicActivity extends HwDevBaseActivity{
	private RelativeLayout mMusicBtnFastForword;
	private RelativeLayout mMusicBtnFastBackword;
	
	private RelativeLayout mMusicBtnSoundMinus;
	private RelativeLayout mMusicBtnSoundPlus;
	
	/**
	 * These six buttons are recolored whenever mMusicCodeState flips: red when it is true and
	 * black when it is false.
	 */
	private Button mMusicBtnInOut,mMusicBtnMenu,mMusicBtnShow;
	/**
	 * Pad background: its image is swapped to show which direction is pressed, so all five pad
	 * keys share this one view.
	 */
	private RelativeLayout mMusicControlMenuOk;
	private Button mMusicBtnBack,mMusicBtnWord,mMusicBtnLanguage;
	private TextView mMusicUp,mMusicDown,mMusicLeft,mMusicRight,mMusicOk;
	
	
	/**
	 * Chooses the last argument passed to ElectricSendCmd, 1 when true and 0 when false; only the
	 * hw_general_dev_code click flips it.
	 */
	private boolean mMusicCodeState = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_dev_control_music_activity);
		// Views must be looked up after setContentView, because every handler below reads these
		// fields.
		initMusicViewItem();
	}
	private void initMusicViewItem() {
		TextView widgetName = (TextView)findViewById(R.id.hw_dev_control_general_name);
		// electricName is an inherited field and becomes the screen title.
		widgetName.setText(electricName);

		mMusicBtnFastForword = (RelativeLayout)findViewById(R.id.music_fast_forward);
		mMusicBtnFastBackword = (RelativeLayout)findViewById(R.id.music_fast_backward);
		mMusicBtnSoundMinus  = (RelativeLayout)findViewById(R.id.music_sound_minue);
		mMusicBtnSoundPlus = (RelativeLayout)findViewById(R.id.music_sound_add);
		mMusicBtnInOut = (Button)findViewById(R.id.music_in_out);
		mMusicBtnMenu = (Button)findViewById(R.id.music_menu);
		mMusicBtnShow = (Button)findViewById(R.id.music_show);
		mMusicBtnBack = (Button)findViewById(R.id.music_back);
		mMusicBtnWord = (Button)findViewById(R.id.music_word);
		mMusicBtnLanguage = (Button)findViewById(R.id.music_language);
		
		mMusicControlMenuOk = (RelativeLayout)findViewById(R.id.music_layout);
		
		//上下左右中
		mMusicUp = (TextView)findViewById(R.id.music_up);
		mMusicDown = (TextView)findViewById(R.id.music_down);
		mMusicLeft = (TextView)findViewById(R.id.music_left);
		mMusicRight = (TextView)findViewById(R.id.music_right);
		mMusicOk = (TextView)findViewById(R.id.music_stop);
		
		// All five pad keys share doTouch, so press and release are both handled by view id in one
		// place.
		mMusicOk.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return doTouch(v, event);
			}
		});
		
		mMusicUp.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return doTouch(v, event);
			}
		});
		mMusicDown.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return doTouch(v, event);
			}
		});
		mMusicLeft.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return doTouch(v, event);
			}
		});
		mMusicRight.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return doTouch(v, event);
			}
		});

		
		// The screen opens with the flag off, so commands go out with 0 as the last argument until
		// the code button is pressed.
		mMusicCodeState = false;
	}
	
	/**
	 * ACTION_DOWN and ACTION_MOVE both show the pressed image, so the image stays while the finger
	 * slides; only ACTION_UP sends a key. Returning true for every event, including ACTION_DOWN,
	 * tells Android that this view consumes the gesture, which keeps the later MOVE and UP events
	 * coming here; returning false on DOWN would lose the release, and no key would be sent.
	 */
	public boolean doTouch(View v, MotionEvent event)
	{
		int action = event.getAction();
		switch(action)
		{
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			doActionDown(v);
			break;
		case MotionEvent.ACTION_UP:
			doActionUp(v);
			break;
		default:
			break;
		}
		return true;
	}
	/**
	 * Only changes the pad image; nothing is sent on press.
	 */
	public void doActionDown(View v) {
		switch (v.getId()) {
		case R.id.music_up:
			mMusicControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_top);
			break;
		case R.id.music_left:
			mMusicControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_left);
			break;
		case R.id.music_down:
			mMusicControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_down);
			break;
		case R.id.music_stop:
			mMusicControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_ok);
			break;
		case R.id.music_right:
			mMusicControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_right);
			break;
		default:
			break;
		}
	}
	public void doActionUp(View v) {
		// Pad codes are up 0x00, down 0x01, left 0x02, right 0x03 and centre 0x04, and every pad
		// key also resets the image to the neutral one.
		byte keyCmd=0x00;
		
		switch (v.getId()) {
		case R.id.music_up:
			mMusicControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_mil);
			keyCmd = 0x00; //up
			break;
		case R.id.music_left:
			mMusicControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_mil);
			keyCmd = 0x02; //left
			break;
		case R.id.music_down:
			mMusicControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_mil);
			keyCmd = 0x01; //down
			break;
		case R.id.music_stop:
			mMusicControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_mil);
			keyCmd = 0x04; //ok
			break;
		case R.id.music_right:
			mMusicControlMenuOk.setBackgroundResource(R.drawable.hw_control_tv_mil);
			keyCmd = 0x03; //right
			break;
		default:
			break;
		}
		
		// Example: releasing the centre key with mCurrentType 1 and the flag on calls
		// ElectricSendCmd(mCurrentElecCode, 0, 0x04, 1); with mCurrentType 2 the eight bytes sent
		// are 01 04 00 00 00 00 00 00.
		if (mCurrentType == 1) {
			if (mMusicCodeState) {
				ElectricSendCmd(mCurrentElecCode, 0, keyCmd, 1);
			} else {
				ElectricSendCmd(mCurrentElecCode, 0, keyCmd, 0);
			}
			
		} else if(mCurrentType== 2){
			byte[] cmdData = new byte[8];
			cmdData[0] = 0x01;
			cmdData[1] = keyCmd;
			hwModePresente.setMOdeDevCmd(mModeDevIndex, cmdData);
		}
	}
	/**
	 * Maps each button id to a key code between 0x05 and 0x13, then sends it the same way
	 * doActionUp does. Return and the code toggle exit early and send nothing.
	 */
	public void onClickControl(View v) {
		byte keyCmd=0x00;
		switch (v.getId()) {
		case R.id.hw_general_dev_return:
			onClickBackFinish(v);
			return;
		case R.id.hw_btn_open:
			keyCmd = 0x06; //open
			break;
		case R.id.hw_btn_close:
			keyCmd = 0x05; //close
			break;
		case R.id.music_fast_forward:
			keyCmd = 0x07;//快进
			break;
		case R.id.music_fast_backward:
			keyCmd = 0x08;//快退
			break;
		case R.id.music_sound_add:
			keyCmd = 0x09;//加
			break;
		case R.id.music_sound_minue:
			keyCmd = 0x0A;//减
			break;
		case R.id.music_in_out:
			keyCmd = 0x0B;
			break;
		case R.id.music_menu:
			keyCmd = 0x0C;
			break;
		case R.id.music_show:
			keyCmd = 0x0D;
			break;
		case R.id.music_back:
			keyCmd = 0x0E;
			break;
		case R.id.music_word:
			keyCmd = 0x0F;
			break;
		case R.id.music_language:
			keyCmd = 0x10;
			break;
		case R.id.music_backward:
			keyCmd = 0x13;
			break;
		case R.id.music_paly:
			keyCmd = 0x11;
			break;
		case R.id.music_forward:
			keyCmd = 0x12;
			break;
		case R.id.hw_general_dev_code:
			// Toggling only recolors the six buttons and sends nothing, but it changes the last
			// argument of every later ElectricSendCmd call.
			mMusicCodeState = !mMusicCodeState;
			if (mMusicCodeState) {
				mMusicBtnInOut.setTextColor(Color.rgb(255, 0, 0));
				mMusicBtnMenu.setTextColor(Color.rgb(255, 0, 0));
				mMusicBtnShow.setTextColor(Color.rgb(255, 0, 0));
				mMusicBtnBack.setTextColor(Color.rgb(255, 0, 0));
				mMusicBtnWord.setTextColor(Color.rgb(255, 0, 0));
				mMusicBtnLanguage.setTextColor(Color.rgb(255, 0, 0));
			} else {
				mMusicBtnInOut.setTextColor(Color.rgb(0, 0, 0));
				mMusicBtnMenu.setTextColor(Color.rgb(0, 0, 0));
				mMusicBtnShow.setTextColor(Color.rgb(0, 0, 0));
				mMusicBtnBack.setTextColor(Color.rgb(0, 0, 0));
				mMusicBtnWord.setTextColor(Color.rgb(0, 0, 0));
				mMusicBtnLanguage.setTextColor(Color.rgb(0, 0, 0));
			}
			return;
		default:
			break;
		}
		
		if (mCurrentType == 1) {
			if (mMusicCodeState) {
				ElectricSendCmd(mCurrentElecCode, 0, keyCmd, 1);
			} else {
				ElectricSendCmd(mCurrentElecCode, 0, keyCmd, 0);
			}
		} else if(mCurrentType == 2){
			byte[] cmdData = new byte[8];
			cmdData[0] = 0x01;
			cmdData[1] = keyCmd;
			hwModePresente.setMOdeDevCmd(mModeDevIndex, cmdData);
		}
	}
}
