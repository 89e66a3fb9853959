/*
 * Base ListView adapter that holds a data list plus an optional footer row in the last position.
 * getView passes data positions to the subclass's getRealView and the footer position to one
 * shared TextView. The footer text depends on the footerLoading flag and the state.
 * setFooterViewLoading shows the loading text until setState clears it.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：数据行之后可带一个显示加载状态的底部行
 * 状态：0 没有数据，1 可加载更多，2 已全部加载，5 网络错误
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {
    public static final int STATE_EMPTY_ITEM = 0;
    public static final int STATE_LOAD_MORE = 1;
    public static final int STATE_NO_MORE = 2;
    public static final int STATE_NETWORK_ERROR = 5;

    protected List<T> mDatas = new ArrayList<>();
    protected Context context;
    /**
     * Starts as STATE_LOAD_MORE.
     */
    private int state = STATE_LOAD_MORE;
    /**
     * True by default, so a new adapter shows a footer until it is turned off.
     */
    private boolean hasFooterView = true;
    private boolean footerLoading;
    private TextView footerView;

    protected abstract View getRealView(int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        // Example: 10 rows plus a footer gives 11, and position 10 is the footer.
        return mDatas.size() + (hasFooterView ? 1 : 0);
    }

    public int getDataSize() {
        return mDatas.size();
    }

    /**
     * @return 该行的数据，底部行为 null
     */
    @Override
    public T getItem(int position) {
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep a recycled footer from being passed to getRealView as convertView.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mDatas.size() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cached from the parent for subclasses to use.
        context = parent.getContext();
        if (position >= mDatas.size()) {
            // The footer position ignores convertView and always returns the single cached
            // TextView.
            return getFooterView(parent.getContext());
        }
        return getRealView(position, convertView, parent);
    }

    private View getFooterView(Context ctx) {
        if (footerView == null) {
            footerView = new TextView(ctx);
            footerView.setGravity(Gravity.CENTER);
            // Converts 12dp to pixels: a density of 2.0 gives 24 pixels of padding on each side.
            int pad = (int) (12 * ctx.getResources().getDisplayMetrics().density);
            footerView.setPadding(pad, pad, pad, pad);
        }
        String text;
        // The loading text takes priority over every state.
        if (footerLoading) {
            text = "加载中...";
        } else if (state == STATE_EMPTY_ITEM) {
            text = "暂无数据";
        } else if (state == STATE_NO_MORE) {
            text = "已全部加载";
        } else if (state == STATE_NETWORK_ERROR) {
            text = "加载失败，上拉重试";
        } else {
            text = "上拉加载更多";
        }
        footerView.setText(text);
        return footerView;
    }

    public View getFooterView() {
        return footerView;
    }

    public void setFooterViewLoading() {
        footerLoading = true;
        notifyDataSetChanged();
    }

    public LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }

    public List<T> getData() {
        return mDatas;
    }

    public void setData(List<T> data) {
        // Keeps the caller's list, not a copy, so later addData and clear calls change that same
        // list.
        mDatas = data;
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setState(int state) {
        this.state = state;
        // Clears the loading flag but does not call notifyDataSetChanged; the footer text changes
        // on the next redraw.
        footerLoading = false;
    }

    public int getState() {
        return state;
    }

    public void setHasFooterView(boolean hasFooterView) {
        // Also does not notify; getCount uses the new value on the next layout pass.
        this.hasFooterView = hasFooterView;
    }

    public boolean hasFooterView() {
        return hasFooterView;
    }
}
