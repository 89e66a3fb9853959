// Stand-in for the iOS-style dialog library's sample dialog (com.sinping.iosdialog.dialogsamples):
// a notice that the account was signed in elsewhere, closed with its button.
package com.sinping.iosdialog.dialogsamples.extra;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomBaseDialog extends Dialog {
    public CustomBaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        TextView text = new TextView(context);
        text.setText("账号已在其他设备登录 / Account signed in on another device");
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(text);
        root.addView(ok);
        setContentView(root);
    }
}
