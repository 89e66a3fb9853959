/*
 * Sets up a device's network by sound wave. It shows the phone's current Wi-Fi SSID, takes a
 * password, and has JdPlayNetConfigPresenter send both when the button is tapped. The presenter
 * reports back through callbacks: the sound start opens a wait dialog, the end closes it, success
 * opens the music resource screen and closes this one, and failure shows a toast.
 */
package com.garrafen.opensdk.jdplay.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garrafen.support.jdplay.sdk.JdPlayNetConfigContract;
import com.garrafen.support.jdplay.sdk.JdPlayNetConfigPresenter;
import com.seltano.main.R;

public class JdSoundWaveActivity extends BaseActivity implements JdPlayNetConfigContract.View {
    private static final String TAG = JdSoundWaveActivity.class.getSimpleName();
    private TextView mTextViewSSID;
    private EditText mPwd;
    private Button mSoundStart;
    private JdPlayNetConfigPresenter mJdPlayNetConfigPresenter;

    /*brief 获取wifi ssid*/
    public static String getWIFISSID(Context cont) {
        WifiManager wm = (WifiManager) cont.getSystemService(Context.WIFI_SERVICE);
        WifiInfo winfo = wm.getConnectionInfo();
        String s = winfo.getSSID();
        // Only the first character is checked; when it is a quote, the last character is dropped
        // as well.
        if (s.startsWith("\"")) {
            s = s.substring(1, s.length() - 1);
        }
        return s;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jdplay_activity_soundwave);
        mJdPlayNetConfigPresenter = new JdPlayNetConfigPresenter(this,this);
        mTextViewSSID = (TextView) findViewById(R.id.ssid);
        mPwd = (EditText) findViewById(R.id.passwd);
        mSoundStart = (Button) findViewById(R.id.toggle_play);
        mSoundStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SSID is read again at tap time rather than taken from the text view, so it
                // matches the network the phone is on at that moment.
                mJdPlayNetConfigPresenter.sendNetConfig(getWIFISSID(JdSoundWaveActivity.this), mPwd.getText().toString());
            }
        });

        findViewById(R.id.activity_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The SSID shown on screen is read once, when the screen is created.
        mTextViewSSID.setText(getWIFISSID(this));
    }

    @Override
    public void onSoundWaveStart(int sendTime) {
        showWaitDialog(getString(R.string.prompt),getString(R.string.loading_play_sound_wave));
    }

    @Override
    public void onSoundWaveEnd() {
        hideWaitDialog();
    }

    @Override
    public void onNetConfigSuccess(String access_token) {
        startJdPlayResourceView();
    }

    @Override
    public void onNetConfigFail(int errCode, String msg) {
        showToast(msg + "  errCode:" + errCode);
    }

    private void startJdPlayResourceView() {
        Intent intent = new Intent();
        intent.setClass(this, JdMusicResourceActivity.class);
        startActivity(intent);
        // Finishes this screen so that Back from the resource screen does not return to network
        // setup.
        finish();
    }
}
