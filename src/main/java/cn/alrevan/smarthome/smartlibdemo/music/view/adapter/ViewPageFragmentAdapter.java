/*
 * Feeds a ViewPager from a list of ViewPageInfo entries and links the pager to a TabLayout when
 * constructed. getItem creates each page from its class name and args Bundle. getItemPosition
 * always returns POSITION_NONE, so every notifyDataSetChanged makes the pager rebuild its pages.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.adapter;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * TabLayout + ViewPager 的页面适配器。页面 Fragment 的标签是 "android:switcher:" + pager id + ":" + 位置；
 * 每次刷新都重建页面视图，页面重新读取它的参数 Bundle。
 */
public class ViewPageFragmentAdapter extends FragmentPagerAdapter {
    private final FragmentManager mFragmentManager;
    private final ViewPager mViewPager;
    private final ArrayList<ViewPageInfo> mTabs = new ArrayList<>();

    public ViewPageFragmentAdapter(FragmentManager fm, TabLayout tabLayout, ViewPager viewPager) {
        super(fm);
        mFragmentManager = fm;
        mViewPager = viewPager;
        // The adapter is set before setupWithViewPager, so the tab layout can read titles from
        // this adapter immediately.
        viewPager.setAdapter(this);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void addTab(String title, String tag, Class<?> clss, Bundle args) {
        mTabs.add(new ViewPageInfo(title, tag, clss, args));
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; a caller's change shows only after the next
     * notifyDataSetChanged.
     */
    public ArrayList<ViewPageInfo> getTab() {
        return mTabs;
    }

    public void remove(int index) {
        remove(index, index);
    }

    /**
     * 删除 from 到 to（含）的页面。之后的页面位置前移，所以从 from 起已建的页面 Fragment 都丢弃，按新位置重建。
     */
    public void remove(int from, int to) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Runs from `from` to the current end, before any entry is removed, so fragments at
        // positions that will shift are cleared too. Example: with 5 tabs, remove(1, 2) drops the
        // fragments at 1 through 4, then entries 2 and 1, leaving 3 tabs whose positions 1 and 2
        // are built again.
        for (int i = from; i < mTabs.size(); i++) {
            Fragment fragment = mFragmentManager.findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + i);
            if (fragment != null) {
                transaction.remove(fragment);
            }
        }
        // Commits immediately so the tag lookups made during notifyDataSetChanged no longer find
        // the old fragments. Allowing state loss lets this run after the state has been saved.
        transaction.commitNowAllowingStateLoss();
        // Removing from the highest index down keeps the lower indexes valid during deletion.
        for (int i = to; i >= from; i--) {
            mTabs.remove(i);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        ViewPageInfo info = mTabs.get(position);
        // Fragment.instantiate needs clss to have a public no-argument constructor.
        return Fragment.instantiate(mViewPager.getContext(), info.clss.getName(), info.args);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).title;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
