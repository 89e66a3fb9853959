/*
 * Shows the terms layout and closes when its back control is tapped.
 */
package com.seltano.main.view;

import android.os.Bundle;
import android.view.View;

import com.seltano.main.R;

/**
 * 用户协议与隐私条款
 */
public class HwTermsActivity extends HwBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_terms_activity);
    }

    /**
     * Public with a single View parameter, which is the signature an XML onClick attribute needs.
     */
    public void onTermsBack(View v) {
        finish();
    }
}
