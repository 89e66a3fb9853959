/*
 * Binds each HwModeDevCMD, a device command stored in a mode, into a grid cell and handles taps on
 * it. The labels and icon are looked up through HwDevicePresenter by the command's device code.
 * The status text is built from the device type, the command bytes, and the device's factory and
 * attribute. A tap either flips the on/off byte of switch-type devices through HwModePresenter and
 * redraws the grid, or opens a type-specific control screen with startActivityForResult. A long
 * press asks the host to set that row's delay. The Context must be a HwModeIncreaseActivity,
 * because it is cast to one for both the refresh and the delay call.
 */
package com.seltano.main.view.mode.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.smarthome.main.model.bean.HwModeDevCMD;
import com.seltano.main.R;
import com.seltano.main.common.HwCommonAdapter;
import com.seltano.main.common.HwCommonViewHolder;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.mode.HwModePresenter;
import com.seltano.main.view.device.control.HwDevAirActivity;
import com.seltano.main.view.device.control.HwDevCurtainActivity;
import com.seltano.main.view.device.control.HwDevDaikinAirActivity;
import com.seltano.main.view.device.control.HwDevDimmerSwitchActivity;
import com.seltano.main.view.device.control.HwDevMusicActivity;
import com.seltano.main.view.device.control.HwDevNewFanActivity;
import com.seltano.main.view.device.control.HwDevProjectorActivity;
import com.seltano.main.view.device.control.HwDevRacksActivity;
import com.seltano.main.view.device.control.HwDevRibbonActivity;
import com.seltano.main.view.device.control.HwDevSweeperActivity;
import com.seltano.main.view.device.control.HwDevTvAndTvBoxActivity;
import com.seltano.main.view.mode.HwModeIncreaseActivity;

import java.util.List;

/**
 * 模式界面:选择设备适配器
 */
@SuppressLint("Recycle")
public class HwModeSelectDevAdapter extends HwCommonAdapter<HwModeDevCMD> {

    private Context mContext;
    /**
     * Supplied by the caller and used for every lookup keyed by device code.
     */
    HwDevicePresenter hwDevicePresenter;
    /**
     * Created by this adapter itself; the switch toggle writes new commands through it.
     */
    HwModePresenter hwModePresenter;
    /**
     * 设备关闭状态
     */
    TypedArray mDeviceImageClose;

    public HwModeSelectDevAdapter(Context context, HwDevicePresenter IHwDevicePresenter, List<HwModeDevCMD> list) {
        super(context, list, R.layout.hw_mode_select_device_gridview_item);
        this.mContext = context;
        this.hwDevicePresenter = IHwDevicePresenter;
        hwModePresenter = new HwModePresenter(mContext);
        mDeviceImageClose = mContext.getResources().obtainTypedArray(R.array.dev_type_images_normal);
    }

    @Override
    public void setViewContent(HwCommonViewHolder viewHolder, final HwModeDevCMD hwModeDevCMD) {
        // Byte 1 of the command is passed as the on/off value, and the tap handler reads the same
        // byte, so every stored command needs at least two bytes.
        viewHolder.setText(R.id.mode_sel_device_grid_item_area_name, hwDevicePresenter.getElectricAreaNameByDevCode(hwModeDevCMD.getDevCode())) //设置区域名称
                .setText(R.id.mode_sel_device_grid_item_device_name, hwDevicePresenter.getElectricNameByDevCode(hwModeDevCMD.getDevCode()))//设置设备名称
                .setText(R.id.mode_sel_device_grid_item_device_status, hwDevicePresenter.getModeDeviceStatus(
                        hwDevicePresenter.getElectricTypeByDevCode(hwModeDevCMD.getDevCode()),//设备大编号
                        hwModeDevCMD.getCmd()[1],//设备开关
                        hwModeDevCMD.getCmd(),//设备行为
                        hwDevicePresenter.getElectricFactoryaByDevCode(hwModeDevCMD.getDevCode()),//设备厂家
                        hwDevicePresenter.getELectricInfoByDevCode(hwModeDevCMD.getDevCode()).getAttribute()))//获取设备状态
                .setText(R.id.mode_sel_device_grid_item_dealy, hwModeDevCMD.getDelayTime() + "");//设置延时时间

        ImageView mDeviceIv = viewHolder.getImageResource(R.id.mode_sel_device_grid_item_image);
        // The icon is chosen by device type, looked up from the device code, indexing the same
        // normal-state image array as the add-device grid.
        Glide.with(mContext)
                .load(mDeviceImageClose.getResourceId(hwDevicePresenter.getElectricTypeByDevCode(hwModeDevCMD.getDevCode()), 0))
                .into(mDeviceIv);
        LinearLayout linearContent = (LinearLayout) viewHolder.getView(R.id.mode_sel_device_grid_item_content);

        // setSelected changes the look through the layout's state drawables. The flag comes from
        // hwDevicePresenter as a whole, not from this command's bytes.
        if (hwDevicePresenter.getDeviceStatusBoolean()) {
            //true:开启
            linearContent.setSelected(false);
        } else {
            //false:关闭
            linearContent.setSelected(true);
        }
        // Captured as final so the listeners, which run long after binding, act on this row's
        // index.
        final int position = viewHolder.mPosition; //得到position
        // The type is read once at bind time, and the click handler switches on this cached value.
        final int devType = hwDevicePresenter.getElectricTypeByDevCode(hwModeDevCMD.getDevCode()); //得到设备大编号
        linearContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same extras are filled for every branch, including the switch branch, which
                // does not use them.
                Intent intentMainActivity = new Intent();
                intentMainActivity.putExtra("mode_type", 2);
                intentMainActivity.putExtra("mode_dev_index", position);
                intentMainActivity.putExtra("dev_factory", hwDevicePresenter.getElectricFactoryaByDevCode(hwModeDevCMD.getDevCode()));
                intentMainActivity.putExtra("dev_code", hwModeDevCMD.getDevCode());
                intentMainActivity.putExtra("dev_type", devType);//设备类型
                intentMainActivity.putExtra("dev_name", hwDevicePresenter.getElectricNameByDevCode(hwModeDevCMD.getDevCode()));
                switch (devType) {
                    //开关类设备:直接切换开关状态
                    case 0:
                    case 1:
                    case 2:
                    case 25:
                        // A switch command is eight bytes: byte 0 is 1, byte 1 is the new state,
                        // and the rest stay 0. For example, a stored cmd[1] of 1 gives
                        // {1,0,0,0,0,0,0,0}, and any other value gives cmd[1] = 1.
                        byte[] cmd = new byte[8];
                        cmd[0] = 1; //命令
                        if (hwModeDevCMD.getCmd()[1] == 1) {//关闭设备
                            cmd[1] = 0;//电器状态
                            // The whole command at this position is replaced, so any other bytes
                            // of the old command are dropped.
                            hwModePresenter.setMOdeDevCmd(position, cmd);
                        } else {//开启设备
                            cmd[1] = 1;//电器状态
                            hwModePresenter.setMOdeDevCmd(position, cmd);
                        }
                        ((HwModeIncreaseActivity) mContext).hwModeSelectDevAdapter.notifyDataSetChanged();
                        // The refresh above goes through the host activity's
                        // hwModeSelectDevAdapter field, so the grid redraws only if that field
                        // holds this adapter.
                        break;
                    case 3://调光开关
                        // Every control screen is started with request code 1, so each result
                        // reaches the host activity's onActivityResult under that same code.
                        intentMainActivity.setClass(mContext, HwDevDimmerSwitchActivity.class);
                        ((Activity) mContext).startActivityForResult(intentMainActivity, 1);
                        break;
                    case 5://光带
                        intentMainActivity.setClass(mContext, HwDevRibbonActivity.class);
                        ((Activity) mContext).startActivityForResult(intentMainActivity, 1);
                        break;
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 19:
                    case 26:
                    case 60:
                    case 62:
                        // Types 6 to 17, 19, 26, 60 and 62 all open the curtain control screen.
                        intentMainActivity.setClass(mContext, HwDevCurtainActivity.class);
                        ((Activity) mContext).startActivityForResult(intentMainActivity, 1);
                        break;
                    case 18://机柜
                        intentMainActivity.setClass(mContext, HwDevRacksActivity.class);
                        ((Activity) mContext).startActivityForResult(intentMainActivity, 1);
                        break;
                    case 20://扫地机
                        intentMainActivity.setClass(mContext, HwDevSweeperActivity.class);
                        ((Activity) mContext).startActivityForResult(intentMainActivity, 1);
                        break;
                    case 21://新风
                        intentMainActivity.setClass(mContext, HwDevNewFanActivity.class);
                        ((Activity) mContext).startActivityForResult(intentMainActivity, 1);
                        break;
                    case 29:
                        intentMainActivity.setClass(mContext, HwDevAirActivity.class);
                        ((Activity) mContext).startActivityForResult(intentMainActivity, 1);
                        break;
                    case 30:
                    case 31:
                        intentMainActivity.setClass(mContext, HwDevTvAndTvBoxActivity.class);
                        ((Activity) mContext).startActivityForResult(intentMainActivity, 1);
                        break;
                    case 32:
                    case 33:
                        intentMainActivity.setClass(mContext, HwDevMusicActivity.class);
                        ((Activity) mContext).startActivityForResult(intentMainActivity, 1);
                        break;
                    case 35://投影机
                        intentMainActivity.setClass(mContext, HwDevProjectorActivity.class);
                        ((Activity) mContext).startActivityForResult(intentMainActivity, 1);
                        break;
                    case 37://大金空调
                        intentMainActivity.setClass(mContext, HwDevDaikinAirActivity.class);
                        ((Activity) mContext).startActivityForResult(intentMainActivity, 1);
                        break;
                    // Types not listed, such as 4, 22 to 24, 27, 28, 34 and 36, do nothing on tap.
                    default:
                        break;
                }

            }
        });

        // The host activity handles setting the delay for this row.
        linearContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                /**
                 * 设置延时时间
                 */
                ((HwModeIncreaseActivity) mContext).setModeSelectDevDealy(position);
                // Returning true consumes the long press, so the click listener does not also fire
                // when the finger lifts.
                return true;
            }
        });
    }
}
