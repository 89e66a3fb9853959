/*
 * Shared helpers for the music pages. The wait-dialog methods cast getActivity() to
 * BaseFragmentActivity, so these pages must be hosted by one. Navigation goes through the fragment
 * back stack.
 */
package com.garrafen.opensdk.jdplay.ui.fragment;

import android.support.v4.app.Fragment;

import com.garrafen.opensdk.jdplay.ui.activity.BaseFragmentActivity;

/**
 * 音乐资源页的基类：等待框交给宿主 BaseFragmentActivity，页面在同一容器里切换。
 */
public class BaseFragment extends Fragment {

    public void showWaitDialog(String title, String msg) {
        ((BaseFragmentActivity) getActivity()).showWaitDialog(title, msg);
    }

    public void hideWaitDialog() {
        ((BaseFragmentActivity) getActivity()).hideWaitDialog();
    }

    /**
     * 返回上一页，没有上一页时关闭界面
     */
    public void onBackPress() {
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            getFragmentManager().popBackStack();
        } else {
            getActivity().finish();
        }
    }

    /**
     * 在本页所在的容器里换成另一页，可按返回回到本页
     */
    public void switchFragment(Fragment fragment) {
        // getId() is the container this fragment sits in, so the new page takes its place; the
        // back-stack entry is what onBackPress later pops.
        getFragmentManager().beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
    }
}
