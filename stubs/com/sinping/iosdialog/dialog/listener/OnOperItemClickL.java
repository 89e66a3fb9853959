// Stand-in for the iOS-style dialog library (com.sinping.iosdialog): callback with the picked position.
package com.sinping.iosdialog.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
