/*
 * Lists alarms in three fixed, always-expanded groups and routes adding, editing and deleting
 * through JdPlayAlarmDetailActivity. onCreate builds the presenter and asks it to load alarms. Its
 * callbacks fill mAllAlarms, and filterAlarmsAndRefresh splits that list by alarm type into three
 * lists that AlarmListAdapter shows. A child tap opens the detail screen with that alarm, and the
 * add button opens it without one. onActivityResult turns the returned alarm into a presenter set,
 * update or delete call. Each success triggers a full reload. Group indexes 0, 1 and 2 map to the
 * power-on, power-off and normal lists, and this mapping must match across the click listener, the
 * adapter and the filter.
 */
package com.garrafen.opensdk.jdplay.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garrafen.support.jdplay.entity.AlarmEntity;
import com.garrafen.support.jdplay.sdk.JdAlarmContract;
import com.garrafen.support.jdplay.sdk.JdAlarmPresenter;
import com.seltano.main.R;

import java.util.ArrayList;
import java.util.List;

public class JdPlayAlarmActivity extends BaseActivity implements JdAlarmContract.View {
    private final static String TAG = JdPlayAlarmActivity.class.getSimpleName();
    /**
     * Request codes (1000 and 2000) that tell onActivityResult whether a result came from the add
     * flow or the edit flow.
     */
    private static final int REQUEST_ADD_ALARM = 0x03E8;
    private static final int REQUEST_SET_ALARM = 0x07D0;

    private ExpandableListView mExpandableListView;
    private AlarmListAdapter mAdapter;
    /**
     * The three per-group lists are derived from mAllAlarms and are only rebuilt inside
     * filterAlarmsAndRefresh.
     */
    private List<AlarmEntity> mPowerOnAlarms = new ArrayList<>();
    private List<AlarmEntity> mPowerOffAlarms = new ArrayList<>();
    private List<AlarmEntity> mNomalAlarms = new ArrayList<>();
    private List<AlarmEntity> mAllAlarms = new ArrayList<>();

    private JdAlarmContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdplay_set_alarm);
        // The presenter must exist before loadAlarms. Its results come back through the
        // JdAlarmContract.View methods below.
        mPresenter = new JdAlarmPresenter(this, this);
        initView();
        // This wait dialog is hidden in onLoadAlarmsSuccess or onOperationFail.
        showWaitDialog(getString(R.string.prompt), getString(R.string.querying));
        mPresenter.loadAlarms();//查询闹钟列表
    }

    private void initView() {
        mExpandableListView = (ExpandableListView) findViewById(R.id.alarm_listview);
        mExpandableListView.setGroupIndicator(null);
        //拦截分组点击，防止分组被折叠
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        //适配器
        mAdapter = new AlarmListAdapter();
        mExpandableListView.setAdapter(mAdapter);
        mExpandableListView.setGroupIndicator(null);
        // Expanding before any data arrives works because getGroupCount is fixed at 3, so empty
        // groups still show their headers.
        for (int i = 0; i < 3; i++) {
            mExpandableListView.expandGroup(i);
        }
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                Log.d(TAG, "groupPosition:" + groupPosition + "   childPosition:" + childPosition + "   id:" + id);
                AlarmEntity alarmEntity = null;
                // Uses the same group-to-list mapping as the adapter. A group outside 0–2 leaves
                // alarmEntity null, so nothing opens.
                switch (groupPosition) {
                    case 0:
                        alarmEntity = mPowerOnAlarms.get(childPosition);
                        break;
                    case 1:
                        alarmEntity = mPowerOffAlarms.get(childPosition);
                        break;
                    case 2:
                        alarmEntity = mNomalAlarms.get(childPosition);
                        break;
                }
                if (alarmEntity != null) {
                    Intent intent = new Intent();
                    intent.setClass(JdPlayAlarmActivity.this, JdPlayAlarmDetailActivity.class);
                    // The alarm goes as a Serializable extra under "alarm", the same key
                    // onActivityResult reads back.
                    intent.putExtra("alarm", alarmEntity);
                    startActivityForResult(intent, REQUEST_SET_ALARM);
                }

                // Returning false reports the click as not consumed to the list view.
                return false;
            }
        });
    }

    /**
     * 跳转到添加闹钟页面
     */
    private void jumpAddAlarm() {
        // Launched without an "alarm" extra; its result is handled under REQUEST_ADD_ALARM.
        Intent intent = new Intent();
        intent.setClass(this, JdPlayAlarmDetailActivity.class);
        startActivityForResult(intent, REQUEST_ADD_ALARM);
    }

    /**
     * 响应按钮事件
     *
     * @param view
     */
    @Override
    public void onCloseClick(View view) {
        finish();
    }

    /**
     * 响应按钮事件
     *
     * @param view
     */
    public void onAddAlarmClick(View view) {
        jumpAddAlarm();
    }


    @Override
    public void onLoadAlarmsSuccess(List<AlarmEntity> alarmEntitys) {
        hideWaitDialog();
        Log.d(TAG, "onLoadAlarmsSuccess:" + alarmEntitys);
        // The loaded list fully replaces the previous one, then the three groups are rebuilt from
        // it.
        mAllAlarms.clear();
        mAllAlarms.addAll(alarmEntitys);
        filterAlarmsAndRefresh();
    }

    @Override
    public void onOperationFail(int errCode, String erroMsg) {
        // Failure only hides the dialog and logs, so the displayed lists stay as they were.
        hideWaitDialog();
        Log.d(TAG, "onOperationFail errCode:" + errCode + "     erroMsg:" + erroMsg);
    }

    @Override
    public void onSetAlarmSuccess(AlarmEntity alarmEntity) {
        hideWaitDialog();
        // The whole list is reloaded after a change rather than patched locally, so the display
        // follows the presenter's data.
        mPresenter.loadAlarms();
    }

    @Override
    public void onUpdateAlarmSuccess(AlarmEntity alarmEntity) {
        hideWaitDialog();
        mPresenter.loadAlarms();
    }

    @Override
    public void onDeleteAlarmSuccess(String alarmId) {
        Log.d(TAG, "alarmId:" + alarmId);
        hideWaitDialog();
        mPresenter.loadAlarms();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatch: REQUEST_ADD_ALARM with result 1 calls setAlarm; REQUEST_SET_ALARM with 1 calls
        // updateAlarm and with 2 calls deleteAlarm. Any other result code, such as a cancel,
        // changes nothing.
        if (requestCode == REQUEST_ADD_ALARM) {
            if (resultCode == 1) {//添加闹钟
                showWaitDialog(getString(R.string.prompt), getString(R.string.adding_alarm));
                AlarmEntity alarmEntity = (AlarmEntity) data.getSerializableExtra("alarm");
                if (alarmEntity != null) {
                    mPresenter.setAlarm(alarmEntity);
                }
            }
        } else if (requestCode == REQUEST_SET_ALARM) {
            if (resultCode == 1) {//更新闹钟
                showWaitDialog(getString(R.string.prompt), getString(R.string.updateing_alarm));
                AlarmEntity alarmEntity = (AlarmEntity) data.getSerializableExtra("alarm");
                if (alarmEntity != null) {
                    mPresenter.updateAlarm(alarmEntity);
                }
            } else if (resultCode == 2) {//删除闹钟
                showWaitDialog(getString(R.string.prompt), getString(R.string.delete_alarm));
                AlarmEntity alarmEntity = (AlarmEntity) data.getSerializableExtra("alarm");
                if (alarmEntity != null) {
                    // Deletion sends only the alarm's id, not the whole entity.
                    mPresenter.deleteAlarm(alarmEntity.getId());
                }
            }
        }
    }

    /**
     * 过滤闹钟
     */
    private void filterAlarmsAndRefresh() {
        // Called from a presenter callback, so the lists the adapter reads are only changed on the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAllAlarms != null) {
                    mPowerOnAlarms.clear();
                    mNomalAlarms.clear();
                    mPowerOffAlarms.clear();
                    for (AlarmEntity alarmEntity : mAllAlarms) {
                        // Type 2 goes to group 0, type 3 to group 1 and any other value to group
                        // 2. For example, types [2, 5, 3, 1] give one power-on, one power-off and
                        // two normal alarms.
                        switch (alarmEntity.getAlarmType()) {
                            case 2:
                                mPowerOnAlarms.add(alarmEntity);
                                break;
                            case 3:
                                mPowerOffAlarms.add(alarmEntity);
                                break;
                            default:
                                mNomalAlarms.add(alarmEntity);
                                break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Holder for a group header view, cached in the view's tag.
     */
    public static class AlarmViewHanlder {
        TextView title;
    }

    /**
     * Holder for an alarm row view, cached in the view's tag.
     */
    public static class AlarmDetailViewHanlder {
        TextView time;
        TextView event;
    }

    class AlarmListAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // The count is fixed at 3 even when lists are empty, so all three headers always show.
            return 3;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group index outside 0–2 reports zero children.
            int count = 0;
            switch (groupPosition) {
                case 0:
                    count = mPowerOnAlarms.size();
                    break;
                case 1:
                    count = mPowerOffAlarms.size();
                    break;
                case 2:
                    count = mNomalAlarms.size();
                    break;
            }
            return count;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Returns the whole list backing the group, or null for an unknown index.
            Object obj = null;
            switch (groupPosition) {
                case 0:
                    obj = mPowerOnAlarms;
                    break;
                case 1:
                    obj = mPowerOffAlarms;
                    break;
                case 2:
                    obj = mNomalAlarms;
                    break;
            }
            return obj;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            Object obj = null;
            switch (groupPosition) {
                case 0:
                    obj = mPowerOnAlarms.get(childPosition);
                    break;
                case 1:
                    obj = mPowerOffAlarms.get(childPosition);
                    break;
                case 2:
                    obj = mNomalAlarms.get(childPosition);
                    break;
            }
            return obj;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are positions within a group, so they repeat across groups; hasStableIds
            // returns false to match.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            AlarmViewHanlder holder = null;
            if (convertView == null) {
                holder = new AlarmViewHanlder();
                convertView = LayoutInflater.from(JdPlayAlarmActivity.this).inflate(R.layout.jdplay_explist_group_item_layout, null);
                holder.title = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(holder);
            } else {
                holder = (AlarmViewHanlder) convertView.getTag();
            }
            String title = null;
            // The default branch supplies the title for group 2.
            switch (groupPosition) {
                case 0:
                    title = getString(R.string.play_set_on);
                    break;
                case 1:
                    title = getString(R.string.play_set_off);
                    break;
                default:
                    title = getString(R.string.play_set_alarm);
                    break;
            }
            holder.title.setText(title);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            AlarmDetailViewHanlder holder = null;
            if (convertView == null) {
                holder = new AlarmDetailViewHanlder();
                convertView = LayoutInflater.from(JdPlayAlarmActivity.this).inflate(R.layout.jdplay_explist_child_item_layout, null);
                holder.time = (TextView) convertView.findViewById(R.id.alarm_time);
                holder.event = (TextView) convertView.findViewById(R.id.alarm_event);
                convertView.setTag(holder);
            } else {
                holder = (AlarmDetailViewHanlder) convertView.getTag();
            }
            AlarmEntity alarmEntity = null;
            // Unlike getChild, any group other than 0 or 1 falls through to the normal list here.
            switch (groupPosition) {
                case 0:
                    alarmEntity = mPowerOnAlarms.get(childPosition);
                    break;
                case 1:
                    alarmEntity = mPowerOffAlarms.get(childPosition);
                    break;
                default:
                    alarmEntity = mNomalAlarms.get(childPosition);
                    break;
            }
            if (alarmEntity != null) {
                holder.time.setText(alarmEntity.getTime());
                holder.event.setText(alarmEntity.getEvent());
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the child click listener to receive taps.
            return true;
        }
    }

}
