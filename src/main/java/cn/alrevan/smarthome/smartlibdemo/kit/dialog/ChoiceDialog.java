/*
 * Shows a single-choice dialog. newInstance puts the item labels and the title in the arguments
 * Bundle and the preselected row in a field. onCreateDialog builds an AlertDialog list from these;
 * a tap reports the row index and the title to the listener, then dismisses the dialog.
 * setCheckedItem keeps the field and the visible list in step while the dialog is showing.
 */
package cn.alrevan.smarthome.smartlibdemo.kit.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 单选对话框：点选一行后把行号和标题交给监听器并关闭
 */
public class ChoiceDialog extends DialogFragment {
    /**
     * Held only in memory, so a recreated fragment has no listener and a tap then only dismisses
     * the dialog.
     */
    private ChoiceDialogListener listener;
    /**
     * Also held only in memory, so a recreated dialog starts with row 0 checked.
     */
    private int checkedItem;

    public static ChoiceDialog newInstance(String[] items, int checkedItem, String title) {
        ChoiceDialog dialog = new ChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("items", items);
        bundle.putString("title", title);
        dialog.setArguments(bundle);
        dialog.checkedItem = checkedItem;
        return dialog;
    }

    public void setChoiceDialogListener(ChoiceDialogListener listener) {
        this.listener = listener;
    }

    /**
     * 设备回报新状态后更新选中行（对话框打开时即时刷新）
     */
    public void setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
        AlertDialog dialog = (AlertDialog) getDialog();
        // Before the dialog exists, or after it is gone, only the field changes, and
        // onCreateDialog reads that field later.
        if (dialog != null) {
            dialog.getListView().setItemChecked(checkedItem, true);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("title");
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setSingleChoiceItems(getArguments().getStringArray("items"), checkedItem, (d, which) -> {
                    if (listener != null) {
                        // The title is passed back so that one listener can tell which dialog sent
                        // the choice.
                        listener.dialogOnClick(which, title);
                    }
                    d.dismiss();
                })
                .create();
    }

    public interface ChoiceDialogListener {
        void dialogOnClick(int row, String title);
    }
}
