/*
 * Switches child fragments within one container using show and hide, so hidden children keep their
 * views and state.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 在一个容器里切换子 Fragment 的基类：目标第一次出现时加入，之后显示；同一容器里的其他子 Fragment 隐藏
 */
public abstract class BaseTransactionFragment extends BaseFragment {

    protected void changeFragment(Fragment targetFragment, String tag, int containerId) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Only fragments in the same container are hidden; children in other containers are left
        // alone.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != targetFragment && fragment.getId() == containerId) {
                transaction.hide(fragment);
            }
        }
        if (targetFragment.isAdded()) {
            transaction.show(targetFragment);
        } else {
            transaction.add(containerId, targetFragment, tag);
        }
        // commit is scheduled to run later on the main thread, not immediately.
        transaction.commit();
    }
}
