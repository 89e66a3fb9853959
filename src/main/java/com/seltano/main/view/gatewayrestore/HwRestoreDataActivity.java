/*
 * Lets the user choose a gateway from an action sheet and then one of its backup folders from
 * radio buttons. gatewayNameDialog lists every gateway name plus a trailing edit label. Picking a
 * gateway stores its id, shows its name and calls getFileDir, which lists the entries under
 * App.fileAddress + "/HwSmartHome" whose names contain that id. Checking a radio button stores its
 * text in restoreFileName.
 */
package com.seltano.main.view.gatewayrestore;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sinping.iosdialog.dialog.listener.OnOperItemClickL;
import com.sinping.iosdialog.dialog.widget.ActionSheetDialog;
import com.smarthome.main.model.bean.HwGatewayInfo;
import com.seltano.main.App;
import com.seltano.main.R;
import com.seltano.main.presenter.gateway.HwGatewayPresenter;
import com.seltano.main.view.HwBaseActivity;

import java.io.File;

/**
 * 主机恢复信息类
 *
 */
public class HwRestoreDataActivity extends HwBaseActivity {

    HwGatewayPresenter hwGatewayPresenter;
    LinearLayout fileSelectLinear;
    TextView restoreGatewayName;
    /**
     * Both stay empty until a choice is made; restoreFileName is reset whenever the folder list is
     * rebuilt.
     */
    String restoreFileName = "";
    String restoreGatewayId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_restore_data_activity);
        init();
    }

    public void init(){
        hwGatewayPresenter = new HwGatewayPresenter(this);
        restoreGatewayName = (TextView) findViewById(R.id.restore_gateway_name);
        ((TextView)findViewById(R.id.currency_top_text)).setText(getString(R.string.hw_gateway_add_btn));

        fileSelectLinear = (LinearLayout) findViewById(R.id.file_select);

    }

    //点击选择主机恢复
    @SuppressLint("SdCardPath")
    public void gatewayNameDialog(View v) {
        // One slot more than there are gateways: with 3 gateways the array holds 4 items, and
        // index 3 gets the edit label.
        final String[] stringItems = new String[hwGatewayPresenter.getGatewayList().size() + 1];//比主机个数多一项，用于最后的编辑按钮
        for (int i = 0; i < hwGatewayPresenter.getGatewayList().size() + 1; i++) {
            if (i == hwGatewayPresenter.getGatewayList().size()) {
                stringItems[i] = (getResources().getString(R.string.hw_gateway_edit_btn));
            } else {
                stringItems[i] = hwGatewayPresenter.getGatewayList().get(i).getGatewayName();
            }
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.title(getString(R.string.hw_gateway_list) + "\r\n" + getString(R.string.hw_gateway_list_hint)).titleTextSize_SP(14.5f).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {//显示查找的主机列表

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the trailing edit item, whose position equals the gateway count, only
                // closes the sheet.
                if (position >= hwGatewayPresenter.getGatewayList().size()) {
                    dialog.dismiss();
                    return;
                }
                restoreGatewayId = hwGatewayPresenter.getGatewayList().get(position).getGatewayId();
                getFileDir(App.fileAddress + "/HwSmartHome",restoreGatewayId);
                restoreGatewayName.setText(hwGatewayPresenter.getGatewayList().get(position).getGatewayName());
                dialog.dismiss();
            }
        });
    }

    /**
     * Matching is a substring test, so any entry whose name contains the gateway id anywhere is
     * offered. If listFiles returns null, as it does for a path that is not a directory,
     * files.length throws, the catch swallows it, and the container stays empty because it was
     * already cleared.
     */
    public void getFileDir(String filePath,String gatewayId) {
        try {
            File f = new File(filePath);
            File[] files = f.listFiles();// 列出所有文件夹
            fileSelectLinear.removeAllViews();
            restoreFileName = "";
            // Radio buttons in one group allow a single checked entry at a time.
            RadioGroup group = new RadioGroup(this);// 创建单选组
            for (int i = 0; i < files.length; i++) {
                System.out.println(files[i].getName());
                if(files[i].getName().contains(gatewayId)){
                    RadioButton tempButton = new RadioButton(this);
                    tempButton.setPadding(0, 0, 0, 0);
                    tempButton.setText(files[i].getName());
                    group.addView(tempButton);// 向单选组添加数据
                }
            }
            group.setOnCheckedChangeListener(mylistener);// 为组绑定一个监听器
            fileSelectLinear.addView(group);// 通过线性布局显示单选组
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    RadioGroup.OnCheckedChangeListener mylistener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The checked button is found by its id through the activity's view tree, and its
            // label becomes the chosen file name.
            RadioButton radioButton = (RadioButton) findViewById(group
                    .getCheckedRadioButtonId());
            restoreFileName = radioButton.getText().toString();
        }
    };

    /**
     * Takes a View so it can serve as a click handler; it just closes the screen.
     */
    public void onBack(View v){
        finish();
    }
}
