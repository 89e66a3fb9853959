/*
 * Base list fragment. onCreateView inflates and binds the layout, and onViewCreated wires the
 * refresh and item-click listeners and then fills the list. On first creation, initData has the
 * subclass build mAdapter and, unless requestDataIfViewCreated returns false, send the request. A
 * recreated view reuses the existing adapter and sends no new request.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.alrevan.smarthome.smartlib.bean.base.Entity;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.abs.ListStateView;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseViewModel;

import com.seltano.main.R;
import com.seltano.main.databinding.FragmentPullRefreshListviewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据来自 socket 的列表 fragment 基类：一次拿到全部数据，不分页；下拉刷新重新请求
 */
public abstract class BaseListSocketFragment<T extends Entity, S extends ListStateView, V extends BaseViewModel<S>> extends BaseFragment<S, V> implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    protected ListBaseAdapter<T> mAdapter;
    protected ListView listview;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected ViewDataBinding dataBinding;

    /**
     * 发出数据请求，结果由 socket 返回
     */
    protected abstract void sendRequestData();

    /**
     * Must assign mAdapter, because initData calls methods on it right after this returns.
     */
    protected abstract void setupListView();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initEvent();
        initData();
    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_listview;
    }

    protected void initView(View view) {
        initDataBinding(view);
        // Casts to FragmentPullRefreshListviewBinding, so any layout from an overridden
        // getLayoutId must produce that binding unless initView is overridden too.
        initWidget(((FragmentPullRefreshListviewBinding) dataBinding).listview, ((FragmentPullRefreshListviewBinding) dataBinding).swiperefreshlayout);
    }

    public void initDataBinding(View view) {
        // bind uses the root view's tag to choose the binding class through the layout mapper.
        dataBinding = DataBindingUtil.bind(view);
    }

    public void initWidget(ListView listView, SwipeRefreshLayout swipeRefreshLayout) {
        this.listview = listView;
        this.mSwipeRefreshLayout = swipeRefreshLayout;
    }

    protected void initEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        listview.setOnItemClickListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
    }

    protected void initData() {
        // mAdapter is a field that outlives the view, so when the fragment returns from the back
        // stack the old rows are reattached without a new request.
        if (mAdapter == null) {
            setupListView();
            // The footer is turned off before the list is attached, so getCount equals the data
            // size.
            mAdapter.setHasFooterView(false);
            listview.setAdapter(mAdapter);
            if (requestDataIfViewCreated()) {
                sendRequestData();
            }
        } else {
            listview.setAdapter(mAdapter);
        }
    }

    protected boolean requestDataIfViewCreated() {
        return true;
    }

    @Override
    public void onRefresh() {
        // The spinner stops right after the request is sent, not when data arrives, because the
        // reply comes back separately over the socket.
        sendRequestData();
        executeOnLoadFinish();
    }

    /**
     * 用新数据替换列表的全部行（数据一次到齐，没有底部行）
     */
    protected void executeOnLoadDataSuccess(List<T> data) {
        mAdapter.setHasFooterView(false);
        // A null list becomes an empty one, so the adapter never holds null. A non-null list is
        // stored as given, not copied.
        mAdapter.setData(data == null ? new ArrayList<T>() : data);
    }

    protected void executeOnLoadFinish() {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Does nothing by default; subclasses override it to handle taps.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
