/*
 * Creates a new song category. The user names it and picks songs in the embedded TabFragment, and
 * a select-all switch is kept in step between the fragment and the view model. Pressing submit
 * asks the view model to check the name against the existing tab names passed in; empty or
 * duplicate names get a toast. While the screen is resumed, socket replies for this device drive
 * the rest. A CreateMusicList reply adds the picked songs to the named list, or closes the screen
 * if none were picked. An AddMusic reply reports the count and closes the screen.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import cn.alrevan.smarthome.smartlib.bean.home.HopeDevice;
import cn.alrevan.smarthome.smartlib.bean.net.response.CmdResponse;
import cn.alrevan.smarthome.smartlib.socket.SocketResultEvent;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.ITagView;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.BaseActivity;
import cn.alrevan.smarthome.smartlibdemo.music.view.fragment.TabFragment;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.TabViewModel;

import com.seltano.main.R;
import com.seltano.main.databinding.AcMusicTabBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加分类界面
 */
public class TabActivity extends BaseActivity<ITagView, TabViewModel> implements ITagView, View.OnClickListener {
    private AcMusicTabBinding databinding;
    private TabFragment fragment;
    /**
     * Existing category names from the "tabs" extra, used to reject a duplicate name.
     */
    private ArrayList<String> mTabs;
    private HopeDevice hopeDevice;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        databinding = DataBindingUtil.setContentView(this, R.layout.ac_music_tab);
        databinding.setTagViewModel(mViewModel);
        initToolbar(R.string.add_category, true);
        // The fragment is declared in the layout, so it is available right after setContentView.
        fragment = (TabFragment) getSupportFragmentManager().findFragmentById(R.id.fr_tab);
        databinding.tabToolbar.submitBtn.setOnClickListener(this);
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        mTabs = (ArrayList<String>) bundle.getSerializable("tabs");
        hopeDevice = (HopeDevice) bundle.getSerializable("device");
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SocketResultEvent event) {
        CmdResponse response = event.getResponse();
        if (!response.getData().has("DeviceId") || response.getData().get("DeviceId").isJsonNull()) {
            return;
        }
        String msgDeviceId = response.getData().get("DeviceId").getAsString();
        if (hopeDevice.getId().equals(msgDeviceId)) {
            String listName;
            switch (response.getCmd()) {
                case "CreateMusicList":
                    ArrayList<String> songList = fragment.getSongList();
                    // With no songs picked, nothing is added and the screen closes after a toast.
                    if (songList.size() > 0) {
                        // The list name comes from the device reply, not from the text field.
                        mViewModel.addMusic(response.getData().get("ListName").getAsString(), fragment.getSongList());
                    } else {
                        Toast.makeText(this, R.string.empty_song_list, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                case "AddMusic":
                    listName = response.getData().get("ListName").getAsString();
                    // The count shown is the fragment's current pick count, not a number taken
                    // from the reply.
                    int size = fragment.getSongList().size();
                    Toast.makeText(this, "你已在 (" + listName + ") 列表上添加了 " + size + " 首歌", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected TabViewModel createViewModel() {
        // Reads the same "device" extra that initData stores in hopeDevice.
        return new TabViewModel((HopeDevice) getIntent().getSerializableExtra("device"));
    }

    /**
     * 全选的点击
     *
     * @param isChecked true 全选 false 选择
     */
    @Override
    public void allPickClick(boolean isChecked) {
        // Forwards the view model's select-all state to the fragment; setAllPick below carries
        // changes the other way.
        fragment.setAllPick(isChecked);
    }

    /**
     * 设置 fragment 和 按钮监听事件是否选中
     *
     * @param isChecked true 全选 false 选择
     */
    @Override
    public void setAllPick(boolean isChecked) {
        mViewModel.setAllPickValue(isChecked);
    }

    @Override
    public void onClick(View v) {
        // Other result codes show no toast, and the screen stays open until the socket replies
        // handled in onEvent arrive.
        int result = mViewModel.createTab(databinding.tabName.getText().toString(), mTabs);
        if (result == TabViewModel.EMPTY_TAB_NAME) {
            Toast.makeText(this, R.string.empty_tab_name, Toast.LENGTH_SHORT).show();
        } else if (result == TabViewModel.EXIST_TAB) {
            Toast.makeText(this, R.string.exist_tab, Toast.LENGTH_SHORT).show();
        }
    }

}
