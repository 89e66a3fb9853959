/*
 * Builds the system settings screen and handles what it starts: other settings activities, an app
 * update check with an APK download, a gateway firmware update prompt, and account logout.
 * onCreateView inflates the layout and calls initView, which finds the views, creates both dialogs
 * and registers this fragment as the one click listener for every row. The hosting code must call
 * setCurrentVersion and showUpdatedDialog only after initView has run, because both use views or
 * dialogs created there. showUpdatedDialog stores the offered version and file name, and the
 * firmware dialog's buttons read those fields later. A confirmed firmware update sets
 * isGatewayUpdate, which stays true until gatewayUpdateSuccess is called.
 */
package com.seltano.main.view.systemsettigs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.pgyer.pgyersdk.callback.CheckoutVersionCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.HwSendData;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.App;
import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.common.HwAppPreference;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.common.HwGatewayUpdatedDialog;
import com.seltano.main.utils.DownloadUtil;
import com.seltano.main.utils.SharedPreferencesUtil;
import com.seltano.main.utils.appupdatedialog.AppUpdateProgressDialog;
import com.seltano.main.view.backup.HwGatewayBackupActivity;
import com.seltano.main.view.gatewayrestore.HwGatewayRestoreActivity;
import com.seltano.main.view.slave.HwSlaveListFragment;
import com.seltano.main.view.user.HwUpdUserPwd;
import com.seltano.main.view.xiaobai.HwXiaoBaiCreateQRImage;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for all rows and for the logout button, and onClick picks the action
 * by view id.
 */
public class HwSystemSettingsFragment extends Fragment implements View.OnClickListener{

    TextView titleName;
    Context mContext;
    private View frameView;

    private RelativeLayout mRepeaterList;
    private RelativeLayout mChangePassword;
    private RelativeLayout mXiaoBai;
    private RelativeLayout mGatewayBackup;
    private RelativeLayout mGatewayRestore;

    private RelativeLayout mUserFeedback;   //意见反馈
    private RelativeLayout mSoftwareUpdate; //软件更新
    private TextView mGatewayUpdateVersion; //网关固件版本号
    private TextView mAppVersion; //app版本号
    private String currentVersion;
    /**
     * Filled by showUpdatedDialog and read by the Ignore and Yes callbacks of the firmware dialog,
     * so that method must run before those buttons are used.
     */
    private String upDateVersion;   //网关最新版本号
    private String updateVersionFileName;   //网关最新版本文件名
    private Button mLogOutUserBtn;    //注销账户

    /**
     * Set to true once the user confirms a firmware update, exposed through isGatewayUpdate(), and
     * reset only by gatewayUpdateSuccess().
     */
    boolean isGatewayUpdate = false;

    /**
     * Null until the first Yes click on the firmware dialog, and replaced on each later Yes, which
     * is why dismissCustomProgressDialog checks for null.
     */
    HwCustomProgressDialog hwCustomProgressDialog;

    //主机固件更新提示框
    private HwGatewayUpdatedDialog hwGatewayUpdatedDialog;

    //app更新进度框
    private AppUpdateProgressDialog appUpdateDialog = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        frameView = inflater.inflate(R.layout.hw_systemsettings_activity, null);
        // Runs before the view is returned, so the fields and dialogs exist before any public
        // method of this fragment can use them.
        initView(frameView);
        return frameView;
    }


    public void initView(View view) {
        // The hosting activity serves as the context for the dialogs, toasts, preferences and
        // download callbacks below.
        mContext = getActivity();
        // Hides the save button of the shared blue title bar, since this screen has nothing to
        // save.
        view.findViewById(R.id.currency_blue_top_save).setVisibility(View.GONE);
        titleName = (TextView) view.findViewById(R.id.currency_blue_top_text);
        titleName.setText(R.string.hw_left_menu_system_settings);

        //中继器列表
        mRepeaterList = (RelativeLayout) view.findViewById(R.id.system_slave_list);
        //修改密码
        mChangePassword = (RelativeLayout) view.findViewById(R.id.system_change_password);
        //小白控制
        mXiaoBai = (RelativeLayout) view.findViewById(R.id.system_xiaobai_control);
        //网关备份
        mGatewayBackup = (RelativeLayout) view.findViewById(R.id.system_gateway_backup);
        //网关恢复
        mGatewayRestore = (RelativeLayout) view.findViewById(R.id.system_gateway_restore);
        //意见反馈
        mUserFeedback = (RelativeLayout) view.findViewById(R.id.system_feedback);
        //软件更新
        mSoftwareUpdate = (RelativeLayout) view.findViewById(R.id.system_updata);
        //主机版本号
        mGatewayUpdateVersion = (TextView) view.findViewById(R.id.hw_left_menu_gateway_updata_version);
        //注销账户
        mLogOutUserBtn = (Button) view.findViewById(R.id.hw_logout_username_btn);

        //手机app版本
        mAppVersion = (TextView) view.findViewById(R.id.hw_left_menu_app_updata_version);
        try {
            // Prefixes the installed versionName with "v", so "1.2.3" is shown as "v1.2.3"; if the
            // package lookup throws, the text stays as the layout defines it.
            mAppVersion.setText("v" + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Creates the single progress dialog that every download started from appUpdate reuses;
        // the field holds it, so the return value can be ignored.
        AppUpdateDialog();

        mRepeaterList.setOnClickListener(this);
        mChangePassword.setOnClickListener(this);
        mXiaoBai.setOnClickListener(this);
        mGatewayBackup.setOnClickListener(this);
        mGatewayRestore.setOnClickListener(this);
        mUserFeedback.setOnClickListener(this);
        mSoftwareUpdate.setOnClickListener(this);

        mLogOutUserBtn.setOnClickListener(this);

        //弹出提示框
        hwGatewayUpdatedDialog = new HwGatewayUpdatedDialog(getActivity());
        // No only closes the dialog and records nothing.
        hwGatewayUpdatedDialog.setNoOnclickListener(getString(R.string.hw_gateway_update_dialog_btn_no), new HwGatewayUpdatedDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                hwGatewayUpdatedDialog.dismiss();
            }
        });
        hwGatewayUpdatedDialog.setIgnoreOnclickListener(getString(R.string.hw_gateway_update_dialog_btn_ignore), new HwGatewayUpdatedDialog.onIgnoreOnclickListener() {
            @Override
            public void onIgnoreClick() {
                Map<String, String> updateVersionMap = new HashMap<String, String>();
                // The map holds one entry keyed by the local unique id with the trimmed version,
                // so " 2.0.1 " is stored as "2.0.1" under the key "shareUpdatedVersion".
                updateVersionMap.put(HwAppConfigManager.getLocalUniqueId(mContext), upDateVersion.trim());
                SharedPreferencesUtil.putHashMapData(mContext, "shareUpdatedVersion", updateVersionMap);
                //忽略版本提醒，防止反复提醒，只做记录不准备版本更新,然后把记录的版本号标记为已忽略
                hwGatewayUpdatedDialog.dismiss();
            }
        });

        hwGatewayUpdatedDialog.setYesOnclickListener(getString(R.string.hw_gateway_update_dialog_btn_ok), new HwGatewayUpdatedDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Builds a one-field JSON string, so a file name of fw_2.0.bin gives
                // {"HostUpdFile":"fw_2.0.bin"}.
                String hostUdpInfo = "{\"HostUpdFile\":\"" + updateVersionFileName + "\"}";
                HwMyLog.d(HwMyLog.dataLog, "主机升级Json：" + hostUdpInfo);
                // The JSON bytes, in the platform default charset, are framed by backSendCmdByte
                // together with the byte 28, and the frame goes to SendCmd with 8000 as given.
                HwSendData.SendCmd(HwProjectUtil.backSendCmdByte(hostUdpInfo.getBytes(), (byte) 28), 8000);
                // Set before the progress dialog appears, so callers polling isGatewayUpdate() can
                // tell that an update command was sent.
                isGatewayUpdate = true;
                //发送指令升级主机,弹出进度条
                dismissUpdatedDialog();
                // A new progress dialog is made on each confirmation, and
                // dismissCustomProgressDialog closes only the most recent one.
                hwCustomProgressDialog = new HwCustomProgressDialog(mContext, getResources().getString(R.string.hw_loading_data));
                hwCustomProgressDialog.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A single Intent is shared by all branches: each case sets its target class, and the
        // default case leaves it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.system_slave_list://中继器列表
                intent.setClass(getContext(), HwSlaveListFragment.class);
                startActivity(intent);
                break;
            case R.id.system_change_password://修改密码
                intent.setClass(getContext(), HwUpdUserPwd.class);
                // Passes the stored account user name as "phone" and the fixed flag 2 to the
                // password screen.
                intent.putExtra("phone", HwAppConfigManager.getAccountUserName(getActivity()));
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            case R.id.system_xiaobai_control://小白控制
                intent.setClass(getContext(), HwXiaoBaiCreateQRImage.class);
                startActivity(intent);
                break;
            case R.id.system_gateway_backup://网关备份
                intent.setClass(getContext(), HwGatewayBackupActivity.class);
                startActivity(intent);
                break;
            case R.id.system_gateway_restore://网关恢复
                intent.setClass(getContext(), HwGatewayRestoreActivity.class);
                startActivity(intent);
                break;
            case R.id.system_updata://软件更新
                // The software update row starts the SDK check instead of opening an activity.
                appUpdate();
                break;
            case R.id.hw_logout_username_btn://注销账户
                showSettingDesDialog(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * 设置当前网关版本号
     */
    public void setCurrentVersion(String currentVersion) {
        // Needs initView to have run, since it writes to the version TextView; "3.1" is shown as
        // "v3.1".
        this.currentVersion = currentVersion;
        mGatewayUpdateVersion.setText("v" + currentVersion);
    }

    // Toggle the sliding menu
    public void onCurrencyLeftMenu() {
        ((SlidingFragmentActivity) getActivity()).getSlidingMenu().toggle();
    }

    /**
     * 显示更新版本提示
     */
    public void showUpdatedDialog(String updatedVersion, String updatedVersionFileName) {
        // Stored here so the Ignore and Yes button callbacks can use the offered version and file
        // name.
        this.upDateVersion = updatedVersion;
        this.updateVersionFileName = updatedVersionFileName;
        // The message is the dialog text followed by " v" and the version, for example "...
        // v2.0.1".
        hwGatewayUpdatedDialog.setMessage(getString(R.string.hw_gateway_update_dialog_message) + " v" + upDateVersion);
        hwGatewayUpdatedDialog.show();
    }

    public void dismissUpdatedDialog() {
        hwGatewayUpdatedDialog.dismiss();
    }

    public void dismissCustomProgressDialog() {
        // Nothing to dismiss until a Yes click has created the progress dialog.
        if (hwCustomProgressDialog != null) {
            hwCustomProgressDialog.dismiss();
        }
    }

    public boolean isGatewayUpdate() {
        return isGatewayUpdate;
    }

    public void gatewayUpdateSuccess() {
        // Called from outside once the gateway reports success, and it clears the flag that the
        // Yes click set.
        isGatewayUpdate = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * APP更新
     */
    private void appUpdate() {
        // The check runs asynchronously, so either callback can arrive after the fragment has been
        // detached.
        PgyerSDKManager.checkSoftwareUpdate(getActivity(), new CheckoutVersionCallBack() {
            @Override
            public void onSuccess(final CheckSoftModel model) {
                // Returning when the fragment is not attached keeps getContext, getResources and
                // getString from being called while detached.
                if (!isAdded()) {
                    return;
                }
                HwMyLog.d(HwMyLog.dataLog, "hhhhhh");
                //网络请求成功后的回调
                new AlertDialog.Builder(getContext()).
                        setTitle(getResources().getString(R.string.hw_left_menu_updata) + " " + model.buildVersion)
                        .setMessage("\n" + model.buildUpdateDescription)
                        .setPositiveButton(getResources().getString(R.string.hw_btn_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Shows the progress dialog built in initView before the download
                                // begins, and onDownloading then updates it.
                                appUpdateDialog.show();
                                //点击确认按钮后开始下载更新apk
                                DownloadUtil.get().download(mContext, model.downloadURL, mContext.getExternalFilesDir(null).getAbsolutePath() + "/SmartDownload/", new DownloadUtil.OnDownloadListener() {
                                    @Override
                                    public void omDownloadingStart() {
                                        HwMyLog.d(HwMyLog.dataLog, "开始下载");
                                    }

                                    @Override
                                    public void onDownloadSuccess() {
                                        HwMyLog.d(HwMyLog.dataLog, "下载完成了");
                                        // Closes the progress dialog once the download has
                                        // finished.
                                        if (appUpdateDialog != null) {
                                            appUpdateDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onDownloading(int progress) {
                                        HwMyLog.d(HwMyLog.dataLog, "下载进度progress:" + progress);
                                        // Passes each progress value from DownloadUtil straight to
                                        // the dialog.
                                        appUpdateDialog.setProgress(progress);
                                    }

                                    @Override
                                    public void onDownloadFailed() {
                                        HwMyLog.d(HwMyLog.dataLog, "下载失败：");
                                        // On failure the dialog is closed and a toast reports the
                                        // failed download.
                                        appUpdateDialog.dismiss();
                                        Toast.makeText(mContext, getString(R.string.hw_custom_toast_app_download_failed), Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        }).setNegativeButton(getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }

            @Override
            public void onFail(String error) {
                // Guards for the same reason as onSuccess, because the toast text comes from
                // getString.
                if (!isAdded()) {
                    return;
                }
                //网络请求失败后的回调
                HwMyLog.d(HwMyLog.dataLog, "检查版本失败： " + error);
                Toast.makeText(mContext, getString(R.string.hw_left_menu_reset_soft_update_old), Toast.LENGTH_SHORT).show();
            }
        });
        // Set as soon as the request has been started, before either callback runs and whatever
        // its result.
        App.isLCheckUpdate = true;
    }

    /**
     * 创建app更新进度框，下载中拦截返回键
     */
    private AppUpdateProgressDialog AppUpdateDialog() {
        appUpdateDialog = new AppUpdateProgressDialog(mContext);
        appUpdateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                // Consumes only back key events with repeat count 0 and shows a toast, so the
                // dialog stays open while downloading; other keys are passed through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    Toast.makeText(mContext, getString(R.string.hw_custom_app_update_downloading), Toast.LENGTH_SHORT).show();
                    result = true;
                }
                return result;
            }
        });
        return appUpdateDialog;
    }

    /**
     * 注销dialog
     */
    public void showSettingDesDialog(Context context) {
        // The logout layout is inflated on its own and becomes the content of a plain Dialog
        // without a title.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.hw_login_out_account_dialog, null);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(layout);

        // Not cancelable, so the back key and outside touches do nothing; only the two buttons
        // close it.
        dialog.setCancelable(false);
        Button btnCancel = (Button) layout.findViewById(R.id.iv_close);
        btnCancel.setText(R.string.hw_btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Button btnOK = (Button) layout.findViewById(R.id.iv_ok);
        btnOK.setText("注销账户并退出APP");
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //(1)全局保存退出登录的账户名称，以便回显使用
                HwAppPreference.setStringData(context, "logout_user_name", HwAppConfigManager.getAccountUserName(getActivity()));
                //(2)清除最后登入网关信息，清除最后登录账户用户名和密码
                HwAppConfigManager.saveLocal(getActivity(), "", "", false, "", 0);
                HwAppConfigManager.saveAccount(getActivity(), "", "", false);

                //(3)退出程序到后台
                Intent i = new Intent(Intent.ACTION_MAIN);
                // A HOME category intent with NEW_TASK brings the launcher to the front just
                // before System.exit ends the process.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
                //(4)完全杀死进程
                System.exit(0);
            }
        });
    }
}
