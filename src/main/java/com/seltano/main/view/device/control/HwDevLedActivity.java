/*
 * Controls an LED device from a dial: the pointer angle becomes either a brightness byte or an RGB
 * colour, depending on the colour switch, and is sent as an 8-byte command. The dial view is given
 * mLEDHandler, and message 1 on that handler reads the pointer angle and routes it to changeColor
 * or changeBrightness, both of which end in sendLed. Flipping the switch updates the dial's plate
 * and posts the same message, so the new mode is sent at the current angle. sendLed either
 * controls the device directly or stores the action for a mode, depending on mCurrentType.
 */
package com.seltano.main.view.device.control;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.seltano.main.R;
import com.seltano.main.common.HwCustomLedDialView;

public class HwDevLedActivity extends HwDevBaseActivity {

    private HwCustomLedDialView mHwCustomLedDialView;
    /**
     * A full turn in radians; dividing an angle by it gives the fraction from 0 to 1 used for
     * brightness and colour.
     */
    private final static double DOUBLE_PI = Math.PI * 2;
    private CheckBox mColorSwitch;
    private int brightnessInt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_dev_control_led_activity);
        initLedControlView();
    }

    public void initLedControlView() {
        TextView mLedControlName = (TextView) findViewById(R.id.hw_dev_control_general_name);
        mLedControlName.setText(electricName);

        mHwCustomLedDialView = (HwCustomLedDialView) findViewById(R.id.dialview);
        mHwCustomLedDialView.setHandler(mLEDHandler);
        mColorSwitch = (CheckBox) findViewById(R.id.color_switch);
        mColorSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mHwCustomLedDialView.setColorPlate(isChecked);
                switchColorMode(isChecked);
            }
        });
        // Syncs the dial's plate with the switch's starting state, since the listener only fires
        // on later changes.
        mHwCustomLedDialView.setColorPlate(mColorSwitch.isChecked());
    }

    public void onClickControl(View v) {
        switch (v.getId()) {
            case R.id.hw_general_dev_return:
                finish();
                break;
            default:
                break;
        }
    }

    private void switchColorMode(boolean isColor) {
        // 切换后按指针当前位置发送新模式
        mLEDHandler.sendEmptyMessage(1);
    }

    /** 发送 [模式(1 亮度, 2 颜色)][7 字节值]，与调光界面一样：情景编辑时保存动作 */
    private void sendLed(byte[] value) {
        byte[] cmds = new byte[8];
        // Byte 0 is read from the switch at send time, and the value fills bytes 1 to 7, so the
        // value must be at most 7 bytes long.
        cmds[0] = (byte) (mColorSwitch.isChecked() ? 2 : 1);
        System.arraycopy(value, 0, cmds, 1, value.length);
        if (mCurrentType == 1) {
            hwDevicePresenter.ctlDevice(mCurrentElecCode, cmds);
        } else if (mCurrentType == 2) {
            // When mCurrentType is 2, the command is shifted one place behind a leading 2 and only
            // its first 7 bytes fit, so the last value byte is dropped: [1, v0..v6] becomes [2, 1,
            // v0..v5].
            byte[] mValue = new byte[8];
            mValue[0] = 2;
            System.arraycopy(cmds, 0, mValue, 1, 7);
            hwModePresente.setMOdeDevCmd(mModeDevIndex, mValue);
        }
    }

    //根据指针角度调节颜色或亮度
    private Handler mLEDHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    double angle = mHwCustomLedDialView.getPointerAngle();
                    if (mHwCustomLedDialView != null) {
                        if (mColorSwitch.isChecked()) {
                            changeColor(angle);
                        } else {
                            changeBrightness(angle);
                        }

                    }
                    break;
            }
        }
    };

    private void changeBrightness(double angle) {
        byte[] bs = new byte[7];
        // The angle fraction is scaled to 0..255 and truncated: an angle of π gives 0.5, then
        // 127.5, then byte 127; a full turn gives 255, stored as byte -1 (0xFF).
        double brightness = (double) angle / DOUBLE_PI;
        byte rgbLevel = (byte) (255.0 * brightness);
        bs[0] = rgbLevel;
        sendLed(bs);

    }

    private void changeColor(double angle) {
        brightnessInt = 0;
        // For example, an angle of π gives 127.5, which is truncated to level 127 and falls in the
        // third band of computeRGB: (0, 255, 252).
        int rgbLevel = (int) (angle / DOUBLE_PI * 255.0);
        byte[] rgbArray = computeRGB(rgbLevel);
        // Colour is sent only when mCurrentDevType equals 4; otherwise nothing is sent.
        if (4 == mCurrentDevType) {
            byte[] nValue = new byte[7];
            System.arraycopy(rgbArray, 0, nValue, 0, rgbArray.length);
            sendLed(nValue);
        }
    }

    /**
     * Maps a level from 0 to 255 around a colour wheel in six bands of about 42 steps. In each
     * band one channel rises or falls by 6 per step while another stays full (-1 as a byte, which
     * is 0xFF). Level 50 falls in the second band: red is 255 - 8*6 = 207, green is full and blue
     * is 0. Levels outside 0..255 leave all three bytes at 0.
     */
    private byte[] computeRGB(int colorLevel) {
        byte[] rgbArray = new byte[3];
        if (42 >= colorLevel) {
            rgbArray[0] = -1;
            rgbArray[1] = (byte) (colorLevel * 6);
            rgbArray[2] = 0;
        } else if (42 < colorLevel && 85 >= colorLevel) {
            int nC = 255 - ((colorLevel - 42) * 6);
            // At level 85, 255 - 43*6 is -3, so this clamp keeps the channel at 0.
            if (nC <= 0) {
                nC = 0;
            }
            rgbArray[0] = (byte) nC;
            rgbArray[1] = -1;
            rgbArray[2] = 0;
        } else if (85 < colorLevel && 127 >= colorLevel) {
            rgbArray[0] = 0;
            rgbArray[1] = -1;
            rgbArray[2] = (byte) ((colorLevel - 85) * 6);
        } else if (127 < colorLevel && 170 >= colorLevel) {
            rgbArray[0] = 0;
            int nC = 255 - ((colorLevel - 127) * 6);
            if (nC <= 0) {
                nC = 0;
            }
            rgbArray[1] = (byte) nC;
            rgbArray[2] = -1;
        } else if (170 < colorLevel && 212 >= colorLevel) {
            rgbArray[0] = (byte) ((colorLevel - 170) * 6);
            rgbArray[1] = 0;
            rgbArray[2] = -1;
        } else if (212 < colorLevel && 255 >= colorLevel) {
            rgbArray[0] = -1;
            rgbArray[1] = 0;
            int nC = 255 - ((colorLevel - 212) * 6);
            if (nC <= 0) {
                nC = 0;
            }
            rgbArray[2] = (byte) nC;

        }
        return rgbArray;
    }


}
