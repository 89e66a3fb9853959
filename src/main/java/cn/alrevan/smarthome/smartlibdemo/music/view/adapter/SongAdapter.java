/*
 * Builds each row of a song list from item_song and binds the song through an ItemSongViewModel.
 * It loads the cover with Glide and copies the host ListView's checked state into the view model.
 * The fragment comes in through the constructor and the ListView through setListview, and
 * setListview has to be called before any row is drawn.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.adapter;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.alrevan.smarthome.smartlib.bean.music.HopeMusic;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.ListBaseAdapter;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.ItemSongViewModel;

import com.bumptech.glide.Glide;
import com.seltano.main.R;
import com.seltano.main.databinding.ItemSongBinding;

/**
 * 歌曲列表adapter
 */
public class SongAdapter extends ListBaseAdapter<HopeMusic> {

    private Fragment fragment;

    public SongAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Source of each row's checked state; getRealView reads it on every bind.
     */
    private ListView listview;
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {

        ItemSongBinding dataBinding = null;

        if (convertView == null || convertView.getTag() == null) {
            dataBinding = DataBindingUtil.bind(getLayoutInflater(parent.getContext()).inflate(R.layout.item_song, null));
            convertView = dataBinding.getRoot();
            convertView.setTag(dataBinding);
        } else {
            dataBinding = (ItemSongBinding) convertView.getTag();
        }

        if (null == dataBinding.getItemSong()) {
            dataBinding.setItemSong(new ItemSongViewModel(mDatas.get(position), context));
        } else {
            dataBinding.getItemSong().setHopeMusic(mDatas.get(position));
        }

        // Glide.with(fragment) ties the image request to the fragment's lifecycle; a failed load
        // shows default_avartor.
        Glide.with(fragment)
                .load(mDatas.get(position).getImg())
                .error(R.drawable.default_avartor)
                .into(dataBinding.ivMusic);
        // Set on every bind because a recycled row would otherwise keep the previous song's
        // checked state.
        dataBinding.getItemSong().setIsChecked(listview.isItemChecked(position));
        return convertView;
    }

    public void setListview(ListView listview) {
        this.listview = listview;
    }
}
