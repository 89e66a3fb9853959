/*
 * Add-gateway version of HwGatewayIncreaseActivity. It hides the delete button, checks the form
 * and asks the presenter to add a gateway. loginGateway later replaces the password with the
 * HwNet-derived string and logs in. While the matching list entry is offline, it posts a delayed
 * handler message instead. A successful login saves the gateway as the auto gateway and closes
 * with result code 4.
 */
package com.seltano.main.view.gateway;

import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jni.HwNet;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwCustomProgressDialog;

public class HwGatewayAddActivity extends HwGatewayIncreaseActivity {
    
    @Override
    public void initIncrease() {
        ((TextView)findViewById(R.id.currency_top_text)).setText(getString(R.string.hw_gateway_add_btn));
        gatewayBtnDel.setVisibility(View.GONE);
    }

    @Override
    public void saveGateway() {
        // The limit is 15 gateways. At 15 or more a toast is shown and nothing is added.
        if (gatewayPresenter.getGatewayList().size() >= 15) {
            HwProjectUtil.showToast(getApplicationContext(), getString(R.string.hw_gateway_toast_max_len), Toast.LENGTH_SHORT);
        } else {
            String gatewayNames = gatewayName.getText().toString();
            String gatewayPwds = gatewayPwd.getText().toString();
            String gatewayUniques = gatewayUnique.getText().toString();
            // The fields are checked in the order name, password, unique id, and only the first
            // empty one gets its toast.
            if (gatewayNames.equals("")) {
                HwProjectUtil.showToast(getApplicationContext(), getString(R.string.hw_gateway_name_text_not_null), Toast.LENGTH_SHORT);
            } else if (gatewayPwds.equals("")) {
                HwProjectUtil.showToast(getApplicationContext(), getString(R.string.hw_gateway_pwd_text_not_null), Toast.LENGTH_SHORT);
            } else if (gatewayUniques.equals("")) {
                HwProjectUtil.showToast(getApplicationContext(), getString(R.string.hw_gateway_unique_text_not_null), Toast.LENGTH_SHORT);
            } else {
                hwGatewayInfo.setGatewayName(gatewayNames);
                hwGatewayInfo.setGatewayPwd(gatewayPwds);
                hwGatewayInfo.setGatewayId(gatewayUniques);
                hwGatewayInfo.setGatewayBgIndex(galleryPos);
                // A new entry always passes true here, while the edit screen passes true only when
                // the password text changed.
                gatewayPresenter.addGateway(hwGatewayInfo, true);
                // The dialog opens after the add request; the error and login callbacks later
                // dismiss it.
                mProgressDialog = new HwCustomProgressDialog(HwGatewayAddActivity.this, getString(R.string.hw_gateway_wait));
                mProgressDialog.show();
            }
        }
    }

    @Override
    public void loginGateway() {
        if (hwGatewayInfo.getGatewayPwd() != null) {
            // Before the list is searched, the stored password is overwritten with the decimal
            // string of what HwNet.GetStringMmLong returns for its bytes.
            hwGatewayInfo.setGatewayPwd(HwNet.GetStringMmLong(hwGatewayInfo.getGatewayPwd().getBytes())+"");
            for (int i = 0; i < gatewayPresenter.getGatewayList().size(); i++) {
                // Entries are matched by gateway id against the presenter's current list.
                if (hwGatewayInfo.getGatewayId().equals(gatewayPresenter.getGatewayList().get(i).getGatewayId())) {
                    if (!gatewayPresenter.getGatewayList().get(i).isOnLine()) {
                        // When the matching entry is offline, message 2 is posted to mHandler
                        // after 4000 ms, and loginGateway returns without logging in.
                        gatewayLoginSuccess = 1; //添加后登陆的消息发送延时
                        Message msg = mHandler.obtainMessage();
                        msg.what = 2;
                        mHandler.sendMessageDelayed(msg, 4000);
                        // This reads mProgressDialog without a null check, so it relies on
                        // saveGateway having created it. A new dialog is made only when the
                        // current one is not showing.
                        if (!mProgressDialog.isShowing()) {
                            mProgressDialog = new HwCustomProgressDialog(HwGatewayAddActivity.this, getResources().getString(R.string.hw_progress_text_uploading_data));
                            mProgressDialog.show();
                        }
                        return;
                    } else {
                        // When the entry is online, any pending message 2 is removed and the
                        // dialog is dismissed before the login.
                        mHandler.removeMessages(2);
                        if (mProgressDialog != null)
                            mProgressDialog.dismiss();
                    }
                    // The login uses the password stored on the matching list entry in place of
                    // the derived string set above.
                    hwGatewayInfo.setGatewayPwd(gatewayPresenter.getGatewayList().get(i).getGatewayPwd());
                }
            }
            gatewayPresenter.loginGateway(hwGatewayInfo);
        }
    }

    @Override
    public void addGatewaySuccess() {
    }

    @Override
    public void addGatewayError() {
        if (mProgressDialog != null)
            mProgressDialog.dismiss();
        HwProjectUtil.showToast(getApplicationContext(), getString(R.string.hw_gateway_add_error), Toast.LENGTH_SHORT);
    }

    @Override
    public void loginGatewaySuccess() {
        // The auto gateway is saved and the screen closes only if a progress dialog exists.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            gatewayPresenter.saveAutoGateway(hwGatewayInfo, 1);
            setResult(4, getIntent());
            finish();
        }
    }
}
