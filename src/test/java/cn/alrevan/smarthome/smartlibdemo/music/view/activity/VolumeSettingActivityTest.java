/*
 * Opens the zone volume screen from the music screen of the device that openDevice selects. It
 * checks that the master step, one zone's power switch and another zone's step down each change
 * what the screen shows. Every action is followed by idling the main looper, and values are read
 * back from freshly fetched rows. Expected volumes use steps of 10, clamped to 0..100.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.activity;

import static cn.alrevan.smarthome.smartlibdemo.MusicTests.rows;
import static cn.alrevan.smarthome.smartlibdemo.MusicTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.seltano.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 分区音量：整机和每个分区的开关、音量加减，按设备的回复显示 */
@RunWith(RobolectricTestRunner.class)
public class VolumeSettingActivityTest {

    @Test
    public void zonesSwitchAndStepVolume() throws Exception {
        MusicActivity music = MusicActivityTest.openDevice().get();
        // 分区设备才显示分区音量按钮
        View volumeButton = music.findViewById(R.id.volume_btn);
        // performClick would still run on a hidden button, so the button's visibility for this
        // device is asserted separately before clicking.
        assertEquals(View.VISIBLE, volumeButton.getVisibility());
        volumeButton.performClick();
        VolumeSettingActivity volume = Robolectric.buildActivity(VolumeSettingActivity.class,
                shadowOf(music).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView zones = volume.findViewById(R.id.listview);
        // Four zone rows are expected once the device's reply arrives.
        waitFor(() -> zones.getAdapter().getCount() == 4);

        // 整机音量加 10
        SeekBar master = volume.findViewById(R.id.seek_bar);
        int before = master.getProgress();
        volume.findViewById(R.id.image_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result is clamped at 100: a starting 95 expects 100, while a starting 40 expects 50.
        assertEquals(Math.min(100, before + 10), master.getProgress());

        // 分区 1 关闭，分区 2 音量减 10
        View zone1 = rows(zones).get(0);
        SwitchCompat zone1Switch = zone1.findViewById(R.id.switch_compat);
        boolean open = zone1Switch.isChecked();
        zone1Switch.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rows are fetched again instead of reusing zone1, so the check reads whatever views
        // the list holds after the reply.
        assertEquals(!open, ((SwitchCompat) rows(zones).get(0).findViewById(R.id.switch_compat)).isChecked());
        // Zone 2 is switched on first if it is off, so the volume step is tried on an open zone.
        if (!((SwitchCompat) rows(zones).get(1).findViewById(R.id.switch_compat)).isChecked()) {
            rows(zones).get(1).findViewById(R.id.switch_compat).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        int zone2 = ((SeekBar) rows(zones).get(1).findViewById(R.id.seek_bar)).getProgress();
        rows(zones).get(1).findViewById(R.id.iv_volume_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The result is clamped at 0: a starting 5 expects 0, while a starting 30 expects 20.
        assertEquals(Math.max(0, zone2 - 10), ((SeekBar) rows(zones).get(1).findViewById(R.id.seek_bar)).getProgress());
    }
}
