// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import android.content.Context;

import com.garrafen.support.jdplay.entity.AlarmEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class JdAlarmPresenter implements JdAlarmContract.Presenter {
    private final JdAlarmContract.View mView;
    private final JdSpeaker s = JdSpeaker.get();

    public JdAlarmPresenter(Context context, JdAlarmContract.View view) {
        mView = view;
    }

    @Override
    public void loadAlarms() {
        final List<AlarmEntity> list = new ArrayList<>(s.alarms.values());
        Collections.sort(list, new Comparator<AlarmEntity>() {
            public int compare(AlarmEntity a, AlarmEntity b) { return a.getTime().compareTo(b.getTime()); }
        });
        JdSpeaker.answer(new Runnable() {
            public void run() { mView.onLoadAlarmsSuccess(list); }
        });
    }

    /** 闹钟格式错误时返回错误信息 */
    private String check(AlarmEntity a) {
        if (a.getTime() == null || !a.getTime().matches("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d")) return "时间格式错误";
        if (a.getRepeat() == null || !a.getRepeat().matches("[01]{11}")) return "重复格式错误";
        if ("repeat".equals(a.getType()) && !a.getRepeat().contains("1")) return "重复闹钟未选择日期";
        return null;
    }

    @Override
    public void setAlarm(final AlarmEntity alarm) {
        String err = s.alarms.containsKey(alarm.getId()) ? "闹钟已存在" : check(alarm);
        if (err == null) s.alarms.put(alarm.getId(), alarm);
        reply(err, new Runnable() {
            public void run() { mView.onSetAlarmSuccess(alarm); }
        });
    }

    @Override
    public void updateAlarm(final AlarmEntity alarm) {
        String err = !s.alarms.containsKey(alarm.getId()) ? "闹钟不存在" : check(alarm);
        if (err == null) s.alarms.put(alarm.getId(), alarm);
        reply(err, new Runnable() {
            public void run() { mView.onUpdateAlarmSuccess(alarm); }
        });
    }

    @Override
    public void deleteAlarm(final String id) {
        reply(s.alarms.remove(id) == null ? "闹钟不存在" : null, new Runnable() {
            public void run() { mView.onDeleteAlarmSuccess(id); }
        });
    }

    private void reply(final String err, final Runnable success) {
        JdSpeaker.answer(new Runnable() {
            public void run() {
                if (err == null) success.run();
                else mView.onOperationFail(-1, err);
            }
        });
    }
}
