// Stand-in for the iOS-style dialog library (com.sinping.iosdialog): a list dialog of DialogMenuItems
// with title and item styling; tapping an item calls the OnOperItemClickL with its position.
package com.sinping.iosdialog.dialog.widget;

import android.content.Context;
import android.util.TypedValue;

import com.sinping.iosdialog.dialog.entity.DialogMenuItem;

import java.util.ArrayList;

public class NormalListDialog extends ActionSheetDialog {
    private float mWidthScale = 1f;

    public NormalListDialog(Context context, ArrayList<DialogMenuItem> items) {
        super(context, items, null);
    }

    @Override
    public NormalListDialog title(String title) {
        super.title(title);
        return this;
    }

    @Override
    public NormalListDialog titleTextSize_SP(float size) {
        super.titleTextSize_SP(size);
        return this;
    }

    public NormalListDialog titleBgColor(int color) {
        mTitle.setBackgroundColor(color);
        return this;
    }

    /**
     * The color is ignored in this stub, while the library uses it as a pressed item's background.
     */
    public NormalListDialog itemPressColor(int color) {
        return this;
    }

    public NormalListDialog itemTextColor(int color) {
        mItemTextColor = color;
        return this;
    }

    public NormalListDialog itemTextSize(float size) {
        mItemTextSize = size;
        return this;
    }

    /**
     * The radius is ignored in this stub, while the library rounds the dialog's corners with it.
     */
    public NormalListDialog cornerRadius(float radius) {
        return this;
    }

    public NormalListDialog widthScale(float scale) {
        mWidthScale = scale;
        return this;
    }

    public void show(int animStyle) {
        if (getWindow() != null) {
            getWindow().setWindowAnimations(animStyle);
        }
        show();
        if (getWindow() != null) {
            getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * mWidthScale),
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
