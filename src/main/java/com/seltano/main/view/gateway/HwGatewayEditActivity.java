/*
 * Edit-gateway version of HwGatewayIncreaseActivity. It loads the entry at the "gatewayPos" intent
 * index, fills the form and locks the id field. Delete asks for confirmation and refuses the
 * gateway whose id matches the local unique id. Save deletes the old entry and adds it again with
 * the form values, and loginGateway then logs in. delType decides whether a finished delete closes
 * the screen, and results go back as code 1 so the list is bound again.
 */
package com.seltano.main.view.gateway;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jni.HwNet;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.common.HwCustomProgressDialog;

public class HwGatewayEditActivity extends HwGatewayIncreaseActivity {

    /**
     * The index into the presenter's gateway list comes from the "gatewayPos" extra, which
     * defaults to 0.
     */
    int gatewayPos;
    int delType = 0;//0为编辑删除，1为编辑编辑
    /**
     * Holds the password text as typed at save. loginGateway compares it with gatewayOldPwds to
     * decide whether to derive a new stored value.
     */
    String gatewayPwds = "";
    /**
     * Holds the entry's stored password as it was before saveGateway changed it.
     */
    String gatewayOldPwds = "";
    /**
     * This is true when the typed password differs from the stored one, and it is passed to
     * addGateway.
     */
    boolean pwdIsEncryption = false;

    @Override
    public void initIncrease() {
        ((TextView) findViewById(R.id.currency_top_text)).setText(getString(R.string.hw_gateway_edit_btn));
        gatewayBtnDel.setVisibility(View.VISIBLE);
        gatewayPos = getIntent().getIntExtra("gatewayPos", 0);
        // An index outside the list throws here.
        hwGatewayInfo = gatewayPresenter.getGatewayList().get(gatewayPos);
        gatewayName.setText(hwGatewayInfo.getGatewayName());
        // The field shows the stored password, so leaving it untouched makes the comparison in
        // saveGateway come out equal.
        gatewayPwd.setText(hwGatewayInfo.getGatewayPwd());
        gatewayUnique.setText(hwGatewayInfo.getGatewayId());
        // The id cannot be edited, so at save gatewayUniques matches the stored id.
        gatewayUnique.setEnabled(false);
        mGatewayGallery.setSelection(hwGatewayInfo.getGatewayBgIndex());
    }

    @Override
    public void delGateway(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getText(R.string.hw_gateway_dialog_title_text));
        builder.setMessage(getResources().getText(R.string.hw_gateway_dialog_message));
        builder.setPositiveButton(getResources().getText(R.string.hw_btn_ok),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When the gateway id equals HwAppConfigManager's local unique id, only a
                        // toast is shown and no delete is requested.
                        if (!HwAppConfigManager.getLocalUniqueId(HwGatewayEditActivity.this).equals(hwGatewayInfo.getGatewayId())) {
                            mProgressDialog = new HwCustomProgressDialog(HwGatewayEditActivity.this, getString(R.string.hw_gateway_wait));
                            mProgressDialog.show();
                            // Sets delType to 0 so that delGatewaySuccess shows the success toast
                            // and closes the screen.
                            delType = 0;
                            gatewayPresenter.delGateway(hwGatewayInfo.getGatewayId());
                        } else
                            HwProjectUtil.showToast(getApplicationContext(), getResources().getString(R.string.hw_gateway_toast_can_not_delete_host), Toast.LENGTH_SHORT);
                    }
                }
        ).setNegativeButton(getResources().getText(R.string.hw_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void saveGateway() {
        String gatewayNames = gatewayName.getText().toString();
        gatewayPwds = gatewayPwd.getText().toString();
        String gatewayUniques = gatewayUnique.getText().toString();
        if (gatewayNames.equals("")) {
            HwProjectUtil.showToast(getApplicationContext(), getString(R.string.hw_gateway_name_text_not_null), Toast.LENGTH_SHORT);
        } else if (gatewayPwds.equals("")) {
            HwProjectUtil.showToast(getApplicationContext(), getString(R.string.hw_gateway_pwd_text_not_null), Toast.LENGTH_SHORT);
        } else if (gatewayUniques.equals("")) {
            HwProjectUtil.showToast(getApplicationContext(), getString(R.string.hw_gateway_unique_text_not_null), Toast.LENGTH_SHORT);
        } else {
            mProgressDialog = new HwCustomProgressDialog(HwGatewayEditActivity.this, getString(R.string.hw_gateway_wait));
            mProgressDialog.show();
            // Set before the delete request so delGatewaySuccess ignores this delete and the screen
            // stays open for the add and login. The fields are checked first, so an empty field
            // leaves the gateway as it was.
            delType = 1;
            gatewayPresenter.delGateway(hwGatewayInfo.getGatewayId());
            // The old password is captured before the branch below can overwrite it.
            gatewayOldPwds = hwGatewayInfo.getGatewayPwd();
            // If the stored value is "abc" and "abc" is typed, the flag stays false and the value
            // is kept. If "xyz" is typed, the flag is true and the entry now holds "xyz" as plain
            // text until loginGateway derives it.
            if (gatewayPwds.equals(hwGatewayInfo.getGatewayPwd())) {
                pwdIsEncryption = false;
            } else {
                pwdIsEncryption = true;
                hwGatewayInfo.setGatewayPwd(gatewayPwds);
            }
            hwGatewayInfo.setGatewayName(gatewayNames);
            hwGatewayInfo.setGatewayId(gatewayUniques);
            hwGatewayInfo.setGatewayBgIndex(galleryPos);
            // The add request is sent after the delete request, with the flag telling the
            // presenter whether the password is new.
            gatewayPresenter.addGateway(hwGatewayInfo, pwdIsEncryption);
        }
    }

    @Override
    public void loginGateway() {
        if (hwGatewayInfo.getGatewayPwd() != null) {
            for (int i = 0; i < gatewayPresenter.getGatewayList().size(); i++) {
                if (hwGatewayInfo.getGatewayId().equals(gatewayPresenter.getGatewayList().get(i).getGatewayId())) {
                    // When the matching entry is offline, message 2 is posted after 2000 ms, the
                    // dialog is replaced and the method returns without logging in.
                    if (!gatewayPresenter.getGatewayList().get(i).isOnLine()) {
                        gatewayLoginSuccess = 1; //编辑后登录的消息发送延时
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        mHandler.sendMessageDelayed(msg, 2000);
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                        mProgressDialog = new HwCustomProgressDialog(HwGatewayEditActivity.this, getResources().getString(R.string.hw_progress_text_uploading_data));
                        mProgressDialog.show();
                        return;
                    } else {
                        mHandler.removeMessages(2);
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                    }
                }
            }
            // A new value is derived only when the typed password differs from the old one;
            // otherwise the stored value is sent unchanged.
            if (!gatewayPwds.equals(gatewayOldPwds)) {
                System.out.println("网关登录2：");
                hwGatewayInfo.setGatewayPwd(HwNet.GetStringMmLong(gatewayPwds.getBytes())+""); //重新加密  直接覆盖原值。
            } else
                System.out.println("网关登录1：");
            gatewayPresenter.loginGateway(hwGatewayInfo);
        }
    }

    @Override
    public void delGatewaySuccess() {
        // A delete with delType 1 is the first half of an edit and is ignored here.
        if (delType != 1) {
            if (mProgressDialog != null)
                mProgressDialog.dismiss();
            HwProjectUtil.showToast(getApplicationContext(), getString(R.string.hw_gateway_del_success), Toast.LENGTH_SHORT);
            HwMyLog.d(HwMyLog.gatewayLog, "删除网关成功！！！！！！！！ ");
            setResult(1, getIntent());
            finish();
        }

    }

    @Override
    public void addGatewaySuccess() {
    }

    @Override
    public void loginGatewaySuccess() {
        // Result code 1 makes HwGatewayActivity bind its list again.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            gatewayPresenter.saveAutoGateway(hwGatewayInfo, 1);
            setResult(1, getIntent());
            finish();
        }
    }

    @Override
    public void loginGatewayError() {
        // A login error still closes the screen with result code 1, so the list shows the re-added
        // entry.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        setResult(1, getIntent());
        finish();
    }

    @Override
    public void delGatewayError() {
        // On a delete error the screen stays open and only a toast is shown.
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        HwProjectUtil.showToast(getApplicationContext(), getString(R.string.hw_gateway_del_error), Toast.LENGTH_SHORT);
    }

    @Override
    public void addGatewayError() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        HwProjectUtil.showToast(getApplicationContext(), getString(R.string.hw_gateway_add_error), Toast.LENGTH_SHORT);
    }
    
}
