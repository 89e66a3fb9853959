/*
 * Inflates a list item layout once, stores the holder in the item view's tag, and on later calls
 * reuses that holder for a recycled view so an adapter's getView can rebind it. Child views are
 * looked up once by id and cached, and the setter methods return the holder so calls can be
 * chained.
 */
package com.seltano.main.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 通用的列表项 ViewHolder：缓存列表项中的控件，记录当前位置
 */
public class HwCommonViewHolder {
    /**
     * Per-holder cache from view id to child view, filled lazily by getView so findViewById runs
     * once per id.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;
    public int mPosition;

    private HwCommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the view is recycled.
        mConvertView.setTag(this);
    }

    /**
     * 复用 convertView 的 ViewHolder，并更新位置
     */
    public static HwCommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new HwCommonViewHolder(context, parent, layoutId, position);
        }
        // A non-null convertView must have been created by this class; any other tag makes this
        // cast fail.
        HwCommonViewHolder holder = (HwCommonViewHolder) convertView.getTag();
        // The position is updated because the recycled view now shows a different row.
        holder.mPosition = position;
        return holder;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the caller's target type must match the view's real class or a
        // ClassCastException follows at the assignment.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ImageView getImageResource(int viewId) {
        return getView(viewId);
    }

    public HwCommonViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public HwCommonViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public HwCommonViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public HwCommonViewHolder setImageResource(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }
}
