/*
 * Builds a titleless dialog in code, with a message above three equal-width buttons, and routes
 * each button's click to a caller-supplied callback. The dialog cannot be cancelled and no handler
 * here dismisses it, so each callback must close it itself.
 */
package com.seltano.main.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 网关固件升级提示框：不升级 / 忽略此版本 / 升级
 */
public class HwGatewayUpdatedDialog extends Dialog {

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public interface onIgnoreOnclickListener {
        void onIgnoreClick();
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    private final TextView mMessage;
    private final Button mNo, mIgnore, mYes;

    public HwGatewayUpdatedDialog(Context context) {
        super(context);
        // Must precede setContentView, because requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Padding is in pixels, not density-independent units.
        root.setPadding(32, 32, 32, 32);
        mMessage = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        mNo = new Button(context);
        mIgnore = new Button(context);
        mYes = new Button(context);
        // Width 0 with weight 1 makes the three buttons share the row equally.
        buttons.addView(mNo, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mIgnore, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mYes, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(mMessage);
        root.addView(buttons);
        setContentView(root);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    /**
     * The listener must not be null, since it is called without a check on each click. A button
     * whose setter is never called shows no text and ignores clicks.
     */
    public void setNoOnclickListener(String text, final onNoOnclickListener listener) {
        mNo.setText(text);
        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }

    public void setIgnoreOnclickListener(String text, final onIgnoreOnclickListener listener) {
        mIgnore.setText(text);
        mIgnore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIgnoreClick();
            }
        });
    }

    public void setYesOnclickListener(String text, final onYesOnclickListener listener) {
        mYes.setText(text);
        mYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYesClick();
            }
        });
    }
}
