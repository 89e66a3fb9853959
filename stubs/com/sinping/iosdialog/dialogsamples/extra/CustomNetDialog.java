// Stand-in for the iOS-style dialog library's sample network dialog (com.sinping.iosdialog.dialogsamples);
// the app only declares a field of this type.
package com.sinping.iosdialog.dialogsamples.extra;

import android.app.Dialog;
import android.content.Context;

public class CustomNetDialog extends Dialog {
    public CustomNetDialog(Context context) {
        super(context);
    }
}
