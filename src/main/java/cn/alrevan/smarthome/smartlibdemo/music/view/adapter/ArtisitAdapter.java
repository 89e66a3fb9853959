/*
 * Builds each row of an artist list from the item_artist layout and binds the artist at that
 * position through an ItemArtistViewModel held by the row's binding. The binding travels in the
 * view tag, so a recycled row keeps its view model and only has its HopeArtist replaced.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.adapter;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import cn.alrevan.smarthome.smartlib.bean.music.HopeArtist;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.ListBaseAdapter;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.ItemArtistViewModel;

import com.seltano.main.R;
import com.seltano.main.databinding.ItemArtistBinding;

/**
 * 音乐艺术家 适配器
 */
public class ArtisitAdapter  extends ListBaseAdapter<HopeArtist> {
    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {

        ItemArtistBinding dataBinding = null;

        // Views with no binding in their tag are never reused here; a new row is inflated instead.
        if (convertView == null || convertView.getTag() == null) {
            dataBinding = DataBindingUtil.bind(getLayoutInflater(parent.getContext()).inflate(R.layout.item_artist, null));
            convertView = dataBinding.getRoot();
            convertView.setTag(dataBinding);
        } else {
            dataBinding = (ItemArtistBinding) convertView.getTag();
        }

        if (null == dataBinding.getItemArtist()) {
            dataBinding.setItemArtist(new ItemArtistViewModel(mDatas.get(position), context));
        } else {
            dataBinding.getItemArtist().setHopeArtist(mDatas.get(position));
        }
        return convertView;
    }
}
