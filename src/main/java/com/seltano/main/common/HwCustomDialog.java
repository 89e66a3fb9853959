/*
 * Builds an AlertDialog holding one text field, where type 2 restricts input to decimal numbers.
 * The positive button's click is rerouted once the dialog is shown, so pressing it no longer
 * closes the dialog. The positive listener must dismiss it itself, typically after reading
 * getDelayEditText.
 */
package com.seltano.main.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

/**
 * 输入对话框（类型 2：延时时间，单位秒）；确定按钮的处理自己决定是否关闭对话框
 */
public class HwCustomDialog {

    public static class Builder {
        private final Context mContext;
        private final int mType;
        private String mTitle;
        private String mPositiveText, mNegativeText;
        private DialogInterface.OnClickListener mPositiveListener, mNegativeListener;
        /**
         * Created anew by each create call, so it is null until create runs and refers to the
         * latest dialog afterwards.
         */
        private EditText mDelayEditText;

        public Builder(Context context, int type) {
            mContext = context;
            mType = type;
        }

        public Builder setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            mPositiveText = text;
            mPositiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            mNegativeText = text;
            mNegativeListener = listener;
            return this;
        }

        public EditText getDelayEditText() {
            return mDelayEditText;
        }

        public AlertDialog create() {
            mDelayEditText = new EditText(mContext);
            if (mType == 2) {
                mDelayEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
            // The positive button gets a null listener here, because a listener passed to
            // AlertDialog.Builder would close the dialog after each click.
            final AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle(mTitle).setView(mDelayEditText)
                    .setPositiveButton(mPositiveText, null)
                    .setNegativeButton(mNegativeText, mNegativeListener).create();
            // The button exists only after the dialog is shown, so its click handler is replaced
            // in onShow rather than right after create.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without a positive listener the button does nothing and the dialog
                            // stays open.
                            if (mPositiveListener != null) {
                                mPositiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        }
                    });
                }
            });
            return dialog;
        }
    }
}
