// Stand-in for the iFlytek speech SDK (com.iflytek.cloud): no recogniser here; the "recognised" text is
// typed into the dialog or set by the setting (Java system property) "iflytek.text".
// The dialog offers a text field (filled from the setting) whose text is handed back as the result.
package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public class RecognizerDialog {
    private final Context mContext;
    private RecognizerDialogListener mListener;

    public RecognizerDialog(Context context, InitListener listener) {
        mContext = context;
    }

    public void setListener(RecognizerDialogListener listener) {
        mListener = listener;
    }

    public void show() {
        final EditText input = new EditText(mContext);
        input.setText(System.getProperty("iflytek.text", ""));
        new AlertDialog.Builder(mContext).setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = input.getText().toString();
                        if (text.isEmpty()) {
                            mListener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "no speech"));
                        } else {
                            mListener.onResult(RecognizerResult.of(text), true);
                        }
                    }
                }).show();
    }
}
