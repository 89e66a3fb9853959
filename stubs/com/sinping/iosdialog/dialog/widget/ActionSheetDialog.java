// Stand-in for the iOS-style dialog library (com.sinping.iosdialog): a dialog with a title and a list
// of the given items; tapping an item calls the OnOperItemClickL with its position.
package com.sinping.iosdialog.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sinping.iosdialog.dialog.entity.DialogMenuItem;
import com.sinping.iosdialog.dialog.listener.OnOperItemClickL;

import java.util.ArrayList;

public class ActionSheetDialog extends Dialog {
    protected final TextView mTitle;
    protected final ListView mList;
    protected int mItemTextColor = Color.BLACK;
    protected float mItemTextSize = 16;
    private OnOperItemClickL mListener;

    /**
     * animateView is ignored in this stub, while the library animates that view together with the
     * dialog.
     */
    public ActionSheetDialog(Context context, final String[] items, View animateView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mTitle = new TextView(context);
        mTitle.setTextColor(Color.DKGRAY);
        mTitle.setPadding(24, 24, 24, 24);
        mList = new ListView(context);
        mList.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(mItemTextColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemTextSize);
                return tv;
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onOperItemClick(parent, view, position, id);
                }
            }
        });
        root.addView(mTitle);
        root.addView(mList);
        setContentView(root);
    }

    public ActionSheetDialog(Context context, ArrayList<DialogMenuItem> items, View animateView) {
        this(context, names(items), animateView);
    }

    /**
     * Only each item's operName is kept and resId is dropped, while the library shows resId as the
     * item's icon.
     */
    private static String[] names(ArrayList<DialogMenuItem> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).operName;
        }
        return names;
    }

    public ActionSheetDialog title(String title) {
        mTitle.setText(title);
        return this;
    }

    public ActionSheetDialog titleTextSize_SP(float size) {
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        mListener = listener;
    }
}
