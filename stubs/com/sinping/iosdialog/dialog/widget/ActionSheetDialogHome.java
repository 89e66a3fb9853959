// Stand-in for the iOS-style dialog library (com.sinping.iosdialog): the home-screen variant of the
// action sheet; same list behaviour.
package com.sinping.iosdialog.dialog.widget;

import android.content.Context;
import android.view.View;

public class ActionSheetDialogHome extends ActionSheetDialog {
    public ActionSheetDialogHome(Context context, String[] items, View animateView) {
        super(context, items, animateView);
    }
}
