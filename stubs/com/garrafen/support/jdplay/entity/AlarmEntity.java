// Stand-in for the JD speaker SDK's alarm bean (com.garrafen.support.jdplay).
package com.garrafen.support.jdplay.entity;

import java.io.Serializable;

public class AlarmEntity implements Serializable {
    private String id, type, time, date, repeat, event, alarmName, url;
    private int alarmType, effect;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getAlarmType() { return alarmType; }
    public void setAlarmType(int alarmType) { this.alarmType = alarmType; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public void setEffect(int effect) { this.effect = effect; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public void setDate(String date) { this.date = date; }
    public String getRepeat() { return repeat; }
    public void setRepeat(String repeat) { this.repeat = repeat; }
    public String getEvent() { return event; }
    public void setEvent(String event) { this.event = event; }
    public String getAlarmName() { return alarmName; }
    public void setAlarmName(String alarmName) { this.alarmName = alarmName; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    @Override
    public String toString() {
        return "AlarmEntity{id=" + id + ", alarmType=" + alarmType + ", type=" + type + ", time=" + time + ", date=" + date
                + ", repeat=" + repeat + ", event=" + event + ", alarmName=" + alarmName + ", url=" + url + ", effect=" + effect + "}";
    }
}
