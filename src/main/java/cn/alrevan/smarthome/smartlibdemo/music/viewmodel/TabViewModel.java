/*
 * Backs the tag (playlist) screen. It keeps an observable all-picked flag and sends playlist
 * create and add commands. allPickClick toggles the flag and tells the view, while setAllPickValue
 * sets it silently so it can be synced from elsewhere. createTab checks the name locally and
 * returns one of three codes; only the success path sends a command.
 */
package cn.alrevan.smarthome.smartlibdemo.music.viewmodel;

import android.databinding.ObservableBoolean;
import android.text.TextUtils;
import android.view.View;

import cn.alrevan.smarthome.smartlib.bean.home.HopeDevice;
import cn.alrevan.smarthome.smartlib.socket.HopeSocketApi;
import cn.alrevan.smarthome.smartlibdemo.App;
import cn.alrevan.smarthome.smartlibdemo.music.model.TagModel;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.ITagView;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseViewModel;

import java.util.ArrayList;

public class TabViewModel extends BaseViewModel<ITagView> {

    private HopeDevice hopeDevice;
    /**
     * Read when the object is constructed, not on each send.
     */
    private String token = App.getInstance().getToken();

    public static final int CREATE_SUCCESS = 0;
    public static final int EMPTY_TAB_NAME = 1;
    public static final int EXIST_TAB = 2;

    protected final TagModel tagModel;
    public ObservableBoolean allPick = new ObservableBoolean();
    public TabViewModel(HopeDevice hopeDevice){
        this.hopeDevice = hopeDevice;
        tagModel = new TagModel();
        allPick.set(false);
    }


    public void allPickClick(View view) {
        allPick.set(!allPick.get());
        // Passes the value after the toggle, e.g. false becomes true and true is sent.
        getView().allPickClick(allPick.get());
    }

    /**
     * Does not call the view, so syncing the flag from the list causes no callback loop.
     */
    public void setAllPickValue(boolean bol) {
        allPick.set(bol);
    }

    /**
     * 创建标签
     */
    public int createTab(String tabName, ArrayList<String> mTabs) {

        // An empty or null name returns EMPTY_TAB_NAME. A name already in mTabs (exact equals)
        // returns EXIST_TAB. Otherwise the command is sent and CREATE_SUCCESS is returned, which
        // only means the request went out.
        int type = CREATE_SUCCESS;
        if (TextUtils.isEmpty(tabName)) {
            type = EMPTY_TAB_NAME;
            return type;
        }
        if (mTabs.contains(tabName)) {
            type = EXIST_TAB;
            return type;
        }
        App.getInstance().sendData(HopeSocketApi.CreateMusicList(hopeDevice.getId(), tabName, token));
        return type;
    }

    @SuppressWarnings("unchecked")
    public void addMusic(String tabTitle,ArrayList songList){
        // The songs are sent under the given tab title; the raw list goes to the socket API as
        // passed.
        App.getInstance().sendData(HopeSocketApi.AddMusic(hopeDevice.getId(), tabTitle, songList,token));
    }

}
