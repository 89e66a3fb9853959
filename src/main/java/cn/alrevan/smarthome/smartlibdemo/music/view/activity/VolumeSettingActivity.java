/*
 * Shows the volume-setting layout under a toolbar titled with the volume_setting string. It
 * handles no events and keeps no state beyond its views.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import cn.alrevan.smarthome.smartlibdemo.music.view.base.BaseActivity;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseViewModel;

import com.seltano.main.R;
import com.seltano.main.databinding.ActivityVolumeSettingBinding;

public class VolumeSettingActivity extends BaseActivity {
    private Toolbar toolbar;
    private ActivityVolumeSettingBinding binding;

    @Override
    protected BaseViewModel createViewModel() {
        // This screen builds no view model; only the layout and the toolbar are set up.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_volume_setting);
        initToolbar(R.string.volume_setting, true);
    }
}
