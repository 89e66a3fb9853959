// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import com.garrafen.support.jdplay.entity.AlarmEntity;

import java.util.List;

public interface JdAlarmContract {
    interface View {
        void onLoadAlarmsSuccess(List<AlarmEntity> alarmEntitys);

        void onSetAlarmSuccess(AlarmEntity alarmEntity);

        void onUpdateAlarmSuccess(AlarmEntity alarmEntity);

        void onDeleteAlarmSuccess(String alarmId);

        void onOperationFail(int errCode, String erroMsg);
    }

    interface Presenter {
        void loadAlarms();

        void setAlarm(AlarmEntity alarm);

        void updateAlarm(AlarmEntity alarm);

        void deleteAlarm(String id);
    }
}
