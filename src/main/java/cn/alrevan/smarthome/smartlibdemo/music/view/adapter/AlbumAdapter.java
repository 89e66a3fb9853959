/*
 * Builds each row of an album list from the item_album layout and binds the album at that position
 * through an ItemAlbumViewModel kept in the row's data binding. A recycled row keeps its binding
 * in the view tag and its view model inside that binding, so reuse only swaps the album.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.adapter;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import cn.alrevan.smarthome.smartlib.bean.music.HopeAlbum;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.ListBaseAdapter;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.ItemAlbumViewModel;

import com.seltano.main.R;
import com.seltano.main.databinding.ItemAlbumBinding;

/**
 * 专辑列表 适配器
 */
public class AlbumAdapter extends ListBaseAdapter<HopeAlbum> {
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {

        ItemAlbumBinding dataBinding = null;

        // A row is reused only when its tag carries a binding; any view without one is inflated
        // fresh.
        if (convertView == null || convertView.getTag() == null) {
            dataBinding = DataBindingUtil.bind(getLayoutInflater(parent.getContext()).inflate(R.layout.item_album, null));
            convertView = dataBinding.getRoot();
            convertView.setTag(dataBinding);
        } else {
            dataBinding = (ItemAlbumBinding) convertView.getTag();
        }

        if (null == dataBinding.getItemAlbum()) {
            dataBinding.setItemAlbum(new ItemAlbumViewModel(mDatas.get(position), context));
        } else {
            dataBinding.getItemAlbum().setHopeAlbum(mDatas.get(position));
        }
        return convertView;
    }
}
