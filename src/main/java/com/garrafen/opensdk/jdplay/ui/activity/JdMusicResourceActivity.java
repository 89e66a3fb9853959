/*
 * Puts a MusicResourceFragment in the activity's content area when the activity is first created.
 */
package com.garrafen.opensdk.jdplay.ui.activity;

import android.os.Bundle;

import com.garrafen.opensdk.jdplay.ui.fragment.MusicResourceFragment;

/**
 * 配网成功后的音乐资源界面，承载 MusicResourceFragment 及其打开的各页。
 */
public class JdMusicResourceActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only without saved state: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MusicResourceFragment()).commit();
        }
    }
}
