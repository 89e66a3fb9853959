/*
 * Shows the current user's devices in a pull-to-refresh ListView. loadDevices fetches the list on
 * an IO thread using the saved token and delivers the result on the main thread. There,
 * loadSuccess replaces the devices list, or loadFailed shows the server message or the exception
 * text. Each row binds a fresh ItemDeviceViewModel, so a row's buttons act on the device at that
 * position. At most one request is live: startup, a pull, or a scan result cancels the previous
 * subscription, and onDestroy cancels the last one.
 */
package cn.alrevan.smarthome.smartlibdemo.index;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import cn.alrevan.smarthome.smartlib.bean.home.HopeDevice;
import cn.alrevan.smarthome.smartlib.bean.net.response.BaseResponse;
import cn.alrevan.smarthome.smartlibdemo.App;
import cn.alrevan.smarthome.smartlibdemo.index.abs.IMainView;
import cn.alrevan.smarthome.smartlibdemo.music.model.net.NetModel;

import com.seltano.main.R;
import com.seltano.main.databinding.FragmentPullRefreshListviewBinding;
import com.seltano.main.databinding.ItemDeviceBinding;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 设备列表：登录后显示当前用户的音乐设备，下拉刷新
 */
public class MainActivity extends AppCompatActivity implements IMainView {
    private FragmentPullRefreshListviewBinding binding;
    /**
     * The single list the adapter reads; only loadSuccess changes it, and that runs on the main
     * thread.
     */
    private final List<HopeDevice> devices = new ArrayList<>();
    private final DeviceAdapter adapter = new DeviceAdapter();
    /**
     * The current request, kept so that a newer load or onDestroy can cancel it.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_pull_refresh_listview);
        setTitle(R.string.music_devices);
        binding.listview.setAdapter(adapter);
        // A pull gesture runs the same load as startup.
        binding.swiperefreshlayout.setOnRefreshListener(this::loadDevices);
        loadDevices();
    }

    private void loadDevices() {
        // Shows the spinner even when the load comes from onCreate or scanSuccess rather than from
        // a pull.
        binding.swiperefreshlayout.setRefreshing(true);
        // Cancelling the old request stops its late result from overwriting a newer list.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = NetModel.getInstance().provideService().getDeviceList(App.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Calling equals on the constant makes a null result count as a failure
                    // instead of throwing.
                    if (BaseResponse.SUCCESS.equals(response.getResult())) {
                        loadSuccess(response.getData());
                    } else {
                        loadFailed(response.getMsg());
                    }
                }, e -> loadFailed(e.getMessage()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void loadSuccess(List<HopeDevice> deviceList) {
        binding.swiperefreshlayout.setRefreshing(false);
        // Clear plus addAll keeps the same list object that the adapter reads, so the adapter
        // needs no new reference.
        devices.clear();
        devices.addAll(deviceList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void loadFailed(String errMsg) {
        binding.swiperefreshlayout.setRefreshing(false);
        Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 扫码添加设备后刷新列表
     */
    @Override
    public void scanSuccess(String device) {
        loadDevices();
    }

    private class DeviceAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return devices.size();
        }

        @Override
        public HopeDevice getItem(int position) {
            return devices.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, because rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row came from this adapter's own inflate, so getBinding finds its
            // ItemDeviceBinding and no new inflation is needed.
            ItemDeviceBinding itemBinding = convertView == null
                    ? ItemDeviceBinding.inflate(getLayoutInflater(), parent, false)
                    : DataBindingUtil.getBinding(convertView);
            itemBinding.setItemDevice(new ItemDeviceViewModel(getItem(position), MainActivity.this));
            // Applies the new model at once, so a recycled row never briefly shows the previous
            // device's values.
            itemBinding.executePendingBindings();
            return itemBinding.getRoot();
        }
    }
}
