/*
 * Base ListView adapter over a List: the count and items come from list. getView gets a holder
 * from HwCommonViewHolder for mLayoutId and the position, then passes it with the item to
 * setViewContent.
 */
package com.seltano.main.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用的列表适配器：子类只填写每一项的内容
 */
public abstract class HwCommonAdapter<T> extends BaseAdapter {
    private final Context mAdapterContext;
    /**
     * Protected so subclasses can replace or edit it; the ListView picks up changes only after
     * notifyDataSetChanged.
     */
    protected List<T> list;
    private final int mLayoutId;

    public HwCommonAdapter(Context context, List<T> list, int layoutId) {
        this.mAdapterContext = context;
        this.list = list;
        this.mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list shows as empty; getItem still calls list.get, so it must not run while list
        // is null.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow rows, not items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HwCommonViewHolder viewHolder = HwCommonViewHolder.get(mAdapterContext, convertView, parent, mLayoutId, position);
        setViewContent(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void setViewContent(HwCommonViewHolder viewHolder, T t);
}
