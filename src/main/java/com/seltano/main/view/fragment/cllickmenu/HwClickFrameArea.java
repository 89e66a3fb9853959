/*
 * Shows one swipeable page per area, each a HwClickFrameDevice built from the area index, or a
 * prompt with an add button when no area exists. onCreateView looks up the views, fills the page
 * and title lists from HwAreaPresenter, and installs a page listener. After that, the host calls
 * the public methods, most of which forward to the device page currently on screen.
 * selectAreaIndex keeps the chosen page, so refreshes and the sliding menu's touch mode follow it.
 */
package com.seltano.main.view.fragment.cllickmenu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.seltano.main.R;
import com.seltano.main.presenter.control.HwAreaPresenter;
import com.seltano.main.view.device.HwAreaAddActivity;
import com.seltano.main.view.fragment.adapter.HwAreaTabAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams")
public class HwClickFrameArea extends Fragment {

    private View areaView;

    private Button areaPromptBtn;
    private RelativeLayout areaPromptRelative;
    /**
     * fragmentList and titleList run in parallel: index i holds the page and the title for area i,
     * and both are rebuilt together.
     */
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    List<String> titleList = new ArrayList<String>();
    /**
     * Stays null until at least one area exists. The methods that forward to the current page rely
     * on it being set.
     */
    public FragmentStatePagerAdapter fragPagerAdapter;



    private HwAreaPresenter hwAreaPresenter;

    /**
     * The last selected page index, starting at 0. Swipes and setAreaViewPagerSelect update it;
     * refreshViewPager and setAreaTopTitle read it.
     */
    private int selectAreaIndex;

    private ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        areaView = inflater.inflate(R.layout.hw_click_frame_area, null);

        // initUI has to run first, because the next two calls use mViewPager and the prompt views
        // it looks up.
        initUI();
        initViewPagerData();
        viewPagerChange();

        return areaView;
    }



    private void initUI() {
        hwAreaPresenter = new HwAreaPresenter(getActivity());

        mViewPager = (ViewPager) areaView.findViewById(R.id.view_pager);
        areaPromptBtn = (Button) areaView.findViewById(R.id.hw_area_add_btn);
        areaPromptRelative = (RelativeLayout) areaView.findViewById(R.id.hw_area_prompt_relative);

        areaPromptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentMainActivity = new Intent(getActivity(), HwAreaAddActivity.class);
                startActivity(intentMainActivity);
            }
        });
    }

    /**
     * 设置显示的控制界面  或分区提示
     */
    public void initViewPagerData() {
        // Example: with 3 areas this adds titles 0 to 2 and pages HwClickFrameDevice(0) to (2).
        // Clearing first keeps repeated calls from appending duplicates.
        if (hwAreaPresenter.getAreaSize() > 0) {
            areaPromptRelative.setVisibility(View.GONE);
            mViewPager.setVisibility(View.VISIBLE);
            titleList.clear();
            fragmentList.clear();
            for (int i = 0; i < hwAreaPresenter.getAreaSize(); i++) {
                titleList.add(hwAreaPresenter.getAreaName(i));
                fragmentList.add(new HwClickFrameDevice(i));
            }
            initViewPager();
        } else {
            areaPromptRelative.setVisibility(View.VISIBLE);
            // With no areas, the lists and any earlier adapter are left as they were; only
            // visibility changes.
            mViewPager.setVisibility(View.GONE);
        }
    }

    /**
     * 当viewPage发生改变时作对应的改变
     */
    public void viewPagerChange() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 lets the left sliding menu take touches anywhere on screen. Every other
                // page sets TOUCHMODE_NONE, so horizontal swipes reach the pager instead of the
                // menu.
                selectAreaIndex = position;

                if (position == 0) {
                    ((SlidingFragmentActivity) getActivity()).getSlidingMenu().setMode(SlidingMenu.LEFT);
                    ((SlidingFragmentActivity) getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
                } else {
                    ((SlidingFragmentActivity) getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                }
            }

        });
    }

    /**
     * 初始化ViewPage
     */
    public void initViewPager() {
        if (mViewPager != null) {
            // Builds a new adapter on every call, over the current lists and the fragment manager
            // from getFragmentManager.
            fragPagerAdapter = new HwAreaTabAdapter(getFragmentManager(),
                    fragmentList, titleList);
            mViewPager.setAdapter(fragPagerAdapter);
        }
    }

    /**
     * 提示正在刷新
     */
    public void clearViewPager() {
        // Only shows a "refreshing" toast; the pager itself is left unchanged.
        Toast.makeText(getContext(), getResources().getText(R.string.refreshing), Toast.LENGTH_SHORT).show();
    }

    /**
     * 分区发生改变需要重新刷新Viewpager
     */
    public void refreshViewPager() {
        // When areas exist, initViewPagerData has already installed an adapter, and initViewPager
        // then installs another over the same lists. setCurrentItem then returns the pager to the
        // remembered page.
        initViewPagerData();
        initViewPager();
        mViewPager.setCurrentItem(selectAreaIndex);
    }

    public void setAreaViewPagerSelect(int position) {
        selectAreaIndex = position;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(selectAreaIndex);
        }
    }

    public void refreshDeviceData(int areaId) {
        // Runs only when the adapter and pager exist and areaId is below the area count. For
        // example, areaId 2 with 2 areas does nothing.
        if (fragPagerAdapter != null && mViewPager != null && areaId < hwAreaPresenter.getAreaSize()
                && fragPagerAdapter.getItem(areaId) != null) {
            ((HwClickFrameDevice) fragPagerAdapter.getItem(areaId)).refreshDeviceData();

            ((HwClickFrameDevice) fragPagerAdapter.getItem(mViewPager.getCurrentItem())).refreshDeviceData();
        }
    }

    public void refreshDeviceStatus() {
        if (fragPagerAdapter != null && fragPagerAdapter.getCount() > 0) {
            if (mViewPager != null) {
                ((HwClickFrameDevice) fragPagerAdapter.getItem(mViewPager.getCurrentItem())).updateListViewData();
            }
        }
    }

    /**
     * This and the next two methods forward to the current page without null checks, so they need
     * an adapter, which exists only once an area has been loaded.
     */
    public void onCurrencyLeftMenu() {
        ((HwClickFrameDevice) fragPagerAdapter.getItem(mViewPager.getCurrentItem())).onCurrencyLeftMenu();
    }

    public void onCurrencyOperating() {
        ((HwClickFrameDevice) fragPagerAdapter.getItem(mViewPager.getCurrentItem())).onCurrencyOperating();
    }

    public void onCurrencyAdd() {
        ((HwClickFrameDevice) fragPagerAdapter.getItem(mViewPager.getCurrentItem())).onCurrencyAdd();
    }

    /**
     * Applies the same touch-mode rule as onPageSelected, based on the stored index instead of a
     * page event.
     */
    public void setAreaTopTitle() {
        if (selectAreaIndex == 0) {
            ((SlidingFragmentActivity) getActivity()).getSlidingMenu().setMode(SlidingMenu.LEFT);
            ((SlidingFragmentActivity) getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        } else {
            ((SlidingFragmentActivity) getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }
    }

    /**
     * 显示网络异常信息提示
     */
    public void showNetworkConnection() {
        // Does nothing until the adapter and pager both exist.
        if (fragPagerAdapter != null && mViewPager != null) {
            ((HwClickFrameDevice) fragPagerAdapter.getItem(mViewPager.getCurrentItem())).showNetworkConnection();
        }
    }

    /**
     * 隐藏网络异常信息提示
     */
    public void hideNetworkConnection() {
        if (fragPagerAdapter != null && mViewPager != null) {
            ((HwClickFrameDevice) fragPagerAdapter.getItem(mViewPager.getCurrentItem())).hideNetworkConnection();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
