// Stand-in for the iOS-style dialog library (com.sinping.iosdialog): one entry of a list dialog.
package com.sinping.iosdialog.dialog.entity;

public class DialogMenuItem {
    public String operName;
    public int resId;

    public DialogMenuItem(String operName, int resId) {
        this.operName = operName;
        this.resId = resId;
    }
}
