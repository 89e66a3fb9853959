/*
 * Base fragment for a pull-to-refresh, paged list. It inflates the layout and binds the ListView
 * and SwipeRefreshLayout, then lets the subclass create mAdapter in setupListView before asking
 * the view model for page one. Pulling down resets to page one, scrolling to the footer requests
 * the next page, and results come back through executeOnLoadDataSuccess or executeOnLoadDataError.
 * mState guards against overlapping loads: it is set for each request and cleared in
 * executeOnLoadFinish, and while it is not STATE_NONE neither refresh nor load-more starts another
 * request.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.alrevan.smarthome.smartlib.bean.base.Entity;
import cn.alrevan.smarthome.smartlibdemo.kit.dialog.LoadingDialog;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.abs.ListStateView;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseListViewModel;

import com.seltano.main.R;
import com.seltano.main.databinding.FragmentPullRefreshListviewBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 列表的基类fragment
 */
public abstract class BaseListFragment<T extends Entity, S extends ListStateView, V extends BaseListViewModel<S>> extends BaseFragment<S, V> implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, ProcessDialogView {
    /**
     * Created by the subclass in setupListView and kept across view recreation, so initData only
     * reattaches it.
     */
    protected ListBaseAdapter<T> mAdapter;

    public final static int STATE_NONE = 0;
    public final static int STATE_REFRESH = 1;
    public final static int STATE_LOADMORE = 2;

    /**
     * Load guard: STATE_REFRESH or STATE_LOADMORE while a request is in flight, back to STATE_NONE
     * in executeOnLoadFinish.
     */
    public int mState = STATE_NONE;

    protected ListView listview;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * True until the first pull-down; while it is true, a page-one load shows the loading dialog.
     */
    protected boolean isFirstLoad = true;

    protected ViewDataBinding dataBinding;
    private View view;

    public BaseListFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(getLayoutId(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initEvent needs listview and mSwipeRefreshLayout, which initView already set during
        // onCreateView.
        initEvent();
        initData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 控件初始化
     *
     * @param view
     * @return void
     */
    protected void initView(View view) {
        initDataBinding(view);
        // The casts assume the bound layout is fragment_pull_refresh_listview, so a subclass
        // returning another layout from getLayoutId must also override initView.
        initWidget(((FragmentPullRefreshListviewBinding) dataBinding).listview, ((FragmentPullRefreshListviewBinding) dataBinding).swiperefreshlayout);
    }

    /**
     * 事件初始化
     *
     * @param
     * @return void
     */
    protected void initEvent() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        listview.setOnScrollListener(this);
        listview.setOnItemClickListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);
    }

    /**
     * 数据初始化
     *
     * @param
     * @return void
     */
    protected void initData() {
        // When mAdapter survives from an earlier view it is only attached to the new ListView and
        // no request is sent, so the data it already holds is shown again.
        if (mAdapter != null) {
            listview.setAdapter(mAdapter);
        } else {
            setupListView();
            //初始化listveiw
            listview.setAdapter(mAdapter);
            // Returning false skips the first request, and the list stays empty until something
            // else calls sendRequestData.
            if (requestDataIfViewCreated()) {
                executeOnLoadStart();
                mViewModel.sendRequestData();
            }
        }

    }

    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_listview;
    }

    /**
     * 初始化databinding
     *
     * @param view
     * @return void
     */
    public void initDataBinding(View view) {
        FragmentPullRefreshListviewBinding fragmentPullRefreshListviewBinding = DataBindingUtil.bind(view);
        dataBinding = fragmentPullRefreshListviewBinding;
    }

    /**
     * 初始化控件
     *
     * @param
     * @return void
     */
    public void initWidget(ListView listView, SwipeRefreshLayout swipeRefreshLayout) {
        this.listview = listView;
        this.mSwipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * setupListView
     *
     * @return void
     */
    protected abstract void setupListView();

    // 视图创建后是否请求数据
    protected boolean requestDataIfViewCreated() {
        return true;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {

        // Ignored while any load is in flight, so a pull cannot overlap a refresh or a load-more.
        if (mState == STATE_REFRESH || mState == STATE_LOADMORE) {
            return;
        }
        if (isFirstLoad) {
            isFirstLoad = false;
        }
        // Scrolls to the top and restarts at page one; because the page is 1,
        // executeOnLoadDataSuccess then clears the old rows.
        listview.setSelection(0);
        mViewModel.setPage(1);
        executeOnLoadStart();
        mViewModel.sendRequestData();
    }

    /**
     * 加载网络数据之前的处理 检查页面情况
     *
     * @param
     * @return void
     */
    protected void executeOnLoadStart() {
        // The dialog shows only for a page-one load before the first pull-down, so the initial
        // load gets a dialog and later pulls rely on the swipe spinner.
        if (mViewModel.getPage() == 1 && isFirstLoad) {
            showProgressDialog();
        }
        setSwipeRefreshLoadingState();
        // Load-more does not pass through here; onScrollStateChanged sets STATE_LOADMORE itself.
        mState = STATE_REFRESH;
    }

    protected void executeOnLoadFinish() {
        setSwipeRefreshLoadedState();
        mState = STATE_NONE;
        // With fewer than 10 items, for example 7, the footer is hidden; 10 or more keeps it, and
        // the footer is what onScrollStateChanged watches to trigger load-more.
        if (mAdapter.getDataSize() < 10) {
            mAdapter.setHasFooterView(false);
        } else {
            mAdapter.setHasFooterView(true);
        }
        if (LoadingDialog.isShow()) {
            // Dismisses the dialog once, 600 ms later, on the main thread; errors and completion
            // are ignored.
            Observable.interval(600, TimeUnit.MILLISECONDS)
                    // 定时
                    .take(1)
                    // 只发射1个
                    .observeOn(AndroidSchedulers.mainThread())
                    // 在其他线程产生数据，在主线程进行数据处理，将产生的数据展现出来
                    .subscribeOn(Schedulers.io()).subscribe((aLong) -> {
                        dismissProgressDialog();
                    }, (t) -> {
                    }, () -> {
                    });
        }
    }

    @Override
    public void showProgressDialog() {
        LoadingDialog.show(getContext());
    }

    @Override
    public void dismissProgressDialog() {
        LoadingDialog.dismiss();
    }

    protected void setSwipeRefreshLoadingState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // 防止多次重复刷新
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Undoes setSwipeRefreshLoadingState; both methods do nothing when no SwipeRefreshLayout was
     * bound.
     */
    protected void setSwipeRefreshLoadedState() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * 滑动状态改变触发
     *
     * @param view
     * @param scrollState
     * @return void
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }

        if (mState == STATE_LOADMORE || mState == STATE_REFRESH) {
            return;
        }
        // 数据已经全部加载，或数据为空时，或正在加载，不处理滚动事件
        boolean scrollEnd = false;
        // Load-more starts only when the footer is the last visible row; any exception while
        // locating the footer counts as not at the end.
        try {
            if (view.getPositionForView(mAdapter.getFooterView()) == view
                    .getLastVisiblePosition()) {
                scrollEnd = true;
            }
        } catch (Exception e) {
            scrollEnd = false;
        }

        if (mState == STATE_NONE && scrollEnd) {
            // 1: 可加载更多, 5: 网络错误
            if (mAdapter.getState() == ListBaseAdapter.STATE_LOAD_MORE
                    || mAdapter.getState() == ListBaseAdapter.STATE_NETWORK_ERROR) {
                // Moves to the next page before the request, so page 2 becomes 3; a failure rolls
                // it back in executeOnLoadDataError, and a footer in the network error state
                // retries the same way.
                int mCurrentPage = mViewModel.getPage();
                mCurrentPage++;
                mViewModel.setPage(mCurrentPage);
                mState = STATE_LOADMORE;
                mViewModel.sendRequestData();
                mAdapter.setFooterViewLoading();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    /**
     * 列表数据加载完成后的adapter处理
     *
     * @param data
     * @return void
     */
    protected void executeOnLoadDataSuccess(List<T> data) {
        // Page one replaces the list and later pages append. With a page size of 20, 20 items give
        // STATE_LOAD_MORE, 7 give STATE_NO_MORE, and no items on an empty list give
        // STATE_EMPTY_ITEM. A null result is handled as an empty one, and mState is left for
        // executeOnLoadFinish to reset.
        int mCurrentPage = mViewModel.getPage();
        if (data == null) {
            data = new ArrayList<T>();
        }
        if (mCurrentPage == 1) {
            // 第一页需要清除原先的数据
            mAdapter.clear();
        }
        int adapterState = ListBaseAdapter.STATE_EMPTY_ITEM;
        if ((mAdapter.getCount() + data.size()) == 0) {      // 没有数据
            adapterState = ListBaseAdapter.STATE_EMPTY_ITEM;
        } else if (data.size() == 0 || data.size() < mViewModel.getSize()) {   // 没有更多数据
            adapterState = ListBaseAdapter.STATE_NO_MORE;
            mAdapter.notifyDataSetChanged();
        } else {   // 还有更多的数据没加载完
            adapterState = ListBaseAdapter.STATE_LOAD_MORE;
        }
        mAdapter.setState(adapterState);
        mAdapter.addData(data);
        // 判断是否有数据加载了
        if (mAdapter.getCount() == 1) {
            // 如果是空页面
            mAdapter.setState(ListBaseAdapter.STATE_EMPTY_ITEM);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 界面交互的处理
     *
     * @param message 错误信息
     * @return void
     */
    protected void executeOnLoadDataError(String message) {
        // Finishes the load first, clearing mState and the spinner, then steps the page back so
        // the next load-more asks for the same page: a failed page 3 returns to 2, and the retry
        // scroll requests 3 again.
        executeOnLoadFinish();
        // 获取当前分页信息
        int mCurrentPage = mViewModel.getPage();
        // 如果不是第一页，则页码回退
        if (mCurrentPage != 1) {
            mCurrentPage--;
            mViewModel.setPage(mCurrentPage);
        }

        // 设置为网络错误状态
        mAdapter.setState(ListBaseAdapter.STATE_NETWORK_ERROR);
        // STATE_NETWORK_ERROR is one of the two footer states onScrollStateChanged accepts, so
        // scrolling to the footer retries the load.
        mAdapter.notifyDataSetChanged();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * listview 条目点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     * @return void
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
