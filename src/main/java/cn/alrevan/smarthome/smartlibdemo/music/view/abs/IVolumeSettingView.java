/*
 * List-state view for volume settings that receives checked-state changes and volume-up and
 * volume-down values, and exposes its Android Context.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.abs;

import android.content.Context;

import cn.alrevan.smarthome.smartlibdemo.music.view.base.abs.ListStateView;

public interface IVolumeSettingView extends ListStateView {
    void onCheckedChange(boolean isChecked);

    void volumnUp(int volume);

    void volumnDown(int volumn);

    Context getContext();
}
