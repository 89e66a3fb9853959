/*
 * Base fragment that creates its view model in onCreate and detaches it in onDestroy. It copies
 * the visibility hint into a field and holds a page title that starts out empty.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseViewModel;

/**
 * Fragment 基类：在 onCreate 里创建 ViewModel（可为 null），记录是否对用户可见和页面标题
 */
public abstract class BaseFragment<V, T extends BaseViewModel<V>> extends Fragment {

    protected T mViewModel;
    /**
     * False until setUserVisibleHint is first called; only that method updates it.
     */
    protected boolean isVisibleToUser;
    private String title = "";

    protected abstract T createViewModel();

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = createViewModel();
        if (mViewModel != null) {
            mViewModel.attachView((V) this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewModel != null) {
            mViewModel.detachView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 让内容避开系统状态栏
     */
    protected void initSystemBar(View view) {
        // This only sets the flag; whether padding is applied depends on the parent passing window
        // insets down.
        view.setFitsSystemWindows(true);
    }
}
