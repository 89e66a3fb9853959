/*
 * Builds the left sliding menu, shows the stored account user name and the app version, and acts
 * on taps on the menu entries. Each entry view is found in the inflated layout and uses this
 * fragment as its click listener. Some entries pass an integer content index and a title to the
 * host activity through switchFragment. That only takes effect when the host is a
 * HwSlidingFrameContent. Other entries start separate activities, and the exit entry clears the
 * saved login values, shows the home screen and ends the process.
 */
package com.seltano.main.view.fragment.slidingmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.view.HwTermsActivity;
import com.seltano.main.view.device.HwAreaAddActivity;
import com.seltano.main.view.slave.HwSlaveListFragment;

@SuppressLint("InflateParams")
public class HwSlidingFrameLeft extends Fragment implements View.OnClickListener {
    /**
     * Each field is one menu entry view; all are assigned in findViews, and each entry listed
     * there uses this fragment as its click listener.
     */
    private View todayView, lastListView, alarmView, musicView, yingShiView, doubleControl, slaveControl, aboutControl, feedBackView, upDataView, systemSettings, exitView;

    private TextView userName, versionName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The layout is inflated without a parent, so the container does not apply the root's XML
    	// layout params.
    	View _view = inflater.inflate(R.layout.hw_slidingmenu_frame_left_menu, null);
    	// findViews has to run before the view is returned, because it attaches every listener and
    	// fills in the name and version labels.
    	findViews(_view);
    	return _view;
    }
    
    /**
     * Every id looked up here must exist in the inflated layout, or the setOnClickListener or
     * setText calls below throw.
     */
    public void findViews(View _view) {
        userName = (TextView) _view.findViewById(R.id.left_menu_user_name);
        todayView = _view.findViewById(R.id.tvToday);
        lastListView = _view.findViewById(R.id.tvLastlist);
        alarmView =  _view.findViewById(R.id.alarmlist);
        musicView =  _view.findViewById(R.id.musiclist);
        yingShiView =  _view.findViewById(R.id.yingshi);
        doubleControl = _view.findViewById(R.id.electrical_double_control);
        slaveControl = _view.findViewById(R.id.electrical_slave_list);
        aboutControl = _view.findViewById(R.id.electrical_about_control);
        feedBackView = _view.findViewById(R.id.hw_left_menu_feedback);
        upDataView = _view.findViewById(R.id.hw_left_menu_updata);
        systemSettings = _view.findViewById(R.id.hw_left_menu_system_settings);
        exitView = _view.findViewById(R.id.exit);

        todayView.setOnClickListener(this);
        lastListView.setOnClickListener(this);
        alarmView.setOnClickListener(this);
        musicView.setOnClickListener(this);
        yingShiView.setOnClickListener(this);
        doubleControl.setOnClickListener(this);
        slaveControl.setOnClickListener(this);
        aboutControl.setOnClickListener(this);
        feedBackView.setOnClickListener(this);
        upDataView.setOnClickListener(this);
        systemSettings.setOnClickListener(this);
        exitView.setOnClickListener(this);

        // This needs getActivity() to be non-null, which holds while onCreateView runs on an
        // attached fragment.
        String name = HwAppConfigManager.getAccountUserName(getActivity());
        userName.setText(name);
        versionName = (TextView) _view.findViewById(R.id.versionName);
        try {
			// The label is the localized prefix with the package versionName appended directly,
			// with no separator; a versionName of 1.0 is simply placed after the prefix text.
			versionName.setText(getString(R.string.hw_version_name) + getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The index is interpreted by HwSlidingFrameContent.switchConent. The slave list is a screen of
     * its own, opened as from the settings page.
     */
    @Override
    public void onClick(View v) {
        int newContent;
        String title;
        // The entries for today, alarm, double control, settings, music and about pass indices 0,
        // 2, 1, 3, 4 and 5 to switchFragment. The rest start activities or exit.
        switch (v.getId()) {
            case R.id.tvToday:
                newContent = 0;
                title = getString(R.string.hw_left_menu_control);
                switchFragment(newContent, title);
                break;

            case R.id.tvLastlist:
            	title = getString(R.string.hw_left_menu_add_device);
            	// The add-device entry opens HwAreaAddActivity rather than switching the menu
            	// content.
            	Intent intentMainActivity = new Intent(getActivity(), HwAreaAddActivity.class);
        		startActivity(intentMainActivity);
        		break;
            case R.id.alarmlist:
                newContent = 2;
                title = getString(R.string.hw_left_menu_control);
                switchFragment(newContent, title);
                break;
                
            case R.id.musiclist:
                newContent = 4;
                title = getString(R.string.hw_left_menu_music);
                switchFragment(newContent, title);
                break;
            case R.id.electrical_double_control:
                newContent = 1;
                title = getString(R.string.hw_left_menu_control);
                switchFragment(newContent, title);
                break;
            case R.id.electrical_about_control:
                newContent = 5;
                title = "关于我们";
                switchFragment(newContent, title);
                break;
            case R.id.electrical_slave_list:
                startActivity(new Intent(getActivity(), HwSlaveListFragment.class));
                break;
            case R.id.hw_left_menu_system_settings:
                newContent = 3;
                title = "系统设置";
                switchFragment(newContent, title);
                break;
            case R.id.hw_left_menu_feedback:
                // The feedback entry opens HwTermsActivity.
                Intent termsIntent=new Intent(getActivity(), HwTermsActivity.class);
           	    startActivity(termsIntent);
                break;
            case R.id.exit:
            	// Logout first stores empty strings, false and 0 through saveLocal. It then reads
            	// the account user name and passes it back to saveAccount with an empty second
            	// value and false.
            	HwAppConfigManager.saveLocal(getActivity(), "", "", false, "", 0);
                String name = HwAppConfigManager.getAccountUserName(getActivity());
                HwAppConfigManager.saveAccount(getActivity(), name, "", false);
            	// The home intent needs FLAG_ACTIVITY_NEW_TASK to bring the launcher forward
            	// before System.exit ends the process, so the break after it is never reached.
            	Intent i = new Intent(Intent.ACTION_MAIN);
    	        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	        i.addCategory(Intent.CATEGORY_HOME);
    	        startActivity(i);
    	        System.exit(0);
    	        break;
            default:
                break;
        }
    }

    /**
     * Does nothing when the fragment is detached or the host activity is not a
     * HwSlidingFrameContent. Otherwise it forwards the index and title to switchConent.
     */
    private void switchFragment(int fragment, String title) {
        if (getActivity() == null)
            return;

        if (getActivity() instanceof HwSlidingFrameContent) {
            HwSlidingFrameContent fca = (HwSlidingFrameContent) getActivity();
            fca.switchConent(fragment, title);
        }
    }

}
