/*
 * Controls curtain, blind and similar motor devices: it shows a device image with open, close,
 * stop, jogging, limit and seek-bar controls, and turns each press into a command byte plus a
 * value. onCreate lays out and wires the views, then registers a receiver for device state
 * changes, and for device type 7 asks for a password first. refreshStatus reads the stored status
 * byte and value array for mCurrentElecCode and picks button drawables and the open or closed
 * image per device type. It runs at the end of initView and again on every state-change broadcast.
 * Commands go out at once when mCurrentType is 1, or are saved as an 8-byte scene entry when it is
 * 2.
 */
package com.seltano.main.view.device.control;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.smarthome.main.constant.HwConstantSendDeviceCmd;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.utils.ProjectUtils;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 窗帘设备
 */
@SuppressLint("Recycle")
public class HwDevCurtainActivity extends HwDevBaseActivity {
    /**
     * The limit and jogging rows are made visible by a long press on stop (factory 0, type 6), and
     * jogging also by refreshStatus for type 11.
     */
    private LinearLayout mCurtainDevLimit, mDevJogging, mCurtainSeekBarSwitchLl;
    /**
     * The *Rl views and the limit and jogging views carry the ids onClickControl switches on;
     * mDevOpen, mDevClose and mDevStop are inner views whose backgrounds refreshStatus swaps per
     * device type.
     */
    private RelativeLayout mCurtainDevLimitRight, mCurtainDevLimitLeft, mCurtainDevLimitDel, mDevOpen, mDevOpenRl,
            mDevCloseRl, mDevClose, mDevStop, mDevStopRl, mCurtainDevJoggingDown, mCurtainDevJoggingUp;
    private ImageView mDevImage;

    private Button mHwDevCode;
    private TextView mCurtainSeekBarText;
    private SeekBar mCurtainSeekBarSwitch;
    /**
     * Last seek-bar position, updated on every change; read on release and by the three limit
     * buttons as their value byte.
     */
    private int mCurtainSeekBarInt;
    /**
     * Image arrays indexed by mCurrentDevType; obtained in initView and recycled in onDestroy, so
     * nothing may read them after destruction.
     */
    private TypedArray mDevControlOpenImages, mDevControlCloseImages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_dev_curtain_control_activity);
        // initView must come before registerBroadcast: the receiver calls refreshStatus, which
        // needs the views and image arrays set up here.
        initView();
        registerBroadcast();
        // For type 7 the screen stays behind a non-cancelable password dialog whose close icon
        // finishes the activity.
        if (mCurrentDevType == 7) {
            showDoorPwdAlertDialog();
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy; only the state-change action reaches
     * the receiver.
     */
    public void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_device_state_change");
        registerReceiver(actionReceiver, intentFilter);
    }

    public void initView() {
        ((TextView) findViewById(R.id.hw_dev_control_general_name)).setText(electricName);
        mHwDevCode = findViewById(R.id.hw_general_dev_code);
        mDevImage = findViewById(R.id.auto_dev_image);
        // The class-level Recycle suppression covers keeping these arrays open beyond this method
        // until onDestroy.
        mDevControlOpenImages = getResources().obtainTypedArray(R.array.dev_control_open_images);
        mDevControlCloseImages = getResources().obtainTypedArray(R.array.dev_control_close_images);

        mDevStop = findViewById(R.id.auto_dev_stop_image);
        mDevClose = findViewById(R.id.curtain_dev_close_image);
        mDevOpen = findViewById(R.id.curtain_dev_open_image);
        mDevJogging = findViewById(R.id.curtain_dev_jogging_ll);
        mCurtainDevLimit = findViewById(R.id.curtain_dev_limit_ll);
        mCurtainDevLimitRight = findViewById(R.id.curtain_dev_limit_right);
        mCurtainDevLimitLeft = findViewById(R.id.curtain_dev_limit_left);
        mCurtainDevLimitDel = findViewById(R.id.curtain_dev_limit_del);
        mCurtainDevJoggingUp = findViewById(R.id.curtain_dev_jogging_up_image);
        mCurtainDevJoggingDown = findViewById(R.id.curtain_dev_jogging_down_image);
        mDevStopRl = findViewById(R.id.curtain_dev_stop);

        // For factory 0 type 6, a long press on stop reveals the hidden limit and jogging rows;
        // other devices get nothing extra.
        mDevStopRl.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCurrentDevFactory == HwConstantSendDeviceCmd.mFactoryTableInfo[0].byteValue()
                        && mCurrentDevType == 6) {
                    mCurtainDevLimit.setVisibility(View.VISIBLE);
                    mDevJogging.setVisibility(View.VISIBLE);
                }
                // Returning false leaves the long press unconsumed, so ordinary click handling
                // still runs when the finger lifts.
                return false;
            }
        });
        mDevOpenRl = findViewById(R.id.curtain_dev_open);
        mDevCloseRl = findViewById(R.id.curtain_dev_close);

        // 电机开合度Seekbar
        mCurtainSeekBarSwitchLl = findViewById(R.id.hw_curtain_seekbar_switch_ll);
        mCurtainSeekBarText = findViewById(R.id.curtain_switch_seekbar_text);
        mCurtainSeekBarSwitch = findViewById(R.id.curtain_switch_seekbar);
        mCurtainSeekBarSwitch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the label and stored value change while dragging; no command is sent until
                // the touch ends.
                mCurtainSeekBarText.setText(progress + "%");
                mCurtainSeekBarInt = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mCurrentType == 2) {//情景模式：只保存开合度动作
                    hwModePresente.setMOdeDevCmd(mModeDevIndex, new byte[]{0x02, 5, (byte) mCurtainSeekBarInt, 0, 0, 0, 0, 0});
                    return;
                }
                ElectricSendCmd(mCurrentElecCode, 0, 5, mCurtainSeekBarInt);
            }
        });

        // Factory 0 type 6 uses percentage positioning: the code button is hidden, the seek bar
        // shown and the jogging buttons get reverse and forward drawables.
        if (mCurrentDevFactory == HwConstantSendDeviceCmd.mFactoryTableInfo[0].byteValue()
                && mCurrentDevType == 6) {
            mHwDevCode.setVisibility(View.GONE);
            mCurtainSeekBarSwitchLl.setVisibility(View.VISIBLE);

            mCurtainDevJoggingUp.setBackgroundResource(R.drawable.hw_curtain_dev_reverse_pressed);
            mCurtainDevJoggingDown.setBackgroundResource(R.drawable.hw_curtain_dev_forward_pressed);
        } else if (mCurrentDevFactory == HwConstantSendDeviceCmd.mFactoryTableInfo[0].byteValue()) {
            mHwDevCode.setVisibility(View.GONE);
        }
        // The open image is shown for every type, but only type 62 sends anything; returning true
        // consumes the press so no click follows.
        mDevOpenRl.setOnLongClickListener(view -> {
            Glide.with(getBaseContext()).load(mDevControlOpenImages.getResourceId(mCurrentDevType, 0))
                    .override(500, 500)
                    .into(mDevImage);
            // For type 62 the factory open command (index 1) is sent six times, 100 ms apart, on
            // a background thread: about 600 ms in all.
            if (mCurrentDevType == 62 && mCurrentType == 2) {//情景模式：只保存动作
                // In scene mode the view is the open row, so onClickControl saves a single open
                // command instead of the repeated burst.
                onClickControl(view);
            } else if (mCurrentDevType == 62) {
                // The burst runs off the UI thread; an interrupt only prints a trace and the loop
                // goes on to the next send.
                new Thread(() -> {
                    for (int i = 0; i < 6; i++) {
                        ElectricSendCmd(mCurrentElecCode, 0,
                                HwConstantSendDeviceCmd.mFactoryMap.get(mCurrentDevFactory)[1], 0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
            return true;
        });
        // Mirror of the open long press using the close image and factory command index 2.
        mDevCloseRl.setOnLongClickListener(view -> {
            Glide.with(getBaseContext()).load(mDevControlCloseImages.getResourceId(mCurrentDevType, 0))
                    .override(500, 500)
                    .into(mDevImage);
            if (mCurrentDevType == 62 && mCurrentType == 2) {//情景模式：只保存动作
                onClickControl(view);
            } else if (mCurrentDevType == 62) {
                new Thread(() -> {
                    for (int i = 0; i < 6; i++) {
                        ElectricSendCmd(mCurrentElecCode, 0,
                                HwConstantSendDeviceCmd.mFactoryMap.get(mCurrentDevFactory)[2], 0);
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
            return true;
        });

        findViewById(R.id.hw_general_dev_return).setOnClickListener(view -> finish());
        // Called last so that every view it touches has already been looked up.
        refreshStatus();
    }

    /**
     * Rebuilds the screen from stored device data; it keeps no state of its own, so repeated calls
     * from the receiver are harmless.
     */
    public void refreshStatus() {
        // The status byte is the last command the device reported and is compared with the factory
        // command bytes below.
        int status = hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode).getElectricStatus().getCmdData();
        mDevImage.setImageDrawable(
                HwProjectUtil.getDevTypeImageDrawable(mDevControlOpenImages, mCurrentDevType));
        // The open image is the default; the switch below replaces it with the closed image only
        // in matching cases.
        Glide.with(this).load(mDevControlOpenImages.getResourceId(mCurrentDevType, 0))
                .override(500, 500)
                .into(mDevImage);
        byte[] value = hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode).getElectricStatus().getValue();
        // A first value byte of 110 gets the track-not-recognized toast and leaves the seek bar
        // untouched.
        if (value[0] == 110) {
            ProjectUtils.showToast(HwDevCurtainActivity.this,
                    getString(R.string.hw_toast_dev_curtain_motor_track_not_recognized), Toast.LENGTH_SHORT);
        } else {
            // Otherwise the byte is the position: 35 sets progress 35 and the label 35%.
            mCurtainSeekBarSwitch.setProgress(value[0]);
            mCurtainSeekBarText.setText(value[0] + "%");
        }
        HwMyLog.d(HwMyLog.deviceStatusLog, "电机设备状态回码Value：" + Arrays.toString(value));
        // Indices follow onClickControl: 0 code, 1 open, 2 close, 3 stop, 4 jog up, 5 jog down.
        byte[] factoryCmds = (byte[]) HwConstantSendDeviceCmd.mFactoryMap.get(mCurrentDevFactory);
        switch (mCurrentDevType) {
            case 6:
                mDevOpen.setBackgroundResource(R.drawable.hw_curtain_dev_open_pressed);
                mDevClose.setBackgroundResource(R.drawable.hw_curtain_dev_close_pressed);
                // Here the image follows the position: 0 means closed and any other value open.
                if (mCurrentDevFactory == HwConstantSendDeviceCmd.mFactoryTableInfo[0].byteValue()) {
                    if (value[0] == 0) {
                        Glide.with(getBaseContext()).load(mDevControlCloseImages.getResourceId(mCurrentDevType, 0))
                                .override(500, 500)
                                .into(mDevImage);
                    } else {
                        Glide.with(getBaseContext()).load(mDevControlOpenImages.getResourceId(mCurrentDevType, 0))
                                .override(500, 500)
                                .into(mDevImage);
                    }
                } else {
                    // A last command of close or stop shows the closed image; anything else keeps
                    // the open image.
                    if (status == factoryCmds[2] || status == factoryCmds[3]) {
                        Glide.with(getBaseContext()).load(mDevControlCloseImages.getResourceId(mCurrentDevType, 0))
                                .override(500, 500)
                                .into(mDevImage);
                    }
                }
                break;
            // Type 7 also hides the code button; its access was already checked by the password
            // dialog.
            case 7:
                mHwDevCode.setVisibility(View.GONE);
                mDevOpen.setBackgroundResource(R.drawable.hw_curtain_dev_open_pressed);
                mDevClose.setBackgroundResource(R.drawable.hw_curtain_dev_close_pressed);
                if (status == factoryCmds[2] || status == factoryCmds[3]) {
                    Glide.with(getBaseContext()).load(mDevControlCloseImages.getResourceId(mCurrentDevType, 0))
                            .override(500, 500)
                            .into(mDevImage);
                }
                break;
            case 8:
            case 12:
            case 16:
            case 17:
                mDevOpen.setBackgroundResource(R.drawable.hw_curtain_dev_open_pressed);
                mDevClose.setBackgroundResource(R.drawable.hw_curtain_dev_close_pressed);
                if (status == factoryCmds[2] || status == factoryCmds[3]) {
                    Glide.with(getBaseContext()).load(mDevControlCloseImages.getResourceId(mCurrentDevType, 0))
                            .override(500, 500)
                            .into(mDevImage);
                }
                break;
            // These types use up and down drawables on the open and close buttons.
            case 9:
            case 10:
            case 13:
            case 14:
            case 15:
                mDevOpen.setBackgroundResource(R.drawable.hw_curtain_dev_up_pressed);
                mDevClose.setBackgroundResource(R.drawable.hw_curtain_dev_down_pressed);
                if (status == factoryCmds[2]
                        || status == factoryCmds[3]) {
                    Glide.with(getBaseContext()).load(mDevControlCloseImages.getResourceId(mCurrentDevType, 0))
                            .override(500, 500)
                            .into(mDevImage);
                }
                break;
            // Type 11 shows the jogging row and also counts jog down (index 5) as closed.
            case 11:
                mDevJogging.setVisibility(View.VISIBLE);
                mDevOpen.setBackgroundResource(R.drawable.hw_curtain_dev_up_pressed);
                mDevClose.setBackgroundResource(R.drawable.hw_curtain_dev_down_pressed);
                if (status == factoryCmds[2]
                        || status == factoryCmds[3]
                        || status == factoryCmds[5]) {
                    Glide.with(getBaseContext()).load(mDevControlCloseImages.getResourceId(mCurrentDevType, 0))
                            .override(500, 500)
                            .into(mDevImage);
                }
                break;
            // Type 19 also gives the jogging buttons open and close drawables and treats jog down
            // as closed.
            case 19:
                mDevOpen.setBackgroundResource(R.drawable.hw_curtain_dev_open_pressed);
                mDevClose.setBackgroundResource(R.drawable.hw_curtain_dev_close_pressed);
                mCurtainDevJoggingUp.setBackgroundResource(R.drawable.hw_curtain_dev_jogging_open_pressed);
                mCurtainDevJoggingDown.setBackgroundResource(R.drawable.hw_curtain_dev_jogging_close_pressed);
                if (status == factoryCmds[2]
                        || status == factoryCmds[3]
                        || status == factoryCmds[5]) {
                    Glide.with(getBaseContext()).load(mDevControlCloseImages.getResourceId(mCurrentDevType, 0))
                            .override(500, 500)
                            .into(mDevImage);
                }
                break;
            // Type 20 hides the open row, shows switch and auto drawables, and treats status index
            // 2 or index 1 as closed.
            case 20:
                mDevClose.setBackgroundResource(R.drawable.hw_curtain_dev_switch_pressed);
                mDevStop.setBackgroundResource(R.drawable.hw_curtain_dev_auto_pressed);
                mDevOpenRl.setVisibility(View.GONE);
                if (status == factoryCmds[2]
                        || status == factoryCmds[1]) {
                    Glide.with(getBaseContext()).load(mDevControlCloseImages.getResourceId(mCurrentDevType, 0))
                            .override(500, 500)
                            .into(mDevImage);
                }
                break;
            // Type 26 keeps only the open row as a switch and never changes the image here.
            case 26:
                mDevOpen.setBackgroundResource(R.drawable.hw_curtain_dev_switch_pressed);
                mDevStopRl.setVisibility(View.GONE);
                mDevCloseRl.setVisibility(View.GONE);
                break;
            case 60:
                mCurtainDevJoggingUp.setBackgroundResource(R.drawable.hw_curtain_dev_jogging_open_pressed);
                mCurtainDevJoggingDown.setBackgroundResource(R.drawable.hw_curtain_dev_jogging_close_pressed);
                mDevOpen.setBackgroundResource(R.drawable.hw_curtain_dev_open_pressed);
                mDevClose.setBackgroundResource(R.drawable.hw_curtain_dev_close_pressed);
                if (status == factoryCmds[2]
                        || status == factoryCmds[3]) {
                    Glide.with(getBaseContext()).load(mDevControlCloseImages.getResourceId(mCurrentDevType, 0))
                            .override(500, 500)
                            .into(mDevImage);
                }
                break;
            // Type 62 uses up and down drawables and counts close, stop or jog down as closed;
            // types without a case keep the layout drawables and open image.
            case 62:
                mDevOpen.setBackgroundResource(R.drawable.hw_curtain_dev_up_pressed);
                mDevClose.setBackgroundResource(R.drawable.hw_curtain_dev_down_pressed);
                if (status == factoryCmds[2]
                        || status == factoryCmds[3]
                        || status == factoryCmds[5]) {
                    Glide.with(getBaseContext()).load(mDevControlCloseImages.getResourceId(mCurrentDevType, 0))
                            .override(500, 500)
                            .into(mDevImage);
                }
                break;
        }
    }

    /**
     * Maps the pressed view to a command byte and value, then sends it or saves it as a scene step
     * depending on mCurrentType.
     */
    public void onClickControl(View view) {
        byte nCmd = 0;
        // A one-element array so the lambda below can write to it; it starts at 0, so any case
        // that sets no value sends 0.
        byte[] nValue = new byte[1];
        switch (view.getId()) {
            case R.id.hw_general_dev_code:
                nCmd = HwConstantSendDeviceCmd.mFactoryMap.get(mCurrentDevFactory)[0];
                // Factory 18 outside scene mode sends 0x55, waits 500 ms, then sends 0x0b and
                // 0x24, all with value 1 on a background thread.
                if (mCurrentDevFactory == 18 && mCurrentType != 2) {
                    new Thread(() -> {
                        ElectricSendCmd(mCurrentElecCode, 0, 0x55, 1);
                        nValue[0] = 1;
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ElectricSendCmd(mCurrentElecCode, 0, 0x0b, 1);
                        ElectricSendCmd(mCurrentElecCode, 0, 0x24, 1);
                    }).start();
                    // Returning here skips the common send at the end, since the thread above does
                    // all the sending.
                    return;
                }
                // Other factories send the code command (index 0) with value 0.
                break;
            // Toggles based on mCurrentDevStatus, which the receiver keeps up to date; the image
            // changes right away, before the device confirms.
            case R.id.auto_dev_image:
                // 打开时切换为关闭，否则切换为打开
                if (mCurrentDevStatus == HwConstantSendDeviceCmd.mFactoryMap.get(mCurrentDevFactory)[1]) {
                    // open -> close
                    nCmd = HwConstantSendDeviceCmd.mFactoryMap.get(mCurrentDevFactory)[2];
                    nValue[0] = 1;
                    Glide.with(getBaseContext()).load(mDevControlCloseImages.getResourceId(mCurrentDevType, 0))
                            .override(500, 500)
                            .into(mDevImage);
                } else {
                    nCmd = HwConstantSendDeviceCmd.mFactoryMap.get(mCurrentDevFactory)[1];
                    nValue[0] = 1;
                    Glide.with(getBaseContext()).load(mDevControlOpenImages.getResourceId(mCurrentDevType, 0))
                            .override(500, 500)
                            .into(mDevImage);
                }
                break;
            // The limit buttons send the seek-bar position as their value: at 60, left sends 0x0b
            // with 60.
            case R.id.curtain_dev_limit_left:
                nCmd = (byte) 0x0b;
                nValue[0] = (byte) mCurtainSeekBarInt;
                break;
            case R.id.curtain_dev_limit_del:
                nCmd = (byte) 0x0c;
                nValue[0] = (byte) mCurtainSeekBarInt;
                break;
            case R.id.curtain_dev_limit_right:
                nCmd = (byte) 0x0a;
                nValue[0] = (byte) mCurtainSeekBarInt;
                break;
            // The image switches before the throttle check below, so even an ignored press updates
            // it.
            case R.id.curtain_dev_jogging_down:
                // 微调 close -> 下
                Glide.with(getBaseContext()).load(mDevControlCloseImages.getResourceId(mCurrentDevType, 0))
                        .override(500, 500)
                        .into(mDevImage);
                // Factory 0 jogs with command 0x06, value 0 for down and 1 for up, with no
                // throttle.
                if (mCurrentDevFactory == HwConstantSendDeviceCmd.mFactoryTableInfo[0].byteValue()) {
                    nCmd = 0x06;
                    nValue[0] = 0;
                    break;
                }
                // timeSpace is shared with jog up: a press at 1000 ms is sent, an up at 1300 ms is
                // dropped (300 is not over 500), and one at 1600 ms is sent.
                if (System.currentTimeMillis() - timeSpace > 500) {
                    nCmd = HwConstantSendDeviceCmd.mFactoryMap.get(mCurrentDevFactory)[5];
                    nValue[0] = 1;
                    timeSpace = System.currentTimeMillis();
                } else {
                    return;
                }
                break;
            case R.id.curtain_dev_jogging_up:
                // open -> 上
                Glide.with(getBaseContext()).load(mDevControlOpenImages.getResourceId(mCurrentDevType, 0))
                        .override(500, 500)
                        .into(mDevImage);
                if (mCurrentDevFactory == HwConstantSendDeviceCmd.mFactoryTableInfo[0].byteValue()) {
                    nCmd = 0x06;
                    nValue[0] = 1;
                    break;
                }
                if (System.currentTimeMillis() - timeSpace > 500) {
                    nCmd = HwConstantSendDeviceCmd.mFactoryMap.get(mCurrentDevFactory)[4];
                    nValue[0] = 1;
                    timeSpace = System.currentTimeMillis();
                } else {
                    return;
                }
                break;
            case R.id.curtain_dev_close:
                // close -> 下
                Glide.with(getBaseContext()).load(mDevControlCloseImages.getResourceId(mCurrentDevType, 0))
                        .override(500, 500)
                        .into(mDevImage);
                nCmd = HwConstantSendDeviceCmd.mFactoryMap.get(mCurrentDevFactory)[2];
                nValue[0] = 1;
                break;
            case R.id.curtain_dev_stop:
                // 停止
                nCmd = HwConstantSendDeviceCmd.mFactoryMap.get(mCurrentDevFactory)[3];
                nValue[0] = 1;
                break;
            case R.id.curtain_dev_open:
                // open -> 上
                Glide.with(getBaseContext()).load(mDevControlOpenImages.getResourceId(mCurrentDevType, 0))
                        .override(500, 500)
                        .into(mDevImage);
                nCmd = HwConstantSendDeviceCmd.mFactoryMap.get(mCurrentDevFactory)[1];
                nValue[0] = 1;
                break;
        }
        // Type 1 sends live; type 2 only records; any other value does nothing.
        if (mCurrentType == 1) {
            ElectricSendCmd(mCurrentElecCode, 0, nCmd, nValue[0]);
        } else if (mCurrentType == 2) {
            // The scene entry is {0x02, command, 0x01, 0, 0, 0, 0, 0}; the third byte is always 1,
            // whatever nValue holds.
            byte[] cmd = new byte[8];
            cmd[0] = 0x02;
            cmd[1] = nCmd;
            cmd[2] = 0x01;
            hwModePresente.setMOdeDevCmd(mModeDevIndex, cmd);
        }
    }

    /**
     * Starts at 0, so the first jog press always passes the 500 ms check.
     */
    long timeSpace = 0, oldTimeSpace = 0;


    /**
     * Each state-change broadcast redraws the screen and refreshes mCurrentDevStatus for the image
     * toggle.
     */
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action_device_state_change")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "设备状态同步");
                refreshStatus();
                mCurrentDevStatus = hwDevicePresenter.getELectricInfoByDevCode(mCurrentElecCode).getElectricStatus().getCmdData();
            }
        }
    };

    /**
     * Blocks the type 7 controls until the entered text equals the stored device password.
     */
    public void showDoorPwdAlertDialog() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hw_door_password_input_dialog, null); // 获取密码输入对话框布局

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();

        // The content is set after show(); the dialog is already showing without a title.
        dialog.setContentView(layout);
        // Back cannot dismiss the dialog, so the only ways out are a correct password or the close
        // icon.
        dialog.setCancelable(false);
        final EditText mETPassWord = layout.findViewById(R.id.et_dialog_confirmphoneguardpswd);

        mETPassWord.setFocusable(true);
        mETPassWord.setFocusableInTouchMode(true);
        mETPassWord.requestFocus();
        mETPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // After 200 ms the keyboard is requested once for the field, and the timer cancels itself
        // so its thread ends.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mETPassWord, 0);
                timer.cancel();
            }
        }, 200);

        ImageView mImageView = layout.findViewById(R.id.iv_close);
        // Closing the dialog also leaves the screen, so the controls are never reached without the
        // password.
        mImageView.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });

        Button btnOK = layout.findViewById(R.id.btn_dialog_resolve_confirmphoneguardpswd);
        btnOK.setOnClickListener(view -> {
            // Blank or whitespace-only input gets the password hint toast and keeps the dialog
            // open.
            if (HwProjectUtil.isTrimEmpty(mETPassWord.getText().toString())) {//校验密码是否为空
                HwProjectUtil.showToast(HwDevCurtainActivity.this, getString(R.string.hw_login_textview_pwd_hint), Toast.LENGTH_SHORT);
                return;
            }
            // The stored password bytes are turned into a string and compared exactly,
            // case-sensitive; a mismatch keeps the dialog and shows an error toast.
            if (mETPassWord.getText().toString().equals(
                    HwProjectUtil.byteToString(hwDevicePresenter.getElectricPwdByDevCode(mCurrentElecCode)))) {
                dialog.dismiss();
            } else {
                HwProjectUtil.showToast(HwDevCurtainActivity.this, getString(R.string.camera_password_error), Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering first stops any late broadcast from calling refreshStatus on the arrays
        // recycled next.
        unregisterReceiver(actionReceiver);
        mDevControlOpenImages.recycle();
        mDevControlCloseImages.recycle();
    }

}
