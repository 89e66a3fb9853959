/*
 * Common base for device control screens: onCreate copies the selected device's type, code, index,
 * area, status, factory flag, name and mode fields from the launching intent into public fields,
 * which subclasses read after calling super.onCreate. It also creates the device and mode
 * presenters, forwards control commands through the device presenter, and ends the screen on back
 * navigation with result 1 and the launching intent.
 */
package com.seltano.main.view.device.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.mode.HwModePresenter;

/**
 * Description:设备基类
 */
public class HwDevBaseActivity extends Activity{
    /**
     * 控制设备
     */
    HwDevicePresenter hwDevicePresenter;
    /**
     * 模式控制
     */
    HwModePresenter hwModePresente;
    public String electricName;
    /**
     * 当前选择的设备号
     */
    public int mCurrentElecIndex;
    /**
     * 当前选择设备的Code
     */
    public int mCurrentElecCode;
    /**
     * 当前选择的模式设备编号
     */
    public int mModeDevIndex;
    /**
     * 当前操作的模式编号
     */
    public int mCurrentType;
    /**
     * 当前选择的设备类型
     */
    public int mCurrentDevType;
    /**
     * 当前设备所在的区域
     */
    public int mCurrentArea;
    /**
     * 当前设备的附加状态
     */
    public int mCurrentDevStatus;
    /**
     * 当前设备的厂家标识
     */
    public byte mCurrentDevFactory;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 19 the status bar is made translucent, so the layout extends beneath it.
        if (android.os.Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        hwDevicePresenter =new HwDevicePresenter(this);
        hwModePresente = new HwModePresenter(this);
        //获取模式编号
        Intent intent = getIntent();
        // Each int extra falls back to 0 and dev_name to null, so a missing device code or type
        // selects code 0 or type 0.
        mCurrentType = intent.getIntExtra("mode_type", 0);
        mModeDevIndex = intent.getIntExtra("mode_dev_index", 0);
        mCurrentDevType = intent.getIntExtra("dev_type", 0);
        mCurrentElecIndex = intent.getIntExtra("dev_index", 0);
        mCurrentElecCode = intent.getIntExtra("dev_code", 0);
        mCurrentArea = intent.getIntExtra("dev_area", 0);
        mCurrentDevStatus = intent.getIntExtra("dev_status", 0);
        mCurrentDevFactory = intent.getByteExtra("dev_factory", (byte)0);
        electricName = intent.getStringExtra("dev_name");
    }

    /**
     * Only devCode, cmd and param are passed on to the presenter.
     */
    public void ElectricSendCmd(int devCode, int areaAdd,int  cmd ,int param)
    {
        hwDevicePresenter.ctlDevice(devCode,cmd,param);
    }
    public void ElectricSendCmd(int devCode, byte[] infrared)
    {
        hwDevicePresenter.ctlDevice(devCode, infrared);
    }

    public void onClickBackFinish(View v) {
        setResult(1, getIntent());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns result 1 like onClickBackFinish; false is returned for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(1, getIntent());
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }
}
