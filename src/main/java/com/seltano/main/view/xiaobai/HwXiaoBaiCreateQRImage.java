/*
 * Screen that turns Wi-Fi credentials, account credentials and a gateway id and password into a QR
 * code shown in an image view. onCreate inflates the layout and then initView, which binds the
 * views, creates the gateway presenter, prefills the Wi-Fi name from the current network and the
 * account fields from stored config, and attaches the click handlers. The generate button checks
 * six fields in turn, packs them into JSON through ZXingUtils and renders that JSON as a bitmap. A
 * list dialog built from the presenter's gateway list fills in the gateway id field when an entry
 * is tapped.
 */
package com.seltano.main.view.xiaobai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.sinping.iosdialog.dialog.entity.DialogMenuItem;
import com.sinping.iosdialog.dialog.listener.OnOperItemClickL;
import com.sinping.iosdialog.dialog.widget.NormalListDialog;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.presenter.gateway.HwGatewayPresenter;
import com.seltano.main.utils.ProjectUtils;
import com.seltano.main.utils.ZXingUtils;
import com.seltano.main.view.HwBaseActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建自定义二维码
 */

public class HwXiaoBaiCreateQRImage extends HwBaseActivity {
    Context mContext;
    private ImageView mQRImage;
    private Button mCreateQrImage;
    private EditText mEdWifiName,mEdWifiPwd,mEdUserName,mEdUserPwd;
    private EditText gatewayUnique,gatewayPwd;
    private RelativeLayout mQrSeachGateway;
    private RelativeLayout mRefreshWifi;
    /**
     * Created in initView; its gateway list backs both the selection dialog and the id written
     * into the gateway field.
     */
    public HwGatewayPresenter gatewayPresenter;

    /**
     * Read from HwAppConfigManager in initView and used only to prefill the two account fields,
     * which the user may still edit.
     */
    String mUserName,mUserPwd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_xiaobai_create_qr_image);
        // Must follow setContentView, because every findViewById in initView resolves against the
        // layout inflated there.
        initView();
    }

    public void initView(){
        mContext = this;
        // Built before the listeners are attached, so the search and dialog handlers never see it
        // unset.
        gatewayPresenter = new HwGatewayPresenter(this);
        mEdWifiName =(EditText)findViewById(R.id.hw_xiaobai_wifi_name);
        mEdWifiPwd =(EditText)findViewById(R.id.hw_xiaobai_wifi_pwd);
        mEdUserName =(EditText)findViewById(R.id.hw_xiaobai_user_name);
        mEdUserPwd =(EditText)findViewById(R.id.hw_xiaobai_user_pwd);
        gatewayUnique =(EditText)findViewById(R.id.gateway_unique);
        gatewayPwd =(EditText)findViewById(R.id.hw_xiaobai_gateway_pwd);
        mQRImage=(ImageView)findViewById(R.id.QR_image);
        mCreateQrImage=(Button)findViewById(R.id.Qr_generate_image);
        mQrSeachGateway =(RelativeLayout)findViewById(R.id.qr_search_gateway);
        mRefreshWifi =(RelativeLayout)findViewById(R.id.hw_xiaobai_refresh_wifi);
        mUserName= HwAppConfigManager.getAccountUserName(HwXiaoBaiCreateQRImage.this);
        mUserPwd= HwAppConfigManager.getAccountUserPwd(HwXiaoBaiCreateQRImage.this);
        String ssid= ProjectUtils.getWifiName(HwXiaoBaiCreateQRImage.this);
        // Every double quote is removed, so a name returned as "HomeNet" with its quotes is shown
        // as HomeNet.
        mEdWifiName.setText(ssid.replace("\"",""));
        mEdUserName.setText(mUserName);
        mEdUserPwd.setText(mUserPwd);
        mCreateQrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fields are checked in a fixed order: Wi-Fi name, Wi-Fi password, user name, user
                // password, gateway id, gateway password. The first empty one shows its own toast
                // and stops, and text made only of spaces counts as filled.
                if (mEdWifiName.getText().toString() !=null && !mEdWifiName.getText().toString().equals("")){

                    if (mEdWifiPwd.getText().toString() !=null && !mEdWifiPwd.getText().toString().equals("")){

                        if (mEdUserName.getText().toString() != null && !mEdUserName.getText().toString().equals("")){
                            if (mEdUserPwd.getText().toString() == null || mEdUserPwd.getText().toString().equals("")){
                                HwProjectUtil.showToast(mContext, getResources().getString(R.string.hw_xiaobai_wifi_not_userpwd_null),Toast.LENGTH_SHORT);
                                return;
                            }else {
                                if (gatewayUnique.getText().toString() != null && !gatewayUnique.getText().toString().equals("")){
                                    if (gatewayPwd.getText().toString() != null && !gatewayPwd.getText().toString().equals("")){ //判断gateway密码是否为空
                                        // If createJson throws, the trace is printed and qrText
                                        // stays null, and String.valueOf then encodes the text
                                        // "null" instead of the credentials.
                                        JSONObject qrText = null;
                                        try {
                                            qrText = ZXingUtils.createJson(mEdWifiName.getText().toString(),mEdWifiPwd.getText().toString(),mEdUserName.getText().toString(),mEdUserPwd.getText().toString(),gatewayUnique.getText().toString(),gatewayPwd.getText().toString());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        // The QR bitmap is requested at 800 by 800 pixels and
                                        // replaces any image shown earlier.
                                        Bitmap image = ZXingUtils.createQRImage(String.valueOf(qrText),800,800); //创建二维码
                                        mQRImage.setImageBitmap(image);  //将bitmap设置到imageview上
                                    }else {
                                        HwProjectUtil.showToast(mContext, getResources().getString(R.string.hw_xiaobai_wifi_not_gatewaypwd_null),Toast.LENGTH_SHORT);
                                    }
                                }else {
                                    HwProjectUtil.showToast(mContext, getResources().getString(R.string.hw_xiaobai_wifi_not_gatewayid_null),Toast.LENGTH_SHORT);
                                }

                            }
                        }else {
                            HwProjectUtil.showToast(mContext, getResources().getString(R.string.hw_xiaobai_wifi_not_user_null),Toast.LENGTH_SHORT);
                        }
                    }else {
                        HwProjectUtil.showToast(mContext, getResources().getString(R.string.hw_xiaobai_wifi_not_pwd),Toast.LENGTH_SHORT);
                    }
                }else {
                    HwProjectUtil.showToast(mContext, getResources().getString(R.string.hw_xiaobai_wifi_not_null),Toast.LENGTH_SHORT);
                }
            }
        });

        mQrSeachGateway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the gateway picker, which reads the presenter's list as it stands at that
                // moment.
                NormalListDialogCustomAttr();
            }
        });

        mRefreshWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-reads the current network name, so a user who switched networks can update
                // the field without reopening the screen.
                String ssid= ProjectUtils.getWifiName(HwXiaoBaiCreateQRImage.this);
                // Like the initial fill, every double quote character is removed from the name.
                mEdWifiName.setText(ssid.replace("\"",""));
            }
        });

    }

    /**
     * 搜索网关
     */
    public void onQRSearchGateway(View view){
        // The View parameter matches the signature Android expects for click handlers named in
        // layout XML.
        gatewayPresenter.searchGateway();
    }
    /**
     * 自定义属性的对话框
     */
    public void NormalListDialogCustomAttr() {
        // One item per gateway, in list order, so dialog position i matches
        // getGatewayList().get(i); an empty list gives a dialog with only its title.
        final ArrayList<DialogMenuItem> testItems = new ArrayList<>();
        for (int i = 0; i < gatewayPresenter.getGatewayList().size(); i++) {
            testItems.add(new DialogMenuItem(gatewayPresenter.getGatewayList().get(i).getGatewayName(), R.drawable.hw_none));
        }

        final NormalListDialog dialog = new NormalListDialog(HwXiaoBaiCreateQRImage.this, testItems);
        // Tapping outside closes the dialog and leaves the gateway id field unchanged.
        dialog.setCanceledOnTouchOutside(true);
        dialog.title(getResources().getString(R.string.hw_gateway_dialog_add_select))
                .titleTextSize_SP(18)
                .titleBgColor(Color.parseColor("#409ED7"))

                .itemPressColor(Color.parseColor("#85D3EF"))
                .itemTextColor(Color.parseColor("#303030"))
                .itemTextSize(14)

                .cornerRadius(0.f)
                .widthScale(0.80f)
                .show(R.style.myDialogAnim);

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is read again at click time, so the chosen id is correct only while the
                // list keeps the order it had when the dialog was built.
                gatewayUnique.setText(gatewayPresenter.getGatewayList().get(position).getGatewayId());
                dialog.dismiss();
            }
        });
    }

    /**
     * Finishing the activity returns to the previous screen, and nothing entered here is saved.
     */
    public void onReturn(View view){
        finish();
    }
}
