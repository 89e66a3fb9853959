/*
 * Fills a grid of mode icons using the same cell layout as the add-device grid. Each
 * HwElectricInfo supplies only the label text. The icon comes from the hw_mode_image array by row
 * position, so the nth row always gets the nth entry whatever its data.
 */
package com.seltano.main.view.mode.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;

import com.smarthome.main.model.bean.HwElectricInfo;
import com.seltano.main.R;
import com.seltano.main.common.HwCommonAdapter;
import com.seltano.main.common.HwCommonViewHolder;

import java.util.List;

/**
 * 模式界面:填充模式图标的适配器
 */
@SuppressLint("Recycle")
public class HwModeImageAdapter extends HwCommonAdapter<HwElectricInfo> {

    private Context mContext;
    TypedArray mModeImage;

    public HwModeImageAdapter(Context context, List<HwElectricInfo> list) {
        super(context, list, R.layout.hw_mode_alldev_gridview);
        this.mContext = context;
        mModeImage = mContext.getResources().obtainTypedArray(R.array.hw_mode_image);
    }

    @Override
    public void setViewContent(HwCommonViewHolder viewHolder, HwElectricInfo hwElectricInfo) {
        final int posotion = viewHolder.mPosition; //得到position
        viewHolder.setText(R.id.mode_adddev_itemtext, hwElectricInfo.getDeviceNames()); //设置设备名称
        // getResourceId returns 0 when the entry at this position holds no resource id.
        viewHolder.setImageResource(R.id.mode_adddev_itemimage, mModeImage.getResourceId(posotion, 0));
    }
}
