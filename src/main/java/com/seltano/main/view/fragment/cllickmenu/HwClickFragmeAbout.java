/*
 * Shows a fixed "about" screen: it sets the title text, hides one header view, and makes the
 * return area open or close the host activity's sliding menu.
 */
package com.seltano.main.view.fragment.cllickmenu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.seltano.main.R;

public class HwClickFragmeAbout extends Fragment {

    private TextView mTitle;

    private RelativeLayout mReturn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so layout parameters declared on its root are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.hw_click_fragme_about, null);
        initView(view);
        return view;
    }

    /**
     * 初始化关于界面
     * @param view fragment 父View
     */
    public void initView(View view){

        mReturn = (RelativeLayout)view.findViewById(R.id.hw_general_dev_return);
        mReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onCurrencyLeftMenu();
            }
        });

        mTitle = (TextView)view.findViewById(R.id.hw_dev_control_general_name);
        mTitle.setText("关于我们");

        // GONE hides the hw_general_dev_code view and also removes the space it would take in the
        // layout.
        view.findViewById(R.id.hw_general_dev_code).setVisibility(View.GONE);

    }

    public void onCurrencyLeftMenu(){
        // The cast works only when the host is a SlidingFragmentActivity; any other host throws
        // ClassCastException. toggle closes the menu if it is open and opens it if it is closed.
        SlidingMenu sm = ((SlidingFragmentActivity)getActivity()).getSlidingMenu();
        sm.toggle();    // 切换
    }


}
