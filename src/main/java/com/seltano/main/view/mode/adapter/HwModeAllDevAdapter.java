/*
 * Binds each HwElectricInfo into a grid cell for picking devices to add to a mode. Each cell shows
 * the device name, a count that HwModePresenter gives for the device code, an icon chosen by
 * device type from the dev_type_images_normal array, and a marker for whether the device is
 * already chosen. That check combines the area index from HwDevicePresenter with the row position
 * and passes both to HwModePresenter.devIsBeing.
 */
package com.seltano.main.view.mode.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.seltano.main.R;
import com.seltano.main.common.HwCommonAdapter;
import com.seltano.main.common.HwCommonViewHolder;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.mode.HwModePresenter;

import java.util.List;

/**
 * 模式界面:增加设备适配器
 */
@SuppressLint("Recycle")
public class HwModeAllDevAdapter extends HwCommonAdapter<HwElectricInfo> {

    private Context mContext;
    HwDevicePresenter hwDevicePresenter;
    HwModePresenter hwModePresenter;
    /**
     * 设备关闭状态
     */
    TypedArray mDeviceImageClose;

    public HwModeAllDevAdapter(Context context, HwDevicePresenter IHwDevicePresenter, List<HwElectricInfo> list) {
        super(context, list, R.layout.hw_mode_alldev_gridview);
        this.mContext = context;
        this.hwDevicePresenter = IHwDevicePresenter;
        hwModePresenter = new HwModePresenter(mContext);
        // The array is indexed by device type; getResourceId falls back to 0 when an entry holds
        // no resource id.
        mDeviceImageClose = mContext.getResources().obtainTypedArray(R.array.dev_type_images_normal);
    }

    @Override
    public void setViewContent(HwCommonViewHolder viewHolder, HwElectricInfo hwElectricInfo) {
        final int posotion = viewHolder.mPosition; //得到position
        viewHolder.setText(R.id.mode_adddev_itemtext, hwElectricInfo.getDeviceNames()) //设置设备名称
                .setText(R.id.mode_adddev_itemselect_number, hwModePresenter.getElectricSelectNumberByDevCode(hwElectricInfo.getDeviceCode()));
        ImageView mDeviceIv = viewHolder.getImageResource(R.id.mode_adddev_itemimage);
        // Glide loads the icon asynchronously into the recycled ImageView, replacing whatever the
        // cell showed before.
        Glide.with(mContext)
                .load(mDeviceImageClose.getResourceId(hwElectricInfo.getDeviceType(), 0))
                .into(mDeviceIv);
        //判断当前设备是否被选择添加
        if (hwModePresenter.devIsBeing(hwDevicePresenter.getAreaIndex(hwElectricInfo.getAreaId()), posotion)) {
            // The selection check uses the list position, not the device code, so the marker
            // depends on the list keeping the order HwModePresenter expects for that area.
            viewHolder.setImageResource(R.id.mode_adddev_itemselect, R.drawable.hw_select);
        } else {
            viewHolder.setImageResource(R.id.mode_adddev_itemselect, R.drawable.hw_none);
        }
    }
}
