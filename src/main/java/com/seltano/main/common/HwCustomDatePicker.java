/*
 * Shows a dialog titled with a date and, when enabled, hour and minute wheels. On OK it builds a
 * "yyyy-MM-dd HH:mm" string and passes it to the handler only if it lies between the start and end
 * times. showSpecificTime and setIsLoop must be called before show, since show reads them while
 * building the wheels and layout.
 */
package com.seltano.main.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Locale;

/**
 * 时间选择对话框：结果格式 "yyyy-MM-dd HH:mm"；showSpecificTime(true) 时选择时和分，日期取自 show 传入的时间
 */
public class HwCustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context mContext;
    private final ResultHandler mHandler;
    private final String mStartTime, mEndTime;
    private boolean mShowTime;
    private boolean mIsLoop = true;

    public HwCustomDatePicker(Context context, ResultHandler handler, String startTime, String endTime) {
        mContext = context;
        mHandler = handler;
        mStartTime = startTime;
        mEndTime = endTime;
    }

    public void showSpecificTime(boolean show) {
        mShowTime = show;
    }

    public void setIsLoop(boolean isLoop) {
        mIsLoop = isLoop;
    }

    /**
     * @param time 当前时间 "yyyy-MM-dd HH:mm"；不合法时取开始时间
     */
    public void show(String time) {
        // Input not matching the pattern falls back to the start time, which must itself have a
        // date, a space and an hour:minute part or the splits below fail.
        String current = time.matches("\\d{4}-\\d{2}-\\d{2} \\d{1,2}:\\d{1,2}") ? time : mStartTime;
        final String date = current.split(" ")[0];
        String[] hm = current.split(" ")[1].split(":");
        final NumberPicker hour = picker(23, Integer.parseInt(hm[0]));
        final NumberPicker minute = picker(59, Integer.parseInt(hm[1]));
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        if (mShowTime) {
            layout.addView(hour);
            layout.addView(minute);
        }
        new AlertDialog.Builder(mContext).setTitle(date).setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Zero padding keeps every result fixed width, so the string comparisons
                        // below order times correctly; for example hour 9 and minute 5 give
                        // "09:05", which sorts before "10:00". With the wheels hidden the time is
                        // 00:00.
                        String result = String.format(Locale.US, "%s %02d:%02d", date,
                                mShowTime ? hour.getValue() : 0, mShowTime ? minute.getValue() : 0);
                        // Out-of-range results are dropped silently, and the dialog still closes.
                        if (result.compareTo(mStartTime) >= 0 && result.compareTo(mEndTime) <= 0) {
                            mHandler.handle(result);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }

    private NumberPicker picker(int max, int value) {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Wrapping lets the minute wheel pass from 59 back to 0, and the hour wheel from 23 to 0.
        picker.setWrapSelectorWheel(mIsLoop);
        return picker;
    }
}
