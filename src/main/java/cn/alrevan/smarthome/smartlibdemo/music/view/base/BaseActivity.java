/*
 * Base activity that creates its view model in onCreate, attaches itself as the model's view, and
 * detaches it in onDestroy. The model's view therefore lives as long as the activity. initToolbar
 * installs the layout's toolbar as the action bar.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseViewModel;

import com.seltano.main.R;

/**
 * Activity 基类：创建 ViewModel 并把自己作为界面交给它（createViewModel 可返回 null）
 */
public abstract class BaseActivity<V, T extends BaseViewModel<V>> extends AppCompatActivity {

    protected T mViewModel;

    protected abstract T createViewModel();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = createViewModel();
        if (mViewModel != null) {
            // The cast is unchecked: a subclass that does not implement V fails later, when the
            // model uses its view, not here.
            mViewModel.attachView((V) this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewModel != null) {
            mViewModel.detachView();
        }
    }

    /**
     * 把布局里的 R.id.toolbar 设为标题栏
     *
     * @param showBack 是否显示返回按钮
     */
    protected Toolbar initToolbar(@StringRes int title, boolean showBack) {
        // The content view must already be set and must contain R.id.toolbar; otherwise
        // getSupportActionBar returns null on the next line.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(title);
        if (showBack) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // A tap on the navigation icon goes through onBackPressed, the same path as the system
            // back key.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        return toolbar;
    }
}
