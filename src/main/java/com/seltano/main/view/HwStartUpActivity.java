/*
 * Routing screen that picks the next screen from the stored credentials and finishes itself, so it
 * never stays in the back stack. Both the saved name and password must be non-empty to go straight
 * to the main screen.
 */
package com.seltano.main.view;

import android.content.Intent;
import android.os.Bundle;

import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.view.fragment.slidingmenu.HwSlidingFrameContent;

/**
 * 启动界面：已保存账号时直接进入主界面（主界面收到初始化完成后自动登录），否则进入登录界面
 */
public class HwStartUpActivity extends HwBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_startup_activity);
        String userName = HwAppConfigManager.getAccountUserName(this);
        String userPwd = HwAppConfigManager.getAccountUserPwd(this);
        // For example, a saved name with an empty password still goes to login.
        if (!"".equals(userName) && !"".equals(userPwd)) {
            startActivity(new Intent(this, HwSlidingFrameContent.class));
        } else {
            startActivity(new Intent(this, HwLoginActivity.class));
        }
        finish();
    }
}
