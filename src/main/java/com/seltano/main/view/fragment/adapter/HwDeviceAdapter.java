/*
 * Binds device entries to a grid of tiles and wires the grid's taps to device actions. It works in
 * two modes: displayType 1 shows favourite devices, and displayType 2 shows one area's devices
 * with a trailing "add device" tile. A tap looks up the device through the presenter by grid
 * position. It then either sends an on/off command directly or opens a control screen chosen by
 * device type. A long press opens the edit screen. Each tile's text, icon and background come from
 * presenter queries on the device's code and status.
 */
package com.seltano.main.view.fragment.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.seltano.main.R;
import com.seltano.main.common.HwCommonAdapter;
import com.seltano.main.common.HwCommonViewHolder;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.view.device.HwDeviceAddActivity;
import com.seltano.main.view.device.HwDeviceEditActivity;
import com.seltano.main.view.device.control.HwDevAirActivity;
import com.seltano.main.view.device.control.HwDevAirPurifierActivity;
import com.seltano.main.view.device.control.HwDevAlarmActivity;
import com.seltano.main.view.device.control.HwDevCurtainActivity;
import com.seltano.main.view.device.control.HwDevDaikinAirActivity;
import com.seltano.main.view.device.control.HwDevDimmerSwitchActivity;
import com.seltano.main.view.device.control.HwDevEnvironmentActivity;
import com.seltano.main.view.device.control.HwDevFingerprintLockActivity;
import com.seltano.main.view.device.control.HwDevFloorHeatingActivity;
import com.seltano.main.view.device.control.HwDevHarmfulActivity;
import com.seltano.main.view.device.control.HwDevInfraredCustomActivity;
import com.seltano.main.view.device.control.HwDevLedActivity;
import com.seltano.main.view.device.control.HwDevModeSwitchActivity;
import com.seltano.main.view.device.control.HwDevMusicActivity;
import com.seltano.main.view.device.control.HwDevNewFanActivity;
import com.seltano.main.view.device.control.HwDevProjectorActivity;
import com.seltano.main.view.device.control.HwDevRacksActivity;
import com.seltano.main.view.device.control.HwDevRibbonActivity;
import com.seltano.main.view.device.control.HwDevSweeperActivity;
import com.seltano.main.view.device.control.HwDevTvAndTvBoxActivity;
import com.seltano.main.view.device.control.HwDevWaterActivity;
import com.seltano.main.view.device.control.HwDevWindRainActivity;

import java.util.List;

/**
 * Description: 设备fragment界面，Adapter
 */
@SuppressLint("Recycle")
public class HwDeviceAdapter extends HwCommonAdapter<HwElectricInfo> {

    /**
     * Used both for lookups by position and for sending commands, so its data must match the
     * grid's ordering.
     */
    private HwDevicePresenter hwDevicePresenter;
    int mAreaIndex;//区域下标
    /**
     * Selects the lookup path: 1 reads favourites by position, 2 reads devices of area mAreaIndex
     * by position.
     */
    private int displayType;
    private Context mContext;
    /**
     * Icon tables indexed through the presenter by device type; the closed set is loaded from the
     * press array and the open set from the normal array.
     */
    TypedArray mDeviceImageClose,mDeviceImageOpen;
    GridView mDeviceGridView;
    ImageView mDeviceIv;

    /**
     * The grid is passed in so that the constructor can attach the click listeners directly. The
     * adapter is not attached to the grid here.
     */
    public HwDeviceAdapter(Context context, List<HwElectricInfo> list, HwDevicePresenter iHwDevicePresenter, int iAddAreaIndex, int iDisplayType,GridView deviceGridView) {
        super(context, list, R.layout.hw_device_gridview_item);
        mDeviceGridView = deviceGridView;
        displayType = iDisplayType;
        mAreaIndex = iAddAreaIndex;
        mContext = context;
        hwDevicePresenter = iHwDevicePresenter;
        mDeviceImageClose = mContext.getResources().obtainTypedArray(R.array.dev_type_images_press);
        mDeviceImageOpen = mContext.getResources().obtainTypedArray(R.array.dev_type_images_normal);
        // Must run after the fields above are set, because the listeners read displayType,
        // mAreaIndex and the presenter.
        initView();
    }

    public void initView(){
        /*****************添加点击事件********************/
        mDeviceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // If displayType is neither 1 nor 2, this freshly built object is the one acted
                // on.
                HwElectricInfo hwElectricInfo = new HwElectricInfo();
                if (displayType == 1) {
                    hwElectricInfo = hwDevicePresenter.getFavoriteDevice(position);
                } else if (displayType == 2) {
                    hwElectricInfo = hwDevicePresenter.getELectricInfo(mAreaIndex, position);
                }

                if (hwElectricInfo != null) {
                       final int devCode = hwElectricInfo.getDeviceCode();
                       int devType = hwElectricInfo.getDeviceType();
                       // The current command state decides the toggle below.
                       int devStatus = hwElectricInfo.getElectricStatus().getCmdData();
                    // The types listed here are toggled in place without opening a screen; every
                    // other type goes to showControlView.
                    switch (devType) {
                        case 0://开关类设备：直接切换开关状态
                        case 1:
                        case 2:
                        case 25:
                            HwMyLog.d(HwMyLog.dataLog,"发送Jni命令发码前设备状态：====" + devStatus );
                            // A state of 1 sends 0 and any other state sends 1; for example, a
                            // device reporting 0 receives command 1.
                            if( devStatus == 1){
                                SendCmd(devCode,0);
                            }else {
                                SendCmd(devCode,1);
                            }
                            break;
                        default://普通设备控制
                            // Types with no case in showControlView open nothing.
                            showControlView(position, hwElectricInfo);
                            break;
                    }
                }
            }
        });

        mDeviceGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same lookup as a tap, so the edit screen gets the same position, area
                // and display type that located the device.
                HwElectricInfo hwElectricInfo = new HwElectricInfo();
                if (displayType == 1) {
                    hwElectricInfo = hwDevicePresenter.getFavoriteDevice(position);
                } else if (displayType == 2) {
                    hwElectricInfo = hwDevicePresenter.getELectricInfo(mAreaIndex, position);
                }

                if (hwElectricInfo != null) {
                    //设备编辑界面
                    Intent intentMainActivity = new Intent();
                    intentMainActivity.setClass(mContext, HwDeviceEditActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("devIndex", position);
                    bundle.putInt("areaIndex", mAreaIndex);
                    bundle.putInt("displayType", displayType);
                    intentMainActivity.putExtras(bundle);
                    // Request code 3 is what the host activity receives in its result callback
                    // when editing ends.
                    startActivityForResult(intentMainActivity, 3);
                }
                // Returning true consumes the long press, so the tap handler does not also fire.
                return true;
            }
        });
    }

    /**
     * Casts the context to Activity, so this adapter must be built with an Activity context.
     */
    private void startActivityForResult(Intent intentMainActivity, int i) {
        ((Activity) mContext).startActivityForResult(intentMainActivity,i);
    }

    @Override
    public void setViewContent(HwCommonViewHolder viewHolder, HwElectricInfo t) {
        // Copied into finals so that the anonymous click listener below can capture them.
        final int position = viewHolder.mPosition;
        final int addAreaIndex = mAreaIndex;
        LinearLayout linearItem = viewHolder.getView(R.id.device_grid_item);
        LinearLayout linearContent = viewHolder.getView(R.id.device_grid_item_content);
        RelativeLayout realtiveAdd = viewHolder.getView(R.id.device_grid_item_add);


        // Favourites have no add tile, and the status text is built from the status stored on the
        // entry itself.
        if (displayType == 1) {
            linearContent.setVisibility(View.VISIBLE);
            realtiveAdd.setVisibility(View.GONE);

            viewHolder.setText(R.id.device_grid_item_area_name, hwDevicePresenter.getElectricAreaNameByDevCode(t.getDeviceCode()))
                    .setText(R.id.device_grid_item_device_name, t.getDeviceNames())
                    .setText(R.id.device_grid_item_device_status, hwDevicePresenter.getDeviceStatus(t.getDeviceType(),t.getElectricStatus().getCmdData(),t.getElectricStatus().getValue(),t.getDeviceFactory(),t.getAttribute()));
            // getDeviceStatusBoolean is read right after getDeviceStatus has run for this same
            // item, both here and in the branch below.
            HwMyLog.d(HwMyLog.deviceStatusLog,"设备名称111：" + t.getDeviceNames() + "设备状态：" + hwDevicePresenter.getDeviceStatusBoolean() );
            // An on device gets the selector background, the open icon and black text; otherwise
            // the close background and icon are set.
            if (hwDevicePresenter.getDeviceStatusBoolean()) {
                linearItem.setBackgroundResource(R.drawable.hw_device_grid_item_selector);
                viewHolder.setImageResource(R.id.device_grid_item_image,hwDevicePresenter.getElectricImageResourceId(mDeviceImageOpen,t.getDeviceType()));
                viewHolder.setTextColor(R.id.device_grid_item_area_name,mContext.getResources().getColor(R.color.hw_black));
                viewHolder.setTextColor(R.id.device_grid_item_device_name,mContext.getResources().getColor(R.color.hw_black));
                viewHolder.setTextColor(R.id.device_grid_item_device_status,mContext.getResources().getColor(R.color.hw_black));
            } else {
                linearItem.setBackgroundResource(R.drawable.hw_device_grid_item_close);
                viewHolder.setImageResource(R.id.device_grid_item_image,hwDevicePresenter.getElectricImageResourceId(mDeviceImageClose,t.getDeviceType()));
            }

        } else {
            // In area mode the last list slot is shown as the add tile rather than as a device.
            // With 5 entries, position 4 becomes the add tile, so the list must carry one extra
            // trailing entry.
            if (list.size() == position + 1) {
                linearContent.setVisibility(View.GONE);
                realtiveAdd.setVisibility(View.VISIBLE);
                realtiveAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the add screen for the area captured when this tile was bound.
                        Intent intentMainActivity = new Intent(mContext, HwDeviceAddActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("areaIndex", addAreaIndex);
                        intentMainActivity.putExtras(bundle);
                        mContext.startActivity(intentMainActivity);
                    }
                });

            } else {
                // Unlike favourites, the status comes from the presenter by device code rather
                // than from the entry.
                int status = hwDevicePresenter.getElectricStatusByDevCode(t.getDeviceCode());
                viewHolder.setText(R.id.device_grid_item_area_name, hwDevicePresenter.getElectricAreaNameByDevCode(t.getDeviceCode()))
                        .setText(R.id.device_grid_item_device_name, t.getDeviceNames())
                        .setText(R.id.device_grid_item_device_status, hwDevicePresenter.getDeviceStatus(t.getDeviceType(),status,t.getElectricStatus().getValue(),t.getDeviceFactory(),t.getAttribute()));


                HwMyLog.d(HwMyLog.deviceStatusLog,"设备名称222：" + t.getDeviceNames() + "设备状态：" + hwDevicePresenter.getDeviceStatusBoolean() );

                if (hwDevicePresenter.getDeviceStatusBoolean()) {
                    linearItem.setBackgroundResource(R.drawable.hw_device_grid_item_selector);
                    viewHolder.setTextColor(R.id.device_grid_item_area_name,mContext.getResources().getColor(R.color.hw_black));
                    viewHolder.setTextColor(R.id.device_grid_item_device_name,mContext.getResources().getColor(R.color.hw_black));
                    viewHolder.setTextColor(R.id.device_grid_item_device_status,mContext.getResources().getColor(R.color.hw_black));
                    viewHolder.setImageResource(R.id.device_grid_item_image,hwDevicePresenter.getElectricImageResourceId(mDeviceImageOpen,t.getDeviceType()));
                } else {
                    linearItem.setBackgroundResource(R.drawable.hw_device_grid_item_close);
                    viewHolder.setImageResource(R.id.device_grid_item_image,hwDevicePresenter.getElectricImageResourceId(mDeviceImageClose,t.getDeviceType()));
                }
                // Visibility is set on every bind because recycled tiles may previously have shown
                // the add view.
                linearContent.setVisibility(View.VISIBLE);
                realtiveAdd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forwards a toggle command; the third argument is always 0 from this adapter.
     */
    private void SendCmd(int devCode, int cmd) {
        hwDevicePresenter.ctlDevice(devCode,cmd,0);
    }

    /**
     * 根据设备类型显示对应类型的控制界面
     * @param position  设备下标
     * @param iHwElectricInfo    自定义设备类
     */
    private void showControlView(final int position, HwElectricInfo iHwElectricInfo) {
        // Every control screen gets the same extras: type, code, current command state, name,
        // maker, position, area, and mode_type 1.
        final int devtype = iHwElectricInfo.getDeviceType();
        Intent intent = new Intent();
        intent.putExtra("dev_type", devtype);
        intent.putExtra("dev_code",iHwElectricInfo.getDeviceCode());
        intent.putExtra("dev_status", (int) iHwElectricInfo.getElectricStatus().getCmdData());
        intent.putExtra("dev_name", iHwElectricInfo.getDeviceNames());
        intent.putExtra("dev_factory", iHwElectricInfo.getDeviceFactory());
        intent.putExtra("dev_index", position);
        intent.putExtra("dev_area", mAreaIndex);
        intent.putExtra("mode_type", 1);//设备控制
        // Several type codes share one screen, and a type with no case opens nothing.
        switch (devtype) {
            case 3:
                intent.setClass(mContext,HwDevDimmerSwitchActivity.class);
                mContext.startActivity(intent);
                break;
            case 4:
                intent.setClass(mContext, HwDevLedActivity.class);
                mContext.startActivity(intent);
                break;
            case 5:
                intent.setClass(mContext, HwDevRibbonActivity.class);
                mContext.startActivity(intent);
                break;
            // All of these types open the curtain control screen.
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
                intent.setClass(mContext, HwDevCurtainActivity.class);
                mContext.startActivity(intent);
                break;
            case 18:
                intent.setClass(mContext, HwDevRacksActivity.class);
                mContext.startActivity(intent);
                break;
            case 20:
                intent.setClass(mContext, HwDevSweeperActivity.class);
                mContext.startActivity(intent);
                break;
            case 21:
                intent.setClass(mContext, HwDevNewFanActivity.class);
                mContext.startActivity(intent);
                break;
            case 23:
                intent.setClass(mContext,HwDevWindRainActivity.class);
                mContext.startActivity(intent);
                break;
            case 28:
                intent.setClass(mContext,HwDevAirPurifierActivity.class);
                mContext.startActivity(intent);
                break;
            case 29:
                intent.setClass(mContext, HwDevAirActivity.class);
                mContext.startActivity(intent);
                break;
            // Both of these types share the TV screen.
            case 30:
            case 31:
                intent.setClass(mContext, HwDevTvAndTvBoxActivity.class);
                mContext.startActivity(intent);
                break;
            // Both of these types share the music screen.
            case 32:
            case 33:
                intent.setClass(mContext, HwDevMusicActivity.class);
                mContext.startActivity(intent);
                break;
            case 34:
                intent.setClass(mContext, HwDevWaterActivity.class);
                mContext.startActivity(intent);
                break;
            case 35:
                intent.setClass(mContext, HwDevProjectorActivity.class);
                mContext.startActivity(intent);
                break;
            case 36:
                intent.setClass(mContext, HwDevFloorHeatingActivity.class);
                mContext.startActivity(intent);
                break;
            case 37:
                intent.setClass(mContext, HwDevDaikinAirActivity.class);
                mContext.startActivity(intent);
                break;
            case 38://感应设备
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 49:
                intent.setClass(mContext, HwDevAlarmActivity.class);
                mContext.startActivity(intent);
                break;
            case 51://环境感应
                intent.setClass(mContext, HwDevEnvironmentActivity.class);
                mContext.startActivity(intent);
                break;
            case 52://有害气体设备
                intent.setClass(mContext, HwDevHarmfulActivity.class);
                mContext.startActivity(intent);
                break;
            case 61:
                intent.setClass(mContext, HwDevModeSwitchActivity.class);
                mContext.startActivity(intent);
                break;
            case 63:
                intent.setClass(mContext, HwDevFingerprintLockActivity.class);
                mContext.startActivity(intent);
                break;
            case 64:
                intent.setClass(mContext, HwDevInfraredCustomActivity.class);
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
