/*
 * Edits one alarm held in mAlarm, which every method shares. initView loads it from the "alarm"
 * extra, or builds a default one-shot alarm for now. It then copies its repeat bits, type, time,
 * event and song name into the checkboxes, radio buttons, time picker and text views. On save,
 * buildAlarm writes the widget state back into the same entity, which is returned with result code
 * 1. Delete returns it with code 2. Picking a song goes through a second activity, whose reply
 * sets the alarm's url and name. Alarm type 1 is the normal button (mAlarmType3), 2 is power on
 * and 3 is power off.
 */
package com.garrafen.opensdk.jdplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garrafen.support.jdplay.entity.AlarmEntity;
import com.seltano.main.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class JdPlayAlarmDetailActivity extends BaseActivity {
    private final static String TAG = JdPlayAlarmDetailActivity.class.getSimpleName();

    /**
     * Repeat bitmask for the seven week checkboxes, built by buildAlarm with week1 at 0x40 down to
     * week7 at 0x01. It starts at 0, and each checked box flips its bit with XOR.
     */
    private int mCurValue = 0;
    private CheckBox mCheckBox1;
    private CheckBox mCheckBox2;
    private CheckBox mCheckBox3;
    private CheckBox mCheckBox4;
    private CheckBox mCheckBox5;
    private CheckBox mCheckBox6;
    private CheckBox mCheckBox7;
    private RadioGroup mRadioGroup;
    private RadioButton mAlarmType1;
    private RadioButton mAlarmType2;
    private RadioButton mAlarmType3;
    private TimePicker mTimePicker;
    private EditText mEventEdit;
    private AlarmEntity mAlarm;
    private View mAddAlarmSong;
    private TextView mSongName;
    /**
     * Request code for the song picker; onActivityResult acts only on replies carrying this code.
     */
    public static final int REQUEST_ADD_ALARM_SONG = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdplay_alarm_detail);
        initView();
    }

    private void initView() {
        mCheckBox1 = (CheckBox) findViewById(R.id.week1);
        mCheckBox2 = (CheckBox) findViewById(R.id.week2);
        mCheckBox3 = (CheckBox) findViewById(R.id.week3);
        mCheckBox4 = (CheckBox) findViewById(R.id.week4);
        mCheckBox5 = (CheckBox) findViewById(R.id.week5);
        mCheckBox6 = (CheckBox) findViewById(R.id.week6);
        mCheckBox7 = (CheckBox) findViewById(R.id.week7);
        mRadioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        mAlarmType1 = (RadioButton) findViewById(R.id.alarm_power_on);
        mAlarmType2 = (RadioButton) findViewById(R.id.alarm_power_off);
        mAlarmType3 = (RadioButton) findViewById(R.id.alarm_nomal);
        mTimePicker = (TimePicker) findViewById(R.id.time_picker);
        mTimePicker.setIs24HourView(true);
        mEventEdit = (EditText) findViewById(R.id.event);
        mAddAlarmSong = findViewById(R.id.alarm_url);
        mSongName = (TextView) findViewById(R.id.alarm_song_name);
        // A missing "alarm" extra means a new alarm. The block below fills a default one-shot
        // alarm (alarm type 1, type "relative", effect 1) with the current time and date, and uses
        // the current epoch milliseconds as its id.
        mAlarm = (AlarmEntity) getIntent().getSerializableExtra("alarm");
        Log.d(TAG, "mAlarm:" + mAlarm);
        if (mAlarm == null) {
            Calendar calendar = Calendar.getInstance();
            mAlarm = new AlarmEntity();
            mAlarm.setAlarmType(1);
            mAlarm.setType("relative");
            mAlarm.setEffect(1);
            mAlarm.setTime(new SimpleDateFormat("HH:mm:ss").format(calendar.getTime()));
            mAlarm.setDate(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
            mAlarm.setId("" + new Date().getTime());
        }
        // The repeat text is binary and is parsed in base 2; for example "00001000001" gives 65 =
        // 0x41, which checks week1 and week7. Boxes are only ever checked here, never cleared.
        if (!TextUtils.isEmpty(mAlarm.getRepeat())) {
            repeatWeek(Integer.parseInt(mAlarm.getRepeat(), 2));
        }
        // With type 0 the radio group and the song row stay as the layout sets them.
        if (mAlarm.getAlarmType() != 0) {
            refreshAlarmType(mAlarm.getAlarmType());
        }
        if (!TextUtils.isEmpty(mAlarm.getTime())) {
            // The first two colon-separated fields are read as hour and minute; seconds are
            // dropped.
            String[] times = mAlarm.getTime().split(":");
            mTimePicker.setCurrentHour(Integer.valueOf(times[0]));
            mTimePicker.setCurrentMinute(Integer.valueOf(times[1]));
        }
        if (!TextUtils.isEmpty(mAlarm.getEvent())) {
            String event = mAlarm.getEvent();
            mEventEdit.setText(event);
        }
        // Only the normal alarm button (alarm_nomal) shows the song row, and power on and power
        // off hide it, matching refreshAlarmType.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.alarm_power_on:
                        mAddAlarmSong.setVisibility(View.GONE);
                        break;
                    case R.id.alarm_power_off:
                        mAddAlarmSong.setVisibility(View.GONE);
                        break;
                    case R.id.alarm_nomal:
                        mAddAlarmSong.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // refreshAlarmType has already set this text, with a placeholder for an empty name; this
        // only rewrites it with a non-empty name, which also covers alarm type 0.
        if (!TextUtils.isEmpty(mAlarm.getAlarmName()))
            mSongName.setText(mAlarm.getAlarmName());
    }

    /**
     * Checks each week box whose bit is set in repeatValue, using buildAlarm's layout: 0x40 for
     * week1 through 0x01 for week7.
     */
    private void repeatWeek(int repeatValue) {
        if ((repeatValue & 0x40) > 0) mCheckBox1.setChecked(true);
        if ((repeatValue & 0x20) > 0) mCheckBox2.setChecked(true);
        if ((repeatValue & 0x10) > 0) mCheckBox3.setChecked(true);
        if ((repeatValue & 0x08) > 0) mCheckBox4.setChecked(true);
        if ((repeatValue & 0x04) > 0) mCheckBox5.setChecked(true);
        if ((repeatValue & 0x02) > 0) mCheckBox6.setChecked(true);
        if ((repeatValue & 0x01) > 0) mCheckBox7.setChecked(true);
    }

    /**
     * Maps the stored type to a radio button. 1 checks the normal alarm button and shows the song
     * row; 2 checks power on and 3 checks power off, and both hide it. Any other value changes
     * neither, but the song name is still written, with a fixed placeholder when it is empty.
     */
    private void refreshAlarmType(int alarmType) {
        String songName = mAlarm.getAlarmName();
        if (TextUtils.isEmpty(songName))
            songName = "无";
        switch (alarmType) {
            case 1:
                mAlarmType3.setChecked(true);
                mAddAlarmSong.setVisibility(View.VISIBLE);
                break;
            case 2:
                mAlarmType1.setChecked(true);
                mAddAlarmSong.setVisibility(View.GONE);
                break;
            case 3:
                mAlarmType2.setChecked(true);
                mAddAlarmSong.setVisibility(View.GONE);
                break;
        }
        mSongName.setText(songName);
    }

    /**
     * 构建闹钟信息
     */
    private AlarmEntity buildAlarm() {
        DecimalFormat df = new DecimalFormat("00");
        // DecimalFormat("00") pads to two digits, so 7:05 becomes "07:05:00"; seconds are written
        // as 00.
        String time = df.format(mTimePicker.getCurrentHour()) + ":" + df.format(mTimePicker.getCurrentMinute()) + ":00";
        String event = mEventEdit.getText().toString().trim();
        mAlarm.setTime(time);
        // Each checked box flips its bit in mCurValue; from 0, with week1 and week7 checked, the
        // result is 0x41.
        if (mCheckBox1.isChecked())
            mCurValue ^= 0x40;
        if (mCheckBox2.isChecked())
            mCurValue ^= 0x20;
        if (mCheckBox3.isChecked())
            mCurValue ^= 0x10;
        if (mCheckBox4.isChecked())
            mCurValue ^= 0x08;
        if (mCheckBox5.isChecked())
            mCurValue ^= 0x04;
        if (mCheckBox6.isChecked())
            mCurValue ^= 0x02;
        if (mCheckBox7.isChecked())
            mCurValue ^= 0x01;
        // With no day checked, the alarm rings once ("relative").
        mAlarm.setType(mCurValue > 0 ? "repeat" : "relative");
        // The checked radio button sets the alarm type (power on 2, power off 3, normal 1) and
        // replaces the typed event with a fixed label. The typed text is kept only when no button
        // is checked, and an empty event leaves the stored one unchanged.
        if (mAlarmType1.isChecked()) {
            mAlarm.setAlarmType(2);
            event = "开机";
        }
        if (mAlarmType2.isChecked()) {
            mAlarm.setAlarmType(3);
            event = "关机";
        }
        if (mAlarmType3.isChecked()) {
            mAlarm.setAlarmType(1);
            event = "闹钟";
        }
        if (!TextUtils.isEmpty(event)) {
            mAlarm.setEvent(event);
        }
        // Left-pads the binary mask with zeros to 11 characters: 0x41 gives "1000001" and then
        // "00001000001", the form initView parses back in base 2.
        String repeat = Integer.toBinaryString(mCurValue);
        while (repeat.length() < 11) {
            repeat = "0" + repeat;
        }
        mAlarm.setRepeat(repeat);
        return mAlarm;
    }

    /**
     * Returns the rebuilt alarm with result code 1, while delete uses 2. Neither is RESULT_OK
     * (-1), so the caller must tell them apart by these values.
     */
    public void onSaveClick(View v) {
        mAlarm = buildAlarm();
        Intent intent = new Intent();
        intent.putExtra("alarm", mAlarm);
        setResult(1, intent);
        finish();
    }

    /**
     * Returns the alarm as received or defaulted, without reading the widgets, so on-screen edits
     * are not applied to it.
     */
    public void onDeleteClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("alarm", mAlarm);
        setResult(2, intent);
        finish();
    }

    public void addAlarmSong(View view) {
        Intent intent = new Intent();
        intent.setClass(this, JdPlayAddAlarmSongActivity.class);
        startActivityForResult(intent, REQUEST_ADD_ALARM_SONG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to the song request is used; it stores both the url and the
        // display name on the alarm and shows the name.
        if (requestCode == REQUEST_ADD_ALARM_SONG && resultCode == RESULT_OK) {
            String url = data.getStringExtra("song_url");
            String songName = data.getStringExtra("song_name");
            mAlarm.setUrl(url);
            mAlarm.setAlarmName(songName);
            mSongName.setText(songName);
        }
    }
}
