package com.seltano.main.view;

import android.support.v4.app.FragmentActivity;

/**
 * 界面的基类：子类自己设置布局
 */
public class HwBaseActivity extends FragmentActivity {
}
