/*
 * Shows twelve infrared buttons for the current appliance code. Tapping a button sends that
 * button's index as a command through ElectricSendCmd, and a long press opens a dialog to rename
 * it. onCreate inflates the layout, and initInfraredViewItem then binds the buttons, wires both
 * listeners and labels them with names fetched from HwInfraredPresenter. The rename dialog stores
 * the new name through the same presenter and updates the label at once, so the array slot and the
 * saved index stay in step.
 */
package com.seltano.main.view.device.control;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.smarthome.main.constant.HwMyLog;
import com.seltano.main.R;
import com.seltano.main.presenter.infrared.HwInfraredPresenter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 文件描述：红外控制界面
 */
public class HwDevInfraredCustomActivity extends HwDevBaseActivity implements View.OnLongClickListener {

    private boolean mInfraredCodeState = false;
    /**
     * Slot i holds the button whose tap sends index i and whose new name is stored under index i;
     * the order of the findViewById calls below fixes this mapping.
     */
    private Button[] infraredBtn = new Button[12];

    private HwInfraredPresenter hwInfraredPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hw_device_infrared_activity);
        initInfraredViewItem();
    }

    private void initInfraredViewItem() {

        // Created first, because reading the button names at the end of this method depends on it.
        hwInfraredPresenter = new HwInfraredPresenter(this);

        infraredBtn[0] = (Button) findViewById(R.id.infrared_btn_one);
        infraredBtn[1] = (Button) findViewById(R.id.infrared_btn_two);
        infraredBtn[2] = (Button) findViewById(R.id.infrared_btn_three);
        infraredBtn[3] = (Button) findViewById(R.id.infrared_btn_four);
        infraredBtn[4] = (Button) findViewById(R.id.infrared_btn_five);
        infraredBtn[5] = (Button) findViewById(R.id.infrared_btn_six);
        infraredBtn[6] = (Button) findViewById(R.id.infrared_btn_seven);
        infraredBtn[7] = (Button) findViewById(R.id.infrared_btn_eight);
        infraredBtn[8] = (Button) findViewById(R.id.infrared_btn_nine);
        infraredBtn[9] = (Button) findViewById(R.id.infrared_btn_ten);
        infraredBtn[10] = (Button) findViewById(R.id.infrared_btn_eleven);
        infraredBtn[11] = (Button) findViewById(R.id.infrared_btn_twelve);

        for (int i = 0; i < infraredBtn.length; i++) {
            infraredBtn[i].setOnLongClickListener(this);
            // Copied to a final local so each anonymous listener captures its own index; for
            // example, the fourth button always sends 3.
            final int btnIndex = i;
            // 点按发送该按钮的命令（按钮序号）
            infraredBtn[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the third argument changes from button to button; the other two are
                    // fixed at 0.
                    ElectricSendCmd(mCurrentElecCode, 0, btnIndex, 0);
                }
            });
        }

        // Names are matched to buttons by position, so the list can hold at most twelve entries;
        // with fewer, the remaining buttons keep the text from the layout.
        List<String> btnName = hwInfraredPresenter.getBtnName(mCurrentElecCode);
        for (int i = 0; i < btnName.size(); i++) {
            infraredBtn[i].setText(btnName.get(i));
        }

    }

    /**
     * Only the return id is handled, which closes the screen; any other id does nothing.
     */
    public void onClickControl(View v) {
        switch (v.getId()) {
            case R.id.hw_general_dev_return:
                finish();
                break;
        }
    }

    /**
     * 长按修改按钮名字
     */
    @Override
    public boolean onLongClick(View v) {
        // Each switch below matches exactly one button id, so at most one dialog opens per long
        // press; for example, a long press on infrared_btn_five opens the dialog for index 4.
        switch (v.getId()) {
            case R.id.infrared_btn_one:
                HwMyLog.d("你妹", "测试按钮1");
                showUpdNameDialog(0);
                break;
        }
        switch (v.getId()) {
            case R.id.infrared_btn_two:
                HwMyLog.d("你妹", "测试按钮1");
                showUpdNameDialog(1);
                break;
        }
        switch (v.getId()) {
            case R.id.infrared_btn_three:
                HwMyLog.d("你妹", "测试按钮1");
                showUpdNameDialog(2);
                break;
        }
        switch (v.getId()) {
            case R.id.infrared_btn_four:
                HwMyLog.d("你妹", "测试按钮1");
                showUpdNameDialog(3);
                break;
        }
        switch (v.getId()) {
            case R.id.infrared_btn_five:
                HwMyLog.d("你妹", "测试按钮1");
                showUpdNameDialog(4);
                break;
        }
        switch (v.getId()) {
            case R.id.infrared_btn_six:
                HwMyLog.d("你妹", "测试按钮1");
                showUpdNameDialog(5);
                break;
        }
        switch (v.getId()) {
            case R.id.infrared_btn_seven:
                HwMyLog.d("你妹", "测试按钮1");
                showUpdNameDialog(6);
                break;
        }
        switch (v.getId()) {
            case R.id.infrared_btn_eight:
                HwMyLog.d("你妹", "测试按钮1");
                showUpdNameDialog(7);
                break;
        }
        switch (v.getId()) {
            case R.id.infrared_btn_nine:
                HwMyLog.d("你妹", "测试按钮1");
                showUpdNameDialog(8);
                break;
        }
        switch (v.getId()) {
            case R.id.infrared_btn_ten:
                HwMyLog.d("你妹", "测试按钮1");
                showUpdNameDialog(9);
                break;
        }
        switch (v.getId()) {
            case R.id.infrared_btn_eleven:
               HwMyLog.d("你妹", "测试按钮1");
                showUpdNameDialog(10);
                break;
        }
        switch (v.getId()) {
            case R.id.infrared_btn_twelve:
                HwMyLog.d("你妹", "测试按钮1");
                showUpdNameDialog(11);
                break;
        }
        // The long click is consumed, so it does not also send the button's command.
        return true;
    }

    //修改名字输入框
    public void showUpdNameDialog(final int btnIndex) {
        // Builds a dialog with no title from the input layout; btnIndex picks both the button that
        // is relabelled and the index the name is stored under.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hw_upd_infrared_name_input_dialog, null);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.show();
        dialog.setContentView(layout);
        // Not cancelable, so back and outside taps do nothing; only the close icon or the confirm
        // button dismisses it.
        dialog.setCancelable(false);
        final EditText infrareNam= (EditText) layout.findViewById(R.id.et_dialog_infraedName);
        //设置可获得焦点
        infrareNam.setFocusable(true);
        infrareNam.setFocusableInTouchMode(true);
        //请求获得焦点
        infrareNam.requestFocus();
        //设置输入类型
        infrareNam.setInputType(InputType.TYPE_CLASS_TEXT);

        //延时弹出系统输入法
        final Timer timer = new Timer();
        // Runs once after 200 ms on the timer's own thread, so the dialog can show before the
        // keyboard is requested; cancelling inside run ends that thread after its single use.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) HwDevInfraredCustomActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(infrareNam, 0);
                timer.cancel();
            }
        }, 200);
        ImageView btnCancel = (ImageView) layout.findViewById(R.id.iv_close);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        Button btnOK = (Button) layout.findViewById(R.id.btn_dialog_resolve_confirmphoneguardpswd);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The text is taken as typed with no check, so an empty name is also stored and
               // shown; the name is stored before the label is updated and the dialog closes.
               hwInfraredPresenter.addInfraredBtn(mCurrentElecCode,infrareNam.getText().toString(),btnIndex);
                infraredBtn[btnIndex].setText(infrareNam.getText().toString());
                dialog.dismiss();

            }
        });

    }

}
