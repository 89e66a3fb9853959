/*
 * Horizontally scrolling strip that builds one child view per adapter item inside a single
 * horizontal LinearLayout. Setting an adapter registers an observer, so any data change rebuilds
 * all the item views. Clicking an item selects it, dims the others and reports the choice through
 * the base class listener. The selected index is kept across rebuilds, so the highlight is
 * restored when items are recreated.
 */
package com.seltano.main.view.ecogallery;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 横向画廊：一行显示适配器的所有项，点击一项即选中它（选中项不透明，其余半透明）
 */
public class EcoGallery extends EcoGalleryAdapterView<BaseAdapter> {
    /**
     * The single child a HorizontalScrollView may hold; every item view goes inside it.
     */
    private final LinearLayout mItems;
    private BaseAdapter mAdapter;
    /**
     * -1 means nothing is selected, so after the first fill every item is at half alpha.
     */
    private int mSelection = -1;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillItems();
        }
    };

    public EcoGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.HORIZONTAL);
        addView(mItems);
    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        if (mAdapter != null) {
            // Detaches from the old adapter so its later changes no longer rebuild this view.
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        mAdapter.registerDataSetObserver(mObserver);
        fillItems();
    }

    private void fillItems() {
        mItems.removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            final int position = i;
            // convertView is null, so each rebuild asks the adapter for new views rather than
            // reusing old ones.
            View item = mAdapter.getView(i, null, mItems);
            item.setAlpha(i == mSelection ? 1f : 0.5f);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final copy of the index.
                    setSelection(position);
                }
            });
            mItems.addView(item);
        }
    }

    @Override
    public void setSelection(int position) {
        // Calls before an adapter is set, or out of range, are ignored with no callback; for
        // example, position 5 with 5 items.
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        mSelection = position;
        for (int i = 0; i < mItems.getChildCount(); i++) {
            mItems.getChildAt(i).setAlpha(i == position ? 1f : 0.5f);
        }
        // The listener is told on every valid call, even when the same item is selected again.
        selectionChanged(mItems.getChildAt(position), position, mAdapter.getItemId(position));
    }
}
