/*
 * Builds each row of a song list from item_tag and binds the song through an ItemSongViewModel. It
 * copies the host ListView's checked state into the row's CheckBox and loads the cover with Glide.
 * setListView must be called before the list draws, because both getView and getRealView read that
 * ListView.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.adapter;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import cn.alrevan.smarthome.smartlib.bean.music.HopeMusic;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.ListBaseAdapter;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.ItemSongViewModel;

import com.bumptech.glide.Glide;
import com.seltano.main.R;
import com.seltano.main.databinding.ItemTagBinding;

/**
 * 分类 歌曲adapter
 */
public class TagAdapter extends ListBaseAdapter<HopeMusic> {

    private ListView listView;

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {

        ItemTagBinding dataBinding = null;

        if (convertView == null || convertView.getTag() == null) {
            dataBinding = DataBindingUtil.bind(getLayoutInflater(parent.getContext()).inflate(R.layout.item_tag, null));
            convertView = dataBinding.getRoot();
            convertView.setTag(dataBinding);
        } else {
            dataBinding = (ItemTagBinding) convertView.getTag();
        }

        if (null == dataBinding.getItemSong()) {
            dataBinding.setItemSong(new ItemSongViewModel(mDatas.get(position), context));
        } else {
            dataBinding.getItemSong().setHopeMusic(mDatas.get(position));
        }
        // Runs on every bind so a recycled row's CheckBox follows the ListView rather than the
        // song the row showed before.
        setClicked(position,dataBinding.checkbox);
        dataBinding.ivMusic.setImageURI(Uri.parse(mDatas.get(position).getImg()));
        Glide.with(context)
                .load(mDatas.get(position).getImg())
                .error(R.drawable.default_avartor)
                .into(dataBinding.ivMusic);
        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // While a footer is shown, the last position is removed from the ListView's checked set
        // before each draw, so it never appears checked; with 11 rows, for example, position 10 is
        // unchecked every time it draws.
        if (position == getCount() - 1) {
            if (hasFooterView())
                listView.setItemChecked(position, false);
        }
        return super.getView(position, convertView, parent);
    }

    /**
     * Mirrors the ListView's checked flag into the CheckBox in both directions, so a row that was
     * unchecked in the list is also cleared on screen.
     */
    private void setClicked(int position, CheckBox checkbox) {
        if (listView.isItemChecked(position))
            checkbox.setChecked(true);
        else
            checkbox.setChecked(false);
    }

    public void setListView(ListView listView) {

        this.listView = listView;
    }
}
