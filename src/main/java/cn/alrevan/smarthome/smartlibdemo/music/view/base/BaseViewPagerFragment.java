/*
 * Base fragment hosting tabbed child fragments. It inflates base_viewpage_fragment and takes the
 * TabLayout and ViewPager from its binding. It then builds a ViewPageFragmentAdapter on the child
 * FragmentManager and lets the subclass add tabs in onSetupTabAdapter. initEvent and initData are
 * empty hooks run from onViewCreated.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alrevan.smarthome.smartlibdemo.music.view.adapter.ViewPageFragmentAdapter;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseViewModel;

import com.seltano.main.R;
import com.seltano.main.databinding.BaseViewpageFragmentBinding;

/**
 * Fragment容器的基类
 */
public abstract class BaseViewPagerFragment<V, T extends BaseViewModel<V>> extends BaseFragment<V, T> {

    protected ViewDataBinding dataBinding;
    protected TabLayout tabLayout;
    protected ViewPager viewPager;
    protected ViewPageFragmentAdapter mTabsAdapter;

    /**
     * Called once per view creation with the newly built adapter; tabs added here are laid out in
     * the mode chosen afterwards by setTabLayoutMode.
     */
    protected abstract void onSetupTabAdapter(ViewPageFragmentAdapter mTabsAdapter);

    protected View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initEvent();
        initData();
    }

    /**
     * 初始化控件
     *
     * @param view
     * @return void
     */
    protected void initView(View view) {
        // 初始化databinding 获取控件
        initDataBinding(view);
        // initDataBinding must run first because it sets tabLayout and viewPager, which the
        // adapter takes here; getChildFragmentManager keeps the pages owned by this fragment.
        mTabsAdapter = new ViewPageFragmentAdapter(getChildFragmentManager(), tabLayout, viewPager);
        onSetupTabAdapter(mTabsAdapter);
        setTabLayoutMode();
    }

    protected void initEvent() {

    }

    /**
     * Runs after onSetupTabAdapter; a subclass overrides it to choose another TabLayout mode.
     */
    protected void setTabLayoutMode() {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }

    /**
     * 数据初始化
     *
     * @param
     * @return void
     */
    protected void initData() {

    }

    /**
     * 初始化databinding
     *
     * @param view
     * @return void
     */
    public void initDataBinding(View view) {
        // The cast assumes the inflated layout binds to BaseViewpageFragmentBinding, so a subclass
        // overriding getLayoutId must keep that binding or override this method.
        BaseViewpageFragmentBinding baseViewpageFragmentBinding = DataBindingUtil.bind(view);
        dataBinding = baseViewpageFragmentBinding;
        initWidget(((BaseViewpageFragmentBinding) dataBinding).tabLayout, ((BaseViewpageFragmentBinding) dataBinding).viewpager);
    }

    /**
     * 初始化控件
     *
     * @Param tabLayout
     * @Param viewPager
     * @return void
     */
    public void initWidget(TabLayout tabLayout, ViewPager viewPager) {
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.base_viewpage_fragment;
    }
}
