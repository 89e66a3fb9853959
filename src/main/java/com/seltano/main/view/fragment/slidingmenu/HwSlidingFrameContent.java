/*
 * Runs the main screen: six content fragments sit behind a left sliding menu, one shown at a time,
 * and app-wide broadcasts are routed to the fragment that owns the data. onCreate builds the
 * views, presenters and fragments, then registers actionReceiver, whose onReceive picks a branch
 * by action string and casts mContent entries by fixed index (0 home, 1 joint, 2 alarm, 3
 * settings). gatewayStauts is a login phase shared by onCreate and the receiver: only value 2 lets
 * an arriving gateway list start an automatic gateway login. The class also checks for an app
 * update through the Pgyer SDK and downloads it behind a progress dialog. It also tracks gateway
 * upgrade progress in a ProgressDialog polled by a background thread, posts alarm notifications,
 * and asks for two back presses within two seconds before exiting.
 */
package com.seltano.main.view.fragment.slidingmenu;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.pgyer.pgyersdk.callback.CheckoutVersionCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;
import com.sinping.iosdialog.dialogsamples.extra.CustomBaseDialog;
import com.sinping.iosdialog.dialogsamples.extra.CustomNetDialog;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwGatewayInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.App;
import com.seltano.main.R;
import com.seltano.main.broadcastreceiver.HwNotificationClickReceiver;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.gateway.HwGatewayPresenter;
import com.seltano.main.presenter.slavelist.HwSlaveListPresenter;
import com.seltano.main.presenter.user.HwUserPresenter;
import com.seltano.main.utils.DownloadUtil;
import com.seltano.main.utils.SharedPreferencesUtil;
import com.seltano.main.utils.appupdatedialog.AppUpdateProgressDialog;
import com.seltano.main.view.HwStartUpActivity;
import com.seltano.main.view.alarm.HwAlarmFragment;
import com.seltano.main.view.fragment.cllickmenu.HwClickFragmeAbout;
import com.seltano.main.view.fragment.cllickmenu.HwClickFragmeBackgroundMusic;
import com.seltano.main.view.fragment.cllickmenu.HwClickFrameContent;
import com.seltano.main.view.joint.HwJointFragment;
import com.seltano.main.view.systemsettigs.HwSystemSettingsFragment;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description [主要界面菜单]
 */


@SuppressLint("InlinedApi")
public class HwSlidingFrameContent extends SlidingFragmentActivity implements
        View.OnClickListener {

    /**
     * Request code that onActivityResult matches; a RESULT_OK result for it hands the returned
     * Intent to the home fragment's onVideoResultOk.
     */
    public static final int REQUEST_CODE_CAMERA_SELECT_MONITOR = 4;
    /**
     * Static, so it is shared by every instance of this activity; the first back press sets it and
     * a Timer thread clears it 2000 ms later.
     */
    private static Boolean isExit = false;
    /**
     * Fixed slots filled in initFragment: 0 home, 1 joint, 2 alarm, 3 system settings, 4
     * background music, 5 about. The receiver, onActivityResult and the onCurrency dispatchers
     * cast by these indexes, so the order must not change.
     */
    private Fragment[] mContent = new Fragment[6];
    /**
     * Set, trimmed, from the action_gateway_current_version extra and split into parts when a
     * newer gateway version is reported.
     */
    private String currentVersion;
    /**
     * Latest gateway version from action_gateway_updated_, compared against currentVersion and the
     * saved version for this gateway.
     */
    private String updatedVersion;
    /**
     * File name from the same broadcast, passed unchanged to the settings fragment's
     * showUpdatedDialog.
     */
    private String upDateVersionFileName;

    private ImageView topButton;
    private TextView topTextView;

    /**
     * Index into mContent of the fragment now visible; switchConent updates it, and
     * onCurrencyLeftMenu, onCurrencyOperating and onCurrencyAdd choose their target from it.
     */
    private int mShowFragmentIndex;
    /**
     * The three presenters are created in onCreate and initFragment before the receiver is
     * registered, because onReceive calls them without null checks.
     */
    HwGatewayPresenter hwGatewayPresenter;
    HwUserPresenter hwUserPresenter;
    HwSlaveListPresenter hwSlaveListPresenter;
    CustomNetDialog dialog;
    /**
     * Created in initFragment and reused for every gateway upgrade; showProgressDialog configures
     * and shows it, the progress branch of the receiver updates or dismisses it.
     */
    ProgressDialog gatewayUpdatedProgressDialog;
    /**
     * Login phase read by the action_gateway_list_success branch: onCreate and
     * action_gateway_resrore_login set 2, gateway add sets 1, gateway login success sets 3.
     */
    int gatewayStauts = 0;

    /**
     * Lets other code move the login phase; a value other than 2 stops the next gateway list from
     * starting an automatic gateway login.
     */
    public void setGatewayStauts(int gatewayStauts) {
        this.gatewayStauts = gatewayStauts;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_slidingmenu_frame_content);

        // On API 19 and above the status bar is made translucent so the layout can draw beneath
        // it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // On this path the activity restarts the start-up screen and returns, so no views,
        // presenters, fragments or receiver are set up for this instance; onDestroy's catch of
        // "Receiver not registered" covers the unregister call that then follows.
        if (savedInstanceState != null) { // 判断应用在后台是否被异常回收的标志
            startActivity(new Intent(this, HwStartUpActivity.class));
            finish();
            return;
        } else {
            topButton = (ImageView) findViewById(R.id.topButton);
            topButton.setOnClickListener(this);
            topTextView = (TextView) findViewById(R.id.topTv);

            // Presenters get the application context rather than the activity.
            hwGatewayPresenter = new HwGatewayPresenter(getApplicationContext());
            hwUserPresenter = new HwUserPresenter(getApplicationContext());

            // Set to 2 before the receiver exists, so the first action_gateway_list_success can
            // trigger an automatic gateway login when App.isAutoLoginGateway is true.
            gatewayStauts = 2;
            // Must run before registerBroadcast: it fills mContent and creates
            // hwSlaveListPresenter and the upgrade ProgressDialog that onReceive uses.
            initFragment();

            initSlidingMenu(savedInstanceState);
            registerBroadcast();
            // The gateway list request answers asynchronously; its result comes back through the
            // action_gateway_list_success broadcast.
            if (getIntent().getBooleanExtra("user_login", false)) { // 从登录界面进入：用户已登录，获取主机列表
                hwGatewayPresenter.getGatewayListSendCmd();
            }
        }
        // Runs only after a normal start. The Pgyer update check is skipped once App.isLCheckUpdate is
        // true.
        AppUpdateDialog();
        // appUpdateDialog is built just before this because the update prompt's OK button calls
        // appUpdateDialog.show() and setProgress on it directly.
        if (!App.isLCheckUpdate) {
            upData();
        }
    }

    /**
     * Download progress dialog for the app update; assigned by AppUpdateDialog and driven by the
     * DownloadUtil callbacks in upData.
     */
    private AppUpdateProgressDialog appUpdateDialog = null;

    /**
     * Builds the download dialog and stores it in appUpdateDialog as well as returning it. Its key
     * listener consumes the first back key event (repeat count 0) and shows a downloading toast,
     * so back does not close the dialog; every other key is left to the default handling.
     */
    private AppUpdateProgressDialog AppUpdateDialog() {
        appUpdateDialog = new AppUpdateProgressDialog(HwSlidingFrameContent.this);
        appUpdateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                    Toast.makeText(HwSlidingFrameContent.this, getString(R.string.hw_custom_app_update_downloading), Toast.LENGTH_SHORT).show();
                    return true;
                }
                return false;
            }
        });
        return appUpdateDialog;
    }


    //检测升级对话框
    public void upData() {
        // Asks the Pgyer SDK for a newer build. On success an AlertDialog shows the build version
        // and update description; OK shows the progress dialog and starts DownloadUtil writing
        // into SmartDownload under the app's external files directory, with callbacks feeding
        // progress and dismissing the dialog on success or failure. Cancel only closes the prompt.
        PgyerSDKManager.checkSoftwareUpdate(HwSlidingFrameContent.this, new CheckoutVersionCallBack() {
            @Override
            public void onSuccess(CheckSoftModel model) {
                //自定义弹框
                HwMyLog.d(HwMyLog.dataLog, "hhhhhh");
                new AlertDialog.Builder(HwSlidingFrameContent.this)
                        .setTitle(getResources().getString(R.string.hw_left_menu_updata) + " " + model.buildVersion)
                        .setMessage("\n" + model.buildUpdateDescription)
                        .setPositiveButton(getResources().getString(R.string.hw_btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //用户点击更新
                                appUpdateDialog.show();
                                DownloadUtil.get().download(HwSlidingFrameContent.this, model.downloadURL, getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/SmartDownload/", new DownloadUtil.OnDownloadListener() {
                                    @Override
                                    public void omDownloadingStart() {
                                        // 下载开始
                                        HwMyLog.d(HwMyLog.dataLog, "开始下载");
                                    }

                                    @Override
                                    public void onDownloadSuccess() {
                                        //下载完成
                                        HwMyLog.d(HwMyLog.dataLog, "下载完成了");
                                        if (appUpdateDialog != null) {
                                            appUpdateDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onDownloading(int progress) {
                                        // 下载进度
                                        HwMyLog.d(HwMyLog.dataLog, "下载进度progress:" + progress);
                                        // The progress value from DownloadUtil is passed to the
                                        // dialog as is, with no clamping here.
                                        appUpdateDialog.setProgress(progress);
                                    }

                                    @Override
                                    public void onDownloadFailed() {
                                        // 下载异常
                                        HwMyLog.d(HwMyLog.dataLog, "下载失败：");
                                        // On failure the dialog is closed and a toast reports the
                                        // failed download; nothing is retried.
                                        appUpdateDialog.dismiss();
                                        Toast.makeText(HwSlidingFrameContent.this, getString(R.string.hw_custom_toast_app_download_failed), Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        }).setNegativeButton(getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //用户点击取消
                                dialog.dismiss();
                            }
                        }).show();
            }

            @Override
            public void onFail(String error) {
                HwMyLog.d(HwMyLog.dataLog, "检查版本失败： " + error);
                // The SDK's error text is shown to the user unchanged.
                Toast.makeText(HwSlidingFrameContent.this, error, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 注册广播
     */
    public void registerBroadcast() {
        // Each action string must match exactly what the senders put in their Intents, because
        // onReceive compares with equals and has no fallback branch.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_device_state_change");
        filter.addAction("action_area_increase_change");
        filter.addAction("action_mode_increase_change");
        filter.addAction("action_joint_increase_change");
        filter.addAction("action_device_increase_change");
        filter.addAction("action_device_state_change");
        filter.addAction("action_gateway_add_success");

        filter.addAction("action_gateway_login_success");
        filter.addAction("action_gateway_login_error");

        filter.addAction("action_gateway_list_success");

        filter.addAction("action_get_device_info");
        filter.addAction("action_get_mode_info");
        filter.addAction("action_get_joint_info");
        filter.addAction("action_get_video_info");

        filter.addAction("action_get_alarm_arm_info");
        filter.addAction("action_get_alarm_Police_situation");
        filter.addAction("action_user_repeat_login");

        filter.addAction("action_device_control_success");
        filter.addAction("action_device_control_failed");

        filter.addAction("action_network_connection_SUCCESS");
        filter.addAction("action_network_connection_error");

        filter.addAction("action_gateway_search");
        filter.addAction("action_gateway_login");

        filter.addAction("action_user_login_success");
        filter.addAction("action_user_login_error");

        filter.addAction("action_gateway_resrore_login");
        filter.addAction("action_gateway_current_version");
        filter.addAction("action_gateway_updated_");
        filter.addAction("action_gateway_upgrade_progress");

        filter.addAction("action_not_init_failed");
        filter.addAction("action_init_success");

        // On API 33 and above the receiver is registered as not exported, so only broadcasts from
        // within the app reach it; older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter);
        }
    }


    /**
     * 广播接收器
     */
    @SuppressWarnings("unchecked")
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        // Every action is tested with its own if rather than else-if, so each broadcast runs
        // through all checks, and at most one matches since the action strings differ. Fragment
        // casts assume the mContent order set in initFragment.
        @Override
        public void onReceive(Context context, Intent intent) {
            // After initialisation completes, waits 1000 ms and then logs in with the saved
            // account name and password; if either is null no login is attempted.
            if (intent.getAction().equals("action_init_success")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.userLog + "初始化完成！！");

                // mHandler was created on the main thread, so the delayed login runs there.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String userName = HwAppConfigManager.getAccountUserName(getApplicationContext());
                        String userPwd = HwAppConfigManager.getAccountUserPwd(getApplicationContext());
                        if (userName != null && userPwd != null) {
                            hwUserPresenter.userLogin(userName, userPwd);
                        }
                    }
                }, 1000);
            }
            // Initialisation failure is passed to the home fragment's getLocalAuthority.
            if (intent.getAction().equals("action_not_init_failed")) {
                ((HwClickFrameContent) mContent[0]).getLocalAuthority();
            }

            // Device, mode and joint data arrivals each refresh only their own fragment: home for
            // areas and modes, joint list for joint data.
            if (intent.getAction().equals("action_get_device_info")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "获取房间，设备成功！！！");
                ((HwClickFrameContent) mContent[0]).refreshAreaData();
            }
            if (intent.getAction().equals("action_get_mode_info")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "获取情景数据！！！");
                ((HwClickFrameContent) mContent[0]).refresModeData();
            }
            if (intent.getAction().equals("action_get_joint_info")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "获取联控数据！！！");
                ((HwJointFragment) mContent[1]).showList();
            }
            if (intent.getAction().equals("action_get_video_info")) {
            }
            if (intent.getAction().equals("action_area_increase_change")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "房间数据同步");
                HwProjectUtil.showToast(context, getString(R.string.hw_area_synchronize), Toast.LENGTH_SHORT);
                ((HwClickFrameContent) mContent[0]).refreshAreaData();
            }

            if (intent.getAction().equals("action_device_increase_change")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "设备数据同步");
                HwProjectUtil.showToast(context, getString(R.string.hw_device_synchronize), Toast.LENGTH_SHORT);

                // The area id comes from the device_area extra and falls back to 0 when the extra
                // is missing.
                int areaId = intent.getIntExtra("device_area", 0);
                ((HwClickFrameContent) mContent[0]).refreshDeviceData(areaId);
            }
            if (intent.getAction().equals("action_mode_increase_change")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "模式数据同步");
                HwProjectUtil.showToast(context, getString(R.string.hw_mode_synchronize), Toast.LENGTH_SHORT);
                //添加数据源，刷新视图
                ((HwClickFrameContent) mContent[0]).refreshModeData();
            }
            if (intent.getAction().equals("action_joint_increase_change")) {
                ((HwJointFragment) mContent[1]).showList();
            }

            if (intent.getAction().equals("action_device_state_change")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "设备状态同步");
                ((HwClickFrameContent) mContent[0]).refreshDeviceStatus();
            }
            // Phase 1 after adding a gateway means the next gateway list refreshes the home page
            // but does not auto-login.
            if (intent.getAction().equals("action_gateway_add_success")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "网关添加成功");
                gatewayStauts = 1;

            }
            if (intent.getAction().equals("action_gateway_login")) {
                ((HwClickFrameContent) mContent[0]).gatwayLoginHome();
            }

            // On gateway login the home fragment saves and refreshes, its login dialog is closed,
            // the slave list is searched and the phase moves to 3, which also blocks further
            // automatic logins from list updates.
            if (intent.getAction().equals("action_gateway_login_success")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "网关登录成功！！！");
                ((HwClickFrameContent) mContent[0]).saveGatewayAuto();
                ((HwClickFrameContent) mContent[0]).refreshHomeData();
                ((HwClickFrameContent) mContent[0]).gatewayLoginDismiss();

                hwSlaveListPresenter.searchSlaveList();

                gatewayStauts = 3;
            }

            // A failed gateway login closes the home fragment's login dialog and clears its pager
            // and mode data; the error toast is deferred through mHandler.
            if (intent.getAction().equals("action_gateway_login_error")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "网关登录失败！！！");

                ((HwClickFrameContent) mContent[0]).gatewayLoginDismiss();
                //一定时间间隔只收到一次网关断开提醒，
                if (HwProjectUtil.getAppSatus(HwSlidingFrameContent.this, getPackageName())) {
                    // Removing any pending message 1 before posting a new one 1000 ms out means a
                    // burst of errors within a second yields one toast, built from the last
                    // Intent. This only happens while HwProjectUtil.getAppSatus returns true.
                    mHandler.removeMessages(1);
                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = intent;
                    mHandler.sendMessageDelayed(msg, 1000);
                }
                ((HwClickFrameContent) mContent[0]).clearViewPager();
                ((HwClickFrameContent) mContent[0]).clearModeData();
            }

            // Every gateway list refreshes the home page; the automatic login below also needs
            // phase 2 and App.isAutoLoginGateway, e.g. phase 3 after a login skips it.
            if (intent.getAction().equals("action_gateway_list_success")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "获取网关数据成功！！！" + gatewayStauts);
                ((HwClickFrameContent) mContent[0]).refreshHomeData();

                if (gatewayStauts == 2) {//自动登录
                    if (App.isAutoLoginGateway) {
                        ((HwClickFrameContent) mContent[0]).autoGatewayHome();
                    }

                }
            }
            // Resets both gates, so the next action_gateway_list_success runs the automatic
            // gateway login again.
            if (intent.getAction().equals("action_gateway_resrore_login")) {//恢复重新登录
                gatewayStauts = 2;
                App.isAutoLoginGateway = true;

            }
            // Calls userLogin with two empty strings and shows a CustomBaseDialog that cannot be
            // cancelled with back.
            if (intent.getAction().equals("action_user_repeat_login")) {//自动登录
                hwUserPresenter.userLogin("", "");

                CustomBaseDialog dialog = new CustomBaseDialog(context);
                dialog.setCancelable(false);
                dialog.show();

            }
            // The arm/disarm code comes from the alarm_code extra, 0 when absent, and goes to the
            // alarm fragment.
            if (intent.getAction().equals("action_get_alarm_arm_info")) {
                //布防撤防设置
                int alarmCode = intent.getIntExtra("alarm_code", 0);
                ((HwAlarmFragment) mContent[2]).setArmAndDisarmInfo(alarmCode);

            }

            // The alarm fragment refreshes its list first; the same broadcast then supplies area,
            // device, time and code for a status-bar notification.
            if (intent.getAction().equals("action_get_alarm_Police_situation")) {
                //警情
                ((HwAlarmFragment) mContent[2]).showAlarmInfo();
                HwMyLog.d(HwMyLog.log, HwMyLog.alarmLog + "获取到警情");
                String areaName = intent.getStringExtra("alarm_area");
                String devName = intent.getStringExtra("alarm_devs");
                String dataTime = intent.getStringExtra("alarm_time");
                int alarmCode = intent.getIntExtra("alarm_code", 0);

                updateAlarmInfo(dataTime, areaName, devName, alarmCode);
            }

            if (intent.getAction().equals("action_device_control_success")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "设备控制成功！！！");
            }
            if (intent.getAction().equals("action_device_control_failed")) {
                HwMyLog.d(HwMyLog.log, HwMyLog.homeLog + "设备控制失败！！！");
                // HwErrorCode reads the error details straight from the received Intent.
                HwErrorCode.toastErrorInfo(intent, getApplicationContext());
            }

            if (intent.getAction().equals("action_network_connection_SUCCESS")) {
                HwMyLog.d(HwMyLog.deviceLog, "网络连接成功!!!!!");
                ((HwClickFrameContent) mContent[0]).hideNetworkConnection();
            }
            if (intent.getAction().equals("action_network_connection_error")) {
                HwMyLog.d(HwMyLog.deviceLog, "网络连接失败!!!!!");
                ((HwClickFrameContent) mContent[0]).clearViewPager();
                ((HwClickFrameContent) mContent[0]).showNetworkConnection();
            }

            // On user login the gateway to log into is rebuilt from locally saved name, password,
            // unique id and background index.
            if (intent.getAction().equals("action_user_login_success")) {
                HwMyLog.d(HwMyLog.userLog, "用户登录成功222222222222222");
                HwGatewayInfo hwGatewayInfo = new HwGatewayInfo();
                hwGatewayInfo.setGatewayName(HwAppConfigManager.getLocalName(HwSlidingFrameContent.this));
                hwGatewayInfo.setGatewayPwd(HwAppConfigManager.getLocalPwd(HwSlidingFrameContent.this));
                hwGatewayInfo.setGatewayId(HwAppConfigManager.getLocalUniqueId(HwSlidingFrameContent.this));
                hwGatewayInfo.setGatewayBgIndex(HwAppConfigManager.getLocalBg(HwSlidingFrameContent.this));

                // The gateway login is only attempted when the saved unique id is not the empty
                // string.
                if (!"".equals(hwGatewayInfo.getGatewayId())) {
                    hwGatewayPresenter.loginGateway(hwGatewayInfo);
                }
            }

            // This broadcast must arrive before action_gateway_updated_ whenever a saved version
            // exists for the gateway, because that branch splits currentVersion.
            if (intent.getAction().equals("action_gateway_current_version")) {
                currentVersion = intent.getStringExtra("currentVersion");
                currentVersion = currentVersion.trim();
                HwMyLog.d(HwMyLog.dataLog, "当前主机版本：" + currentVersion);
                ((HwSystemSettingsFragment) mContent[3]).setCurrentVersion(currentVersion);
            }
            // The new version string is kept untrimmed in the field; it is trimmed each time it is
            // compared or shown.
            if (intent.getAction().equals("action_gateway_updated_")) {
                updatedVersion = intent.getStringExtra("updatedVersion");
                upDateVersionFileName = intent.getStringExtra("updatedVersionFileName");
                ;
                HwMyLog.d(HwMyLog.dataLog, "最新主机版本：" + updatedVersion);
                Map<String, String> hashMapData = new HashMap<>();
                // Saved map of gateway unique id to version, read from shared preferences under
                // the key shareUpdatedVersion.
                Map<String, String> updateVersionMap = SharedPreferencesUtil.getHashMapData(getApplication(), "shareUpdatedVersion");

                // Nothing is shown while the settings fragment's isGatewayUpdate returns true.
                boolean isGatewayUpdate = ((HwSystemSettingsFragment) mContent[3]).isGatewayUpdate();
                if (!isGatewayUpdate) {
                    // With no saved versions at all the dialog is shown straight away; otherwise
                    // only an entry keyed by this gateway's unique id can show it, so a map
                    // holding only other gateways shows nothing.
                    if (updateVersionMap.size() == 0) {
                        ((HwSystemSettingsFragment) mContent[3]).showUpdatedDialog(updatedVersion.trim(), upDateVersionFileName);
                    } else {
                        for (String key : updateVersionMap.keySet()) {
                            if (key.equals(HwAppConfigManager.getLocalUniqueId(getApplication()))) {
                                String shareUpdatedVersion = updateVersionMap.get(key);
                                String[] shareUpdatedVersionArray = shareUpdatedVersion.trim().split("\\.");
                                String[] updatedVersionArray = updatedVersion.trim().split("\\.");
                                // currentVersion was trimmed on arrival, so it is split without
                                // another trim.
                                String[] currentVersionArray = currentVersion.split("\\.");

                                // The three versions are compared part by part, for as many parts
                                // as the current version has, the first differing part deciding.
                                // The dialog is shown once when the new version is newer than both
                                // the current and the saved version. Example: current 1.2.3, saved
                                // 1.2.4, new 1.3.0 is newer than both. Each
                                // part must parse as a decimal integer.
                                int parts = currentVersionArray.length;
                                // Counter-example: current 1.2.3, saved 1.3.0 and new 1.3.0 give a
                                // zero second comparison, so no dialog is shown for a version
                                // already saved.
                                if (compareVersionParts(updatedVersionArray, currentVersionArray, parts) > 0 &&
                                        compareVersionParts(updatedVersionArray, shareUpdatedVersionArray, parts) > 0) {

                                    ((HwSystemSettingsFragment) mContent[3]).showUpdatedDialog(updatedVersion.trim(), upDateVersionFileName);
                                }
                            }
                        }
                    }
                }
            }
            // Every progress event first closes the settings fragment's own progress dialog; the
            // progress extra defaults to 0.
            if (intent.getAction().equals("action_gateway_upgrade_progress")) {
                ((HwSystemSettingsFragment) mContent[3]).dismissCustomProgressDialog();
                int updatedProgress = intent.getIntExtra("updatedProgress", 0);

                // Progress values -8400 and -8406 are not progress: each closes the upgrade
                // dialog, calls gatewayUpdateSuccess and shows a toast of the error-code label,
                // the number and a matching message.
                if (updatedProgress == -8400) {
                    gatewayUpdatedProgressDialog.dismiss();
                    ((HwSystemSettingsFragment) mContent[3]).gatewayUpdateSuccess();
                    HwProjectUtil.showToast(getApplication(), getResources().getString(R.string.hw_error_code) + updatedProgress + getResources().getString(R.string.hw_error_code_update_file_not_exist), Toast.LENGTH_SHORT);
                } else if (updatedProgress == -8406) {
                    gatewayUpdatedProgressDialog.dismiss();
                    ((HwSystemSettingsFragment) mContent[3]).gatewayUpdateSuccess();
                    HwProjectUtil.showToast(getApplication(), getResources().getString(R.string.hw_error_code) + updatedProgress + getResources().getString(R.string.hw_error_code_update_file_input_error), Toast.LENGTH_SHORT);
                } else {
                    // Values above 100 are clamped so the polling thread's max check can fire,
                    // e.g. 120 becomes 100.
                    if (updatedProgress > 100) {
                        updatedProgress = 100;
                    }
                    // The first progress event only opens the dialog, which starts at 0, so that
                    // event's value is not shown: events 30 then 45 display 0 then 45.
                    if (gatewayUpdatedProgressDialog.isShowing()) {
                        gatewayUpdatedProgressDialog.setProgress(updatedProgress);
                    } else {
                        showProgressDialog();
                    }
                }
            }
        }
    };


    @SuppressLint("HandlerLeak")
    private Handler uiMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
        }
    };


    /**
     * Created on the main thread, so messages are handled there. Message 1 carries the Intent of
     * the last gateway login error posted by the receiver.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Intent intent = (Intent) msg.obj;
                    // The error code extra defaults to 0 when missing.
                    int errorCode = intent.getIntExtra("error_code", 0);

                    // Code -8101 gets its own gateway login failure string; every other code is
                    // left to HwErrorCode.toastErrorInfo.
                    if (errorCode == -8101) {
                        HwProjectUtil.showToast(HwSlidingFrameContent.this, getResources().getString(R.string.hw_error_code_net_gateway_login_fail), Toast.LENGTH_SHORT);
                    } else {
                        HwErrorCode.toastErrorInfo(intent, getApplicationContext());
                    }
                    break;
            }
        }
    };

    /**
     * 初始化fragment
     */
    public void initFragment() {
        // Also creates objects the receiver needs, so this must run before registerBroadcast.
        gatewayUpdatedProgressDialog = new ProgressDialog(HwSlidingFrameContent.this);

        hwSlaveListPresenter = new HwSlaveListPresenter(this);

        mContent[0] = new HwClickFrameContent();//主页面
        mContent[1] = new HwJointFragment();//联控
        mContent[2] = new HwAlarmFragment();//警情
        mContent[3] = new HwSystemSettingsFragment();//系统设置
        mContent[4] = new HwClickFragmeBackgroundMusic();//背景音乐
        mContent[5] = new HwClickFragmeAbout();//关于我们

        // Each fragment is added in its own transaction to the same container; committed
        // transactions run in commit order, so all adds happen before the hides and the final
        // show.
        getSupportFragmentManager().beginTransaction().add(R.id.main_left_content_frame, mContent[0]).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.main_left_content_frame, mContent[1]).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.main_left_content_frame, mContent[2]).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.main_left_content_frame, mContent[3]).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.main_left_content_frame, mContent[4]).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.main_left_content_frame, mContent[5]).commit();


        mShowFragmentIndex = 0;
        int nContentSize = mContent.length;
        // Hiding all six then showing slot 0 leaves the home fragment as the only visible one,
        // matching mShowFragmentIndex.
        for (int i = 0; i < nContentSize; i++) {
            getSupportFragmentManager().beginTransaction().hide(mContent[i]).commit();
        }

        getSupportFragmentManager().beginTransaction().show(mContent[mShowFragmentIndex]).commit();
    }

    /**
     * fragmentIndex must be 0 to 5, the slots of mContent. Hides the current fragment, shows the
     * chosen one, closes the menu and sets the top title.
     */
    public void switchConent(final int fragmentIndex, String title) {
        // Restores full-screen touch so the menu can be swiped open from anywhere on the newly
        // shown fragment.
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        getSupportFragmentManager().beginTransaction().hide(mContent[mShowFragmentIndex]).commit();
        mShowFragmentIndex = fragmentIndex;
        getSupportFragmentManager().beginTransaction().show(mContent[mShowFragmentIndex]).commit();
        getSlidingMenu().showContent();
        topTextView.setText(title);
    }


    /**
     * 初始化slidingmenu
     *
     * @param savedInstanceState
     */
    private void initSlidingMenu(Bundle savedInstanceState) {
        // 获取屏幕分辨率
        DisplayMetrics metric = new DisplayMetrics();
        // Screen width in pixels, used only to size the menu below.
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）

        // 设置左边（一级）侧滑菜单
        setBehindContentView(R.layout.hw_slidingmenu_frame_left);
        // The left menu content is a HwSlidingFrameLeft placed in menu_frame of the behind layout.
        getSupportFragmentManager().beginTransaction().replace(R.id.menu_frame, new HwSlidingFrameLeft()).commit();

        // 实例化滑动菜单对象
        SlidingMenu sm = getSlidingMenu();
        // 设置为左侧菜单
        sm.setMode(SlidingMenu.LEFT);
        // 设置滑动阴影的宽度
        sm.setShadowWidthRes(R.dimen.hw_shadow_width);
        // 设置滑动菜单阴影的图像资源
        sm.setShadowDrawable(null);
        // 设置滑动菜单视图的偏移
        sm.setBehindOffsetRes(R.dimen.hw_slidingmenu_offset);
        // 设置渐入渐出效果的值
        sm.setFadeDegree(0.35f);
        // 设置触摸屏幕的模式,这里设置为全屏
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        // 设置菜单滑动时的视差比例
        sm.setBehindScrollScale(0.0f);

        // Menu width is half the screen width, e.g. 1080 px gives 540 px; integer division drops
        // any odd pixel.
        sm.setBehindWidth(width * 1 / 2); // 设置SlidingMenu菜单的宽度

    }

    /**
     * Only the superclass state is saved; the resulting non-null bundle is what sends a recreated
     * activity back to the start-up screen in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 点击通知时切换到报警页面
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // Delivered to the running activity when a notification click launches it again; the
        // notificationClick extra switches to slot 2, the alarm fragment.
        super.onNewIntent(intent);
        boolean mNotificationClick = intent.getBooleanExtra("notificationClick", false);
        if (mNotificationClick) {
            switchConent(2, getString(R.string.hw_left_menu_control));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * fragment回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code only gates the video result; the resultCode checks below run for any
        // request code, so a resultCode of 3 or 4 from any child activity refreshes the home
        // fragment.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_CAMERA_SELECT_MONITOR://获取视频
                switch (resultCode) {
                    case RESULT_OK:
                        ((HwClickFrameContent) mContent[0]).onVideoResultOk(data);
                        break;
                    default:
                        break;
                }
                break;

        }
        // Result codes 3 and 4 are app-defined: 3 refreshes favorites, 4 reloads the home data.
        if (resultCode == 3) {//添加情景，刷新收藏
            ((HwClickFrameContent) mContent[0]).refreshFavorite();
        }
        if (resultCode == 4) {
            ((HwClickFrameContent) mContent[0]).refreshHomeData();
        }
    }

    public void setTopTitile(String string) {
        topTextView.setText(string);
    }

    public void refreshModeData() {
        ((HwClickFrameContent) mContent[0]).refreshModeData();
    }

    /**
     * Forwards to the visible fragment; each of the six slots has its own handler, cast to its
     * concrete type.
     */
    public void onCurrencyLeftMenu(View view) {
        if (mShowFragmentIndex == 0) {
            ((HwClickFrameContent) mContent[0]).onCurrencyLeftMenu();
        }
        if (mShowFragmentIndex == 1) {
            ((HwJointFragment) mContent[1]).onCurrencyLeftMenu();
        }
        if (mShowFragmentIndex == 2) {
            ((HwAlarmFragment) mContent[2]).onCurrencyLeftMenu();
        }
        if (mShowFragmentIndex == 3) {
            ((HwSystemSettingsFragment) mContent[3]).onCurrencyLeftMenu();
        }

        if (mShowFragmentIndex == 4) {
            ((HwClickFragmeBackgroundMusic) mContent[4]).onCurrencyLeftMenu();
        }
        if (mShowFragmentIndex == 5) {
            ((HwClickFragmeAbout) mContent[5]).onCurrencyLeftMenu();
        }
    }

    /**
     * Only slots 0 and 1 react; from any other visible fragment this call does nothing.
     */
    public void onCurrencyOperating(View view) {
        if (mShowFragmentIndex == 0) {
            ((HwClickFrameContent) mContent[0]).onCurrencyOperating();//区域操作
        }
        if (mShowFragmentIndex == 1) {
            ((HwJointFragment) mContent[1]).onCurrencyOperating();//联控操作
        }
    }

    /**
     * Same as onCurrencyOperating: only the home and joint fragments handle add.
     */
    public void onCurrencyAdd(View view) {
        if (mShowFragmentIndex == 0) {
            ((HwClickFrameContent) mContent[0]).onCurrencyAdd();
        }
        if (mShowFragmentIndex == 1) {
            ((HwJointFragment) mContent[1]).onCurrencyAdd();
        }
    }

    /**
     * Goes to the home fragment whichever fragment is currently visible.
     */
    public void setAreaViewPagerSelect(int index) {
        ((HwClickFrameContent) mContent[0]).setAreaViewPagerSelect(index);
    }


    @Override
    public void onClick(View view) {
        // The top button opens or closes the sliding menu; clicks on any other view are ignored.
        switch (view.getId()) {
            case R.id.topButton:
                toggle();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Closes the upgrade dialog, pauses Glide requests on the application context and
        // unregisters the receiver.
        super.onDestroy();
        if (gatewayUpdatedProgressDialog != null) {
            gatewayUpdatedProgressDialog.dismiss();
        }
        Glide.with(getApplicationContext()).pauseRequests();
        // The receiver field is never null here, but on the early-return path in onCreate it was
        // never registered, which is why unregistering can throw.
        if (actionReceiver != null) {
            try {
                unregisterReceiver(actionReceiver);
            } catch (IllegalArgumentException e) {
                // Only the not-registered case is swallowed; any other IllegalArgumentException
                // propagates.
                if (e.getMessage().contains("Receiver not registered")) {
                    // Ignore this exception. This is exactly what is desired
                } else {
                    // unexpected, re-throw
                    throw e;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key and never calls the superclass, so no key, back included,
        // gets default handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * 双击退出应用程序
     */
    private void exitBy2Click() {
        // Back at t=0 shows a toast, back at t=1.5 s leaves; a press at t=2.5 s counts as a first
        // press again because the timer has cleared the flag.
        if (!isExit) {
            isExit = true; // 准备退出
            final Timer tExit = new Timer();
            Toast.makeText(getApplicationContext(), getString(R.string.hw_exit), Toast.LENGTH_SHORT).show();
            // The TimerTask runs on the Timer's own thread and cancels that Timer after resetting
            // the flag.
            tExit.schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000); // 2秒后重置退出标志
        } else {
            // The second press brings up the home screen, then System.exit ends the whole process,
            // not just this activity.
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            System.exit(0);
        }
    }


    // Compares the first count parts of two split versions; positive when a is newer.
    private int compareVersionParts(String[] a, String[] b, int count) {
        // Both arrays need at least count parts. Parts are compared as numbers, so 1.10 against
        // 1.9 returns positive even though "10" sorts before "9" as text.
        for (int i = 0; i < count; i++) {
            // Integer.parseInt throws NumberFormatException for a part that is not a decimal
            // integer, e.g. a part with a letter suffix.
            int result = Integer.compare(Integer.parseInt(a[i]), Integer.parseInt(b[i]));
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    // 创建通知渠道，低于Android O时返回null
    private String createNotificationChannel(String channelID, String channelNAME, int level) {
        // Creating a channel with an id that already exists does not make a duplicate, so calling
        // this for each alarm is harmless.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelID, channelNAME, level);
            manager.createNotificationChannel(channel);
        } else {
            // Below API 26 there are no channels, and null tells the caller so.
            channelID = null;
        }
        return channelID;
    }


    @SuppressLint("ResourceAsColor")
    public void updateAlarmInfo(String dataTime, String alarmAreaName, String alarmElectricName, Integer alarmCode) {

        // Title is area and device joined by two spaces; content is the text HwErrorCode.alarmInfo
        // maps the alarm code to, then two spaces and the time.
        String alarmName = alarmAreaName + "  " + alarmElectricName;
        // Two channels get registered: xszn_1234 here with lights, a red light, vibration and a
        // resource sound, and my_channel_ID from createNotificationChannel, which the notification
        // is actually built on.
        String alarmContent = HwErrorCode.alarmInfo.get(alarmCode) + "  " + dataTime;
        //调用系统的通知栏服务
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //创建一个NotificationChannel的对象,设置通知渠道
        NotificationChannel channel = new NotificationChannel("xszn_1234", "xszn", NotificationManager.IMPORTANCE_HIGH);
        //开启指示灯
        channel.enableLights(true);
        //设置指示灯颜色
        channel.setLightColor(Color.RED);
        //设置震动模式
        channel.enableVibration(true);
        // 设置铃声的uri
        channel.setSound(Uri.parse("android.resource://" + this.getPackageName() + "/2131296256"), null);
        //记得在NotificationManager创建通知渠道
        manager.createNotificationChannel(channel);

        // A click on the notification is delivered as a broadcast to HwNotificationClickReceiver
        // with this custom action.
        Intent intent = new Intent("com.seltano.action.NOTIFICACTION");//设置一个Action名（自定义）
        intent.setClass(this, HwNotificationClickReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent for every alarm
        // and just refreshes its extras.
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        //设置通知渠道id 和名字
        String CHANNEL_ID = createNotificationChannel("my_channel_ID", "my_channel_NAME", NotificationManager.IMPORTANCE_HIGH);

        // The notification carries a count of 1 and the alarm ticker text; posting with id 1
        // replaces the previous alarm notification, so only the newest alarm stays in the status
        // bar.
        Notification notification2 = new Notification.Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.ic_launcher)
                .setTicker(getString(R.string.hw_text_smarthome_alarm_info)).setContentTitle(alarmName)
                .setContentText(alarmContent).setContentIntent(pendingIntent2).setNumber(1).build();
        //通过manager.notify把通知显示到状态栏上
        manager.notify(1, notification2);

    }

    /**
     * Shows the upgrade dialog at 0 of 100, not cancellable, and starts a thread that waits for
     * the receiver's setProgress calls to reach 100.
     */
    public void showProgressDialog() {
//      Progress信息配置，指定进度对话框风格
        gatewayUpdatedProgressDialog.setTitle(getResources().getString(R.string.hw_gateway_update_version_dialog_title));
        gatewayUpdatedProgressDialog.setMessage(getResources().getString(R.string.hw_gateway_update_version_dialog_message));
        gatewayUpdatedProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        //1、设置对话框显示的最大进度
        gatewayUpdatedProgressDialog.setMax(100);
        //2、对话框不可取消
        gatewayUpdatedProgressDialog.setCancelable(false);
        gatewayUpdatedProgressDialog.show(); //*重要：显示Dialog
        //3、设置Progress的初始值
        gatewayUpdatedProgressDialog.setProgress(0);
        //4、子线程轮询进度，到达最大值时提示并关闭对话框
        new Thread() {
            // Polls every 100 ms until the dialog is hidden or progress reads 100. When a sleep
            // ends with progress at max, the UI thread is told once to toast, report success and
            // dismiss, and the next loop check then exits.
            public void run() {
                //循环判断是否到达进度条的最大值
                while (gatewayUpdatedProgressDialog.isShowing() && gatewayUpdatedProgressDialog.getProgress() != 100) {
                    //通过Thread设置一个延时
                    SystemClock.sleep(100);
                    // getMax is 100 here, so this matches the loop's exit value; progress never
                    // exceeds it because the receiver clamps.
                    if (gatewayUpdatedProgressDialog.getProgress() >= gatewayUpdatedProgressDialog.getMax()) {

                        // Toast, fragment and dialog calls must run on the main thread, so they
                        // are posted there from the polling thread.
                        runOnUiThread(new Runnable() {
                                          @Override
                                          public void run() {
                                              Toast.makeText(HwSlidingFrameContent.this,
                                                      getResources().getString(R.string.hw_gateway_update_version_wait), Toast.LENGTH_SHORT).show();
                                              ((HwSystemSettingsFragment) mContent[3]).gatewayUpdateSuccess();

                                              gatewayUpdatedProgressDialog.dismiss();
                                          }
                                      }
                        );
                    }
                }
            }
        }.start();
    }
}
