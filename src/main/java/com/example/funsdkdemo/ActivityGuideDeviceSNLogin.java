/*
 * Login screen: onLogin reads the trimmed serial, user and password, calls CameraRegistry.login,
 * and shows a failure text when it returns null or the reached camera otherwise.
 */
package com.example.funsdkdemo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.camera.CameraRegistry;
import com.seltano.main.R;

/**
 * 序列号 + 用户名 + 密码登录摄像机
 */
public class ActivityGuideDeviceSNLogin extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_sn_login_activity);
    }

    public void onLogin(View v) {
        CameraRegistry.Camera camera = CameraRegistry.login(text(R.id.camera_sn), text(R.id.camera_user), text(R.id.camera_pwd));
        ((TextView) findViewById(R.id.camera_result)).setText(camera == null
                ? getString(R.string.camera_login_failed) : getString(R.string.camera_reached, camera.name, camera.sn));
    }

    private String text(int id) {
        // Trimming means spaces typed before or after a value are not sent to login.
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
