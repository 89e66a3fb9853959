/*
 * Shows and changes a device's music volume: a master switch and seek bar bound through data
 * binding, plus a list of partition entries. The device id is read from the intent in
 * createViewModel, and sendRequestData asks the view model for the state. Replies come as
 * SocketResultEvent over EventBus, and only between onResume and onPause. onEvent keeps only
 * events for this device. Partition 0 updates the view model and the bound widgets; partitions
 * 1..n update the adapter list at index partition-1, or cause a new state request when the list is
 * shorter than the partition count. onCheckedChange, volumnDown and volumnUp set the widgets to
 * the given values.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.fragment;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import cn.alrevan.smarthome.smartlib.bean.music.MusicVolume;
import cn.alrevan.smarthome.smartlib.bean.net.response.CmdResponse;
import cn.alrevan.smarthome.smartlib.socket.SocketResultEvent;
import cn.alrevan.smarthome.smartlibdemo.music.view.abs.IVolumeSettingView;
import cn.alrevan.smarthome.smartlibdemo.music.view.adapter.VolumeAdapter;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.BaseListSocketFragment;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.VolumeSettingViewModel;

import com.google.gson.Gson;
import com.seltano.main.R;
import com.seltano.main.databinding.FragmentVolumeSettingBinding;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VolumeSettingFragment extends BaseListSocketFragment<MusicVolume, IVolumeSettingView, VolumeSettingViewModel> implements IVolumeSettingView {
    private FragmentVolumeSettingBinding binding;
    private ListView listView;
    /**
     * Stored by createViewModel and compared with each event's DeviceId in onEvent.
     */
    private String deviceId;

    @Override
    protected VolumeSettingViewModel createViewModel() {
        deviceId = getActivity().getIntent().getStringExtra("DeviceId");
        return new VolumeSettingViewModel(deviceId);
    }

    @Override
    protected void sendRequestData() {
        mViewModel.getState();
    }

    @Override
    protected void setupListView() {
        mAdapter = new VolumeAdapter();
        ((VolumeAdapter) mAdapter).setFragmentManager(getFragmentManager());
        // The adapter starts with an empty list; onEvent grows it to the partition count and edits
        // it.
        List<MusicVolume> list = new ArrayList<>();
        mAdapter.setData(list);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_volume_setting;
    }

    @Override
    protected void initView(View view) {
        initDataBinding(view);
        // A tap is forwarded only after the master state has arrived, so there is a volume object
        // to change.
        binding.switchCompat.setOnClickListener(v -> {
            if (mViewModel.getMusicVolume() != null) {
                mViewModel.setChecked(((SwitchCompat) v).isChecked());
            }
        });
    }

    @Override
    public void initDataBinding(View view) {
        binding = DataBindingUtil.bind(view);
        // Also stores the binding in the base class's dataBinding field.
        dataBinding = binding;
        initWidget(binding.listview, binding.swiperefreshlayout);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed and unregistered in onPause, so events sent while paused
        // never reach onEvent.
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
        // "0" is used when the response has no data or no DeviceId, which is caught as
        // NullPointerException; such an event then passes only if deviceId is "0".
        String msgDeviceId = "0";
        try {
            msgDeviceId = response.getData().get("DeviceId").getAsString();
        } catch (NullPointerException npe) {

        }

        if (deviceId.equals(msgDeviceId)) {
            switch (response.getCmd()) {
                case "PartitionDeviceIsOpenAndVolumnControl":
                    MusicVolume musicVolume = new Gson().fromJson(response.getData(), MusicVolume.class);
                    // Partition 0 is the master state, which drives the switch and the seek bar
                    // through the binding.
                    if (musicVolume.getPartitionIndex() == 0) {
                        mViewModel.setMusicVolume(musicVolume);
                        binding.setItemVolume(mViewModel);
                    } else {
                        // The list lacks entries: placeholders are built for the missing count,
                        // the reported one goes in its slot, and the result goes to
                        // executeOnLoadDataSuccess. For example, with an empty list, count 3 and
                        // index 2, the result is placeholder, reported, placeholder.
                        if (mAdapter.getData().size() < musicVolume.getPartitionCount()) {
                            int size = musicVolume.getPartitionCount() - mAdapter.getData().size();
                            // An index outside 1..size drops this reply.
                            if (isPartitionIndexInRange(musicVolume.getPartitionIndex(), size)) {
                                List<MusicVolume> volumeList = new ArrayList<>();
                                for (int i = 0; i < size; i++) {
                                    volumeList.add(i, new MusicVolume());
                                }
                                volumeList.remove(musicVolume.getPartitionIndex() - 1);
                                volumeList.add(musicVolume.getPartitionIndex() - 1, musicVolume);
                                executeOnLoadDataSuccess(volumeList);
                            }
                        } else if (isPartitionIndexInRange(musicVolume.getPartitionIndex(), mAdapter.getData().size())) {
                            // The list is already full, so the partition's entry is replaced in
                            // place: index 2 replaces element 1.
                            mAdapter.getData().remove(musicVolume.getPartitionIndex() - 1);
                            mAdapter.getData().add(musicVolume.getPartitionIndex() - 1, musicVolume);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    Log.v("DeviceStatus", String.valueOf(musicVolume.getPartitionIndex()-1));
                    break;
                case "PartitionDeviceOpenControl":
                    MusicVolume musicOpenChange = new Gson().fromJson(response.getData(), MusicVolume.class);
                    if (musicOpenChange.getPartitionIndex() == 0) {
                        // Updates the master state set by an earlier
                        // PartitionDeviceIsOpenAndVolumnControl reply, once it has arrived.
                        if (mViewModel.getMusicVolume() != null) {
                            mViewModel.getMusicVolume().setIsOpen(musicOpenChange.getIsOpen());
                        }
                        // The switch is on only when isOpen is 1.
                        binding.switchCompat.setChecked(musicOpenChange.getIsOpen() == 1);
                    } else {
                        // The list does not yet hold every partition, so the full state is
                        // requested again instead of patching one entry.
                        if (mAdapter.getData().size() < musicOpenChange.getPartitionCount()) {
                            mViewModel.getState();
                        } else if (isPartitionIndexInRange(musicOpenChange.getPartitionIndex(), mAdapter.getData().size())) {
                            mAdapter.getData().get(musicOpenChange.getPartitionIndex() - 1).setIsOpen(musicOpenChange.getIsOpen());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case "PartitionDeviceVolumnControl":
                    MusicVolume musicVolumeChange = new Gson().fromJson(response.getData(), MusicVolume.class);
                    // Partition 0 changes the master volume in the view model and the seek bar.
                    // Other partitions change only that entry's volume.
                    if (musicVolumeChange.getPartitionIndex() == 0) {
                        if (mViewModel.getMusicVolume() != null) {
                            mViewModel.getMusicVolume().setVolumnValue(musicVolumeChange.getVolumnValue());
                        }
                        binding.seekBar.setProgress(musicVolumeChange.getVolumnValue());
                    } else {
                        if (mAdapter.getData().size() < musicVolumeChange.getPartitionCount()) {
                            mViewModel.getState();
                        } else if (isPartitionIndexInRange(musicVolumeChange.getPartitionIndex(), mAdapter.getData().size())) {
                            mAdapter.getData().get(musicVolumeChange.getPartitionIndex() - 1).setVolumnValue(musicVolumeChange.getVolumnValue());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    private static boolean isPartitionIndexInRange(int partitionIndex, int size) {
        // Partition numbers are 1-based: with size 3, only 1, 2 and 3 pass, and 0 (the master) is
        // rejected.
        return partitionIndex >= 1 && partitionIndex <= size;
    }

    @Override
    public void onCheckedChange(boolean isChecked) {
        // Sets the switch to the given state.
        binding.switchCompat.setChecked(isChecked);
    }

    @Override
    public void volumnDown(int volume) {
        // Moves the seek bar to the given volume.
        binding.seekBar.setProgress(volume);
    }

    @Override
    public void volumnUp(int volume) {
        binding.seekBar.setProgress(volume);
    }

    @Override
    public void loadFailed(String error) {

    }

    @Override
    public void LoadCompleted() {

    }

}
