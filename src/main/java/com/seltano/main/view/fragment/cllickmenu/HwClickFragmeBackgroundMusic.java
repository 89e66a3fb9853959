/*
 * Shows two buttons, each of which starts its own activity from another package, and provides a
 * helper that toggles the host's sliding menu.
 */
package com.seltano.main.view.fragment.cllickmenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.seltano.main.R;

public class HwClickFragmeBackgroundMusic extends Fragment {

    private Button mShengBiKe;

    private Button mXiangWan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, as on the about screen, so its root layout
        // parameters are not applied against the container.
        View view = inflater.inflate(R.layout.hw_click_frame_background_music, null);
        initView(view);
        return view;
    }

    public void initView(View view){
        mShengBiKe = (Button) view.findViewById(R.id.background_music_shengbike);
        mXiangWan = (Button)view.findViewById(R.id.background_music_xiangwang);


        mShengBiKe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts JdPlaySetDevicesActivity above the host with an Intent that carries no
                // extras and expects no result.
                startActivity(new android.content.Intent(getActivity(), com.garrafen.opensdk.jdplay.ui.activity.JdPlaySetDevicesActivity.class));
            }
        });

        mXiangWan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LoginActivity the same way, with an Intent that has no extras.
                startActivity(new android.content.Intent(getActivity(), cn.alrevan.smarthome.smartlibdemo.login.LoginActivity.class));
            }
        });



    }



    /**
     * Toggles the menu the same way as the about screen, so this also needs a
     * SlidingFragmentActivity host.
     */
    public void onCurrencyLeftMenu() {
        ((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();// 切换
    }





}
