/*
 * Builds each row of a volume list from item_volume and binds a MusicVolume through an
 * ItemVolumeViewModel. Taps on the row's switch are forwarded to that view model. The
 * FragmentManager is handed to each view model when it is first created, so setFragmentManager
 * must come before the list first draws.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.adapter;

import android.databinding.DataBindingUtil;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;

import cn.alrevan.smarthome.smartlib.bean.music.MusicVolume;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.ListBaseAdapter;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.ItemVolumeViewModel;

import com.seltano.main.R;
import com.seltano.main.databinding.ItemVolumeBinding;

public class VolumeAdapter extends ListBaseAdapter<MusicVolume> {
    private FragmentManager fragmentManager;
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {

        ItemVolumeBinding dataBinding = null;

        if (convertView == null || convertView.getTag() == null) {
            dataBinding = DataBindingUtil.bind(getLayoutInflater(parent.getContext()).inflate(R.layout.item_volume, null));
            convertView = dataBinding.getRoot();
            convertView.setTag(dataBinding);
        } else {
            dataBinding = (ItemVolumeBinding) convertView.getTag();
        }

        if (null == dataBinding.getItemVolume()) {
            // A recycled row keeps its first view model and only swaps the MusicVolume, so it
            // holds the FragmentManager that was set when the row was built.
            dataBinding.setItemVolume(new ItemVolumeViewModel(mDatas.get(position), context,fragmentManager));
        } else {
            dataBinding.getItemVolume().setMusicVolume(mDatas.get(position));
        }
        ItemVolumeViewModel itemVolumeViewModel = dataBinding.getItemVolume();
        // The listener is replaced on each bind so it targets the current view model; by the time
        // it runs the switch has already toggled, so isChecked gives the new state.
        dataBinding.switchCompat.setOnClickListener(v -> itemVolumeViewModel.setChecked(((SwitchCompat) v).isChecked()));
        return convertView;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
}
