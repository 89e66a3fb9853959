/*
 * Supplies gallery items from a TypedArray of image resources: the count is the array length, and
 * item and id are both the position. Each view looks up the resource at its position and sets the
 * image returned by HwProjectUtil.getImageBitmap on the item's ImageView, with views reused
 * through HwCommonViewHolder.
 */
package com.seltano.main.view.gateway.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwCommonViewHolder;

@SuppressLint("Recycle")
public class HwWallpaperAdapter extends BaseAdapter {

	private Context mContext;
	private ImageView mGatewayIv;
	private TypedArray mGatewayImages;
	/**
	 * Index set by setSelectItem; it stays 0 unless that method is called.
	 */
	private int selectItem;

	public HwWallpaperAdapter(Context context, TypedArray image) {
		this.mContext = context;
		this.mGatewayImages = image;
	}

	public void setSelectItem (int selectItem){
		this.selectItem = selectItem;
	}

	@Override
	public int getCount() {
		return mGatewayImages.length();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// HwCommonViewHolder.get receives convertView, so the holder can reuse a recycled item
		// view instead of inflating a new one.
		final HwCommonViewHolder viewHolder = HwCommonViewHolder.get(mContext, convertView,
				parent, R.layout.hw_gateway_wallpaper_item, position);
		if (selectItem == position){
			// The second argument to getResourceId is the value returned when the entry at
			// position is not a resource.
			viewHolder.setImageResource(R.id.gateway_wallpaper_image, HwProjectUtil.getImageBitmap(mContext,
					mGatewayImages.getResourceId(position, 1),4));
		} else {
			viewHolder.setImageResource(R.id.gateway_wallpaper_image, HwProjectUtil.getImageBitmap(mContext,
					mGatewayImages.getResourceId(position, 1),4));
		}

		return viewHolder.getConvertView();
	}
}
