/*
 * List-state view that receives the loaded HopeMusic items and manages an all-pick state. It can
 * judge whether everything is picked, set that state, and react both to its changes and to clicks
 * on it.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.abs;

import cn.alrevan.smarthome.smartlib.bean.music.HopeMusic;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.abs.ListStateView;

import java.util.List;

public interface ITagFragmentView extends ListStateView {
    void loadSuccess(List<HopeMusic> list);

    boolean judgeAllPick();

    void onAllPickChange(boolean allPick);

    void allPickClick(boolean allPick);

    void setAllPick(boolean allPick);
}
