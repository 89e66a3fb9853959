/*
 * Abstract base that holds one selection listener and routes selection changes to it. Subclasses
 * supply the adapter and selection logic and call selectionChanged when the choice changes.
 */
package com.seltano.main.view.ecogallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

/**
 * 画廊控件的基类：适配器和选中项的回调
 */
public abstract class EcoGalleryAdapterView<T extends Adapter> extends HorizontalScrollView {

    public interface OnItemSelectedListener {
        void onItemSelected(EcoGalleryAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(EcoGalleryAdapterView<?> parent);
    }

    /**
     * Only one listener is held; setting another replaces it, and null silences callbacks.
     */
    private OnItemSelectedListener mOnItemSelectedListener;

    public EcoGalleryAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setAdapter(T adapter);

    public abstract void setSelection(int position);

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    protected void selectionChanged(View view, int position, long id) {
        if (mOnItemSelectedListener == null) {
            return;
        }
        // A negative position means nothing is selected, so view and id are ignored.
        if (position < 0) {
            mOnItemSelectedListener.onNothingSelected(this);
        } else {
            mOnItemSelectedListener.onItemSelected(this, view, position, id);
        }
    }
}
