/*
 * Shows the alarm control screen. Three buttons send arm or disarm codes through HwAlarmPresenter,
 * and a settings button opens HwAlarmSettingsActivity. A list shows the presenter's alarm history,
 * newest first by date string. initView must run before showAlarmInfo, because it creates the
 * presenter and finds the list view that showAlarmInfo uses. setArmAndDisarmInfo sets the status
 * label and then rebuilds the list.
 */
package com.seltano.main.view.alarm;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.smarthome.main.model.bean.HwAlarmInfo;
import com.seltano.main.R;
import com.seltano.main.presenter.control.HwAlarmPresenter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 报警控制fragment
 */
@SuppressLint("InflateParams")
public class HwAlarmFragment extends Fragment {

    private RelativeLayout mAlarmSettingsBtn;
    private TextView alarmArm, mAlarmSettingsText;
    HwAlarmPresenter hwAlarmPresenter;
    private ListView alarmListView;
    HwAlarmAdapter alarmAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root's layout attributes are not
        // applied relative to the container.
        View view = inflater.inflate(R.layout.hw_alarm_control_activity, null);
        // This order is required: showAlarmInfo reads hwAlarmPresenter and alarmListView, which
        // stay null until initView has run.
        initView(view);
        showAlarmInfo();
        return view;
    }

    public void initView(View view) {
        // One presenter, bound to the host activity, serves all three command buttons and the
        // history query.
        hwAlarmPresenter = new HwAlarmPresenter(getActivity());
        // 顶部
        mAlarmSettingsText = (TextView) view.findViewById(R.id.hw_alarm_settings_text);
        mAlarmSettingsBtn = (RelativeLayout) view.findViewById(R.id.hw_alarm_settings);

        mAlarmSettingsText.setText(R.string.hw_menu_system_text);
        mAlarmSettingsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HwAlarmSettingsActivity.class);
                startActivity(intent);
            }
        });

        // The codes match setArmAndDisarmInfo's labels: 2 is shown with hw_alarm_text, 1 with
        // hw_alarm_athome_text and 0 with hw_alarm_disalarm_text.
        view.findViewById(R.id.alarm_arm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hwAlarmPresenter.sendArmDisarmed(2);
            }
        });

        view.findViewById(R.id.alarm_home_arm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hwAlarmPresenter.sendArmDisarmed(1);
            }
        });

        view.findViewById(R.id.alarm_disarmed).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hwAlarmPresenter.sendArmDisarmed(0);
            }
        });

        alarmListView = (ListView) view.findViewById(R.id.hw_alarm_frame_alarminfo_listview);
        // Status label; only setArmAndDisarmInfo writes to it.
        alarmArm = (TextView) view.findViewById(R.id.hw_alarm_frame_listview_title);
    }

    /**
     * The cast throws ClassCastException unless the host activity is a SlidingFragmentActivity.
     */
    public void onCurrencyLeftMenu() {
        SlidingFragmentActivity sfa = (SlidingFragmentActivity) getActivity();
        SlidingMenu slidingMenu = sfa.getSlidingMenu(); // 获取侧边菜单栏
        slidingMenu.toggle(); // 收起或开启侧边菜单栏

    }

    /**
     * Codes 0 to 3 each set "status：state" with a full-width colon. Any other code leaves the
     * label unchanged, but the list is still reloaded.
     */
    public void setArmAndDisarmInfo(int alarmCode) {
        if (alarmCode == 0) {
            alarmArm.setText(getString(R.string.hw_alarm_control_alarm_status) + "：" + getString(R.string.hw_alarm_disalarm_text));
        } else if (alarmCode == 1) {
            alarmArm.setText(getString(R.string.hw_alarm_control_alarm_status) + "：" + getString(R.string.hw_alarm_athome_text));
        } else if (alarmCode == 2) {
            alarmArm.setText(getString(R.string.hw_alarm_control_alarm_status) + "：" + getString(R.string.hw_alarm_text));
        } else if (alarmCode == 3) {
            alarmArm.setText(getString(R.string.hw_alarm_control_alarm_status) + "：" + getString(R.string.hw_alarm_section_text));
        }
        showAlarmInfo(); // 重新显示
    }

    /**
     * Fetches the history again on every call and installs a fresh adapter, so each call fully
     * replaces the rows.
     */
    public void showAlarmInfo() {

        List<HwAlarmInfo> alarmList = hwAlarmPresenter.getAlarmHistoryList();
        if (alarmList.size() > 0) {
            Collections.sort(alarmList, new Comparator<HwAlarmInfo>() {
                @Override
                public int compare(HwAlarmInfo lhs, HwAlarmInfo rhs) {
                    // Comparing rhs to lhs gives descending string order, not numeric order. For
                    // example, "2" comes before "10" because '2' is greater than '1'.
                    int compare = rhs.getDataInfo().compareTo(lhs.getDataInfo());
                    return compare;
                }
            });
        }
        // An empty list still gets an adapter, which clears any rows shown before.
        alarmAdapter = new HwAlarmAdapter(getActivity(), alarmList);
        alarmListView.setAdapter(alarmAdapter);

        alarmAdapter.notifyDataSetChanged();
    }

}
