/*
 * Serves a view pager's pages from a list of fragments, with a parallel list of page titles. The
 * fragment list can be swapped at run time: the old fragments are removed from the fragment
 * manager before the new list is installed. Positions past the end of either list are tolerated
 * rather than indexed directly.
 */
package com.seltano.main.view.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Description:区域Tab适配器
 */
public class HwAreaTabAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private FragmentManager fm;

    public HwAreaTabAdapter(FragmentManager fm, List<Fragment> iFragmentList, List<String> iTitleList) {
        super(fm);
        this.fm = fm;
        this.fragmentList = iFragmentList;
        this.titleList = iTitleList;
    }

    /**
     * Removes every old fragment in one transaction and runs it at once with
     * executePendingTransactions. The removals are therefore done before the list is replaced and
     * the pager is told to rebuild. With no previous list, it only swaps and notifies.
     */
    public void setFragments( List<Fragment> fragments ) {
        if( this.fragmentList != null ) {
            FragmentTransaction ft = fm.beginTransaction();
            for( Fragment f : this.fragmentList ) {
                ft.remove( f );
            }
            ft.commit();
            fm.executePendingTransactions();
        }
        this.fragmentList = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // An out-of-range position is clamped to the last fragment, so with 3 fragments position 5
        // returns index 2. An empty or null list gives null.
        return fragmentList == null|| fragmentList.size() == 0 ? null : fragmentList.get(position >= fragmentList.size() ? fragmentList.size() - 1 : position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position with no matching title yields an empty string.
        return titleList.size() > position ? titleList.get(position) : "";
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}
