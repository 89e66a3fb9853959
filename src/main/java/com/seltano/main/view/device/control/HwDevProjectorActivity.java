/*
 * Drives a projector remote screen: a five-key pad (up, down, left, right, centre) and the back,
 * menu, home, open and close buttons each map to a one-byte command. Pad keys light up the pad
 * background on touch down or move through doActionDown, and send their command on release through
 * doActionUp. The other buttons send from onClickControl. Both paths share mProjectorCodeState,
 * which the code button toggles and which picks channel 1 instead of 0 for direct sends.
 * mCurrentType from the base class decides whether a command is sent to the device at once (1) or
 * stored as an 8-byte command for a mode slot (2).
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

public class HwDevProjectorActivity extends HwDevBaseActivity {
	private Button mProjectorBtnBack;
	private Button mProjectorBtnMenu;
	private Button mProjectorBtnMainPage;
	private RelativeLayout mProjectorControlMenuOk;
	private TextView mProjectorUp;
	private TextView mProjectorDown;
	private TextView mProjectorLeft;
	private TextView mProjectorRight;
	private TextView mProjectorOk;
	/**
	 * True while code mode is on. It sets the last argument of ElectricSendCmd to 1 instead of 0
	 * and turns the back, home and menu labels red. initView resets it to false, so each new
	 * screen starts out of code mode.
	 */
	private boolean mProjectorCodeState = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hw_dev_control_projector_activity);
		initView();
	}

	/**
	 * Must run after setContentView, because the ids are looked up in the inflated layout.
	 */
	public void initView() {
		((TextView) findViewById(R.id.hw_dev_control_general_name))
		.setText(electricName);
		mProjectorBtnBack = (Button) findViewById(R.id.projector_back);
		mProjectorBtnMainPage = (Button) findViewById(R.id.projector_mainpage);
		mProjectorBtnMenu = (Button) findViewById(R.id.projector_menu);
		mProjectorControlMenuOk = (RelativeLayout) findViewById(R.id.projector_layout);
		mProjectorOk = (TextView) findViewById(R.id.projector_stop);
		mProjectorUp = (TextView) findViewById(R.id.projector_up);
		mProjectorDown = (TextView) findViewById(R.id.projector_down);
		mProjectorLeft = (TextView) findViewById(R.id.projector_left);
		mProjectorRight = (TextView) findViewById(R.id.projector_right);
		
		// The five pad keys share one handler, and doTouch and its helpers tell them apart by view
		// id.
		mProjectorOk.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				return doTouch(v, event);
			}
		});
		mProjectorUp.setOnTouchListener(new View.OnTouchListener() {
			
			
			public boolean onTouch(View v, MotionEvent event) {
				return doTouch(v, event);
			}
		});
		mProjectorDown.setOnTouchListener(new View.OnTouchListener() {
			
			
			public boolean onTouch(View v, MotionEvent event) {
				return doTouch(v, event);
			}
		});
		mProjectorLeft.setOnTouchListener(new View.OnTouchListener() {
			
			
			public boolean onTouch(View v, MotionEvent event) {
				return doTouch(v, event);
			}
		});
		mProjectorRight.setOnTouchListener(new View.OnTouchListener() {
			
			
			public boolean onTouch(View v, MotionEvent event) {
				return doTouch(v, event);
			}
		});
		// Black labels match the cleared code state. onClickControl switches them to red and back
		// as the state toggles.
		mProjectorCodeState = false;
		mProjectorBtnBack.setTextColor(Color.rgb(0, 0, 0));
		mProjectorBtnMainPage.setTextColor(Color.rgb(0, 0, 0));
		mProjectorBtnMenu.setTextColor(Color.rgb(0, 0, 0));
	}
	/**
	 * Returns true for every action so the view keeps receiving the MOVE and UP events of the same
	 * gesture. Any other action is ignored. For example, pressing the up key shows the up
	 * highlight on DOWN and on each MOVE, then sends command 0 on UP.
	 */
	public boolean doTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	doActionDown(v);
             break;
        case MotionEvent.ACTION_MOVE:
        	doActionDown(v);
             break;
        case MotionEvent.ACTION_UP:
          doActionUp(v);
             break;
        }
		return true;
		
	}
	/**
	 * Only swaps the pad's background for the pressed-direction image. No command goes out until
	 * release.
	 */
	public void doActionDown(View v) {
		switch (v.getId()) {
		case R.id.projector_up:
			mProjectorControlMenuOk
					.setBackgroundResource(R.drawable.hw_control_tv_top);
			break;
		case R.id.projector_left:
			mProjectorControlMenuOk
					.setBackgroundResource(R.drawable.hw_control_tv_left);
			break;
		case R.id.projector_down:
			mProjectorControlMenuOk
					.setBackgroundResource(R.drawable.hw_control_tv_down);
			break;
		case R.id.projector_stop:
			mProjectorControlMenuOk
					.setBackgroundResource(R.drawable.hw_control_tv_ok);
			break;
		case R.id.projector_right:
			mProjectorControlMenuOk
					.setBackgroundResource(R.drawable.hw_control_tv_right);
			break;
		}
	}
	/**
	 * Restores the neutral pad image and picks the key's command: up 0, down 1, left 2, right 3,
	 * centre 4. An id not listed leaves cmd at 0.
	 */
	public void doActionUp(View v) {
		byte cmd = 0;
		switch (v.getId()) {
		case R.id.projector_up:
			mProjectorControlMenuOk
					.setBackgroundResource(R.drawable.hw_control_tv_mil);
			cmd = 0;
			break;
		case R.id.projector_left:
			mProjectorControlMenuOk
					.setBackgroundResource(R.drawable.hw_control_tv_mil);
			cmd = 2;
			break;
		case R.id.projector_down:
			mProjectorControlMenuOk
					.setBackgroundResource(R.drawable.hw_control_tv_mil);
			cmd = 1;
			break;
		case R.id.projector_stop:
			mProjectorControlMenuOk
					.setBackgroundResource(R.drawable.hw_control_tv_mil);
			cmd = 4;
			break;
		case R.id.projector_right:
			mProjectorControlMenuOk
					.setBackgroundResource(R.drawable.hw_control_tv_mil);
			cmd = 3;
			break;
		}
		// Type 1 sends straight away, with the code state choosing the channel byte. For example,
		// left in code mode sends cmd 2 on channel 1.
		if (mCurrentType == 1) {
			// in code mode the command goes out on channel 1
			if(mProjectorCodeState){
				ElectricSendCmd(mCurrentElecCode, 0, cmd,
						(byte) 1);
			}else{
				ElectricSendCmd(mCurrentElecCode, 0, cmd,
						(byte) 0);
			}
			
		} else if (mCurrentType == 2) {
			// Type 2 stores the command instead of sending it. Byte 0 holds 1, byte 1 holds the
			// command, and bytes 2 to 7 stay zero, so the code state is not part of a stored
			// command.
			byte[] cmds = new byte[8];
			cmds[0] = 1;
			cmds[1] = cmd;
			hwModePresente.setMOdeDevCmd(mModeDevIndex, cmds);
		}
	}

	/**
	 * Maps button ids to commands: back 5, home 6, menu 7, open 8, close 9. The return and code
	 * buttons act locally and return before any command is built.
	 */
	public void onClickControl(View v) {
		byte cmd = 0;
		switch (v.getId()) {
		case R.id.hw_general_dev_return:
			onClickBackFinish(v);
			return;
		case R.id.hw_btn_open:
			cmd = 8;
			break;
		case R.id.hw_btn_close:
			cmd = 9;
			break;
		case R.id.projector_back:
			cmd = 5;
			break;
		case R.id.projector_menu:
			cmd = 7;
			break;
		case R.id.projector_mainpage:
			cmd = 6;
			break;
		case R.id.hw_general_dev_code:
			// Toggling only changes the state and the label colour. Nothing is sent, and the new
			// channel applies from the next send.
			mProjectorCodeState = !mProjectorCodeState;
			if (mProjectorCodeState) {
				mProjectorBtnBack.setTextColor(Color.rgb(255, 0, 0));
				mProjectorBtnMainPage.setTextColor(Color.rgb(255, 0, 0));
				mProjectorBtnMenu.setTextColor(Color.rgb(255, 0, 0));
			} else {
				mProjectorBtnBack.setTextColor(Color.rgb(0, 0, 0));
				mProjectorBtnMainPage.setTextColor(Color.rgb(0, 0, 0));
				mProjectorBtnMenu.setTextColor(Color.rgb(0, 0, 0));
			}
			return;


		}
		// Uses the same dispatch as doActionUp: a direct send on the chosen channel for type 1, or
		// a stored 8-byte mode command for type 2.
		if (mCurrentType == 1) {
			if(mProjectorCodeState){
				ElectricSendCmd(mCurrentElecCode, 0, cmd,
						(byte) 1);
			}else{
				ElectricSendCmd(mCurrentElecCode, 0, cmd,
						(byte) 0);
			}
			
		} else if (mCurrentType == 2) {
			byte[] cmds = new byte[8];
			cmds[0] = 1;
			cmds[1] = cmd;
			hwModePresente.setMOdeDevCmd(mModeDevIndex, cmds);
		}
	}

}
