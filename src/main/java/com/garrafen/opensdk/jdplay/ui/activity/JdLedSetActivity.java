/*
 * Screen for a device LED. A switch turns its night mode on or off, and a seek bar sets brightness
 * as a percentage. onCreate wires both controls to the presenter, then queries the current
 * brightness and mode. Replies arrive through the contract's View callbacks, which update the
 * controls on the UI thread. Each request opens a wait dialog that the next callback hides.
 */
package com.garrafen.opensdk.jdplay.ui.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Switch;

import com.garrafen.support.jdplay.sdk.JdLedCtrlContract;
import com.garrafen.support.jdplay.sdk.JdLedCtrlPresenter;
import com.seltano.main.R;

public class JdLedSetActivity extends BaseActivity implements JdLedCtrlContract.View {

    private JdLedCtrlPresenter mPresenter;
    private Switch mSwitch;
    private SeekBar mLigthSeekBar;
    /**
     * True only while onLedNigthMode sets the switch, so the change listener can tell a device
     * report from a user toggle.
     */
    private boolean mSettingSwitchFromDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdplay_led_set);
        mLigthSeekBar = (SeekBar) findViewById(R.id.sb_led_brigth);
        // A maximum of 100 makes progress a percentage, matching the percent from onLedBrigth and
        // the value passed to setLedBrigth.
        mLigthSeekBar.setMax(100);
        mSwitch = (Switch) findViewById(R.id.sw_led_mode);
        mPresenter = new JdLedCtrlPresenter(this, this);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without this guard, showing the device's reported state would send that same
                // state straight back as a new command.
                if (mSettingSwitchFromDevice) {
                    return;
                }
                showWaitDialog(getString(R.string.prompt), getString(R.string.ing) + (isChecked ? getString(R.string.on) : getString(R.string.off)) + getString(R.string.small_light));
                mPresenter.openLedNigthMode(isChecked);
            }
        });

        mLigthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                showWaitDialog(getString(R.string.prompt), getString(R.string.oning_led));
                mPresenter.setLedBrigth(seekBar.getProgress());
            }
        });
        // Both queries share one dialog, and the first reply to arrive hides it.
        showWaitDialog("提示", "正在加载Led灯数据，请稍后...");
        mPresenter.queryLedBrigth();
        mPresenter.queryLedMode();
    }

    @Override
    public void onLedBrigth(final int percent) {
        hideWaitDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Setting progress from code does not reach onStopTrackingTouch, so showing the
                // device's value sends no command.
                mLigthSeekBar.setProgress(percent);
            }
        });
    }

    @Override
    public void onLedNigthMode(final boolean open) {
        hideWaitDialog();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSettingSwitchFromDevice = true;
                mSwitch.setChecked(open);
                mSettingSwitchFromDevice = false;
            }
        });
    }

    @Override
    public void onSetLedBrigthSuccess() {
        hideWaitDialog();
    }

    @Override
    public void onSetLedNigthModeSuccess() {
        hideWaitDialog();
    }

    @Override
    public void onOperationFail(final int errCode,final String erroMsg) {
        hideWaitDialog();
        showToast(erroMsg+" errCode:"+errCode);
    }
}
