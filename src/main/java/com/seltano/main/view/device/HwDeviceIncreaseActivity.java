/*
 * Lets the user pick a device type from five grids, fill in an edit form and pair the device by
 * reading its code from the controller. A grid click stores the type number in mAddType, swaps the
 * main scroll view for the form and shows the fields that type needs. onSearchDevice then picks a
 * pairing mode from mAddType and the chosen factory and asks HwDevicePresenter to search. A
 * progress dialog waits for the result broadcast or a 20-second timeout posted to codeHandler.
 * Picker dialogs for host, area, factory and alarm type store their choice in index fields read
 * elsewhere.
 */
package com.seltano.main.view.device;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sinping.iosdialog.dialog.entity.DialogMenuItem;
import com.sinping.iosdialog.dialog.listener.OnOperItemClickL;
import com.sinping.iosdialog.dialog.widget.ActionSheetDialog;
import com.smarthome.main.constant.HwConstantSendDeviceCmd;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwCustomProgressDialog;
import com.seltano.main.common.HwErrorCode;
import com.seltano.main.presenter.control.HwAreaPresenter;
import com.seltano.main.presenter.control.HwDevicePresenter;
import com.seltano.main.presenter.slavelist.HwSlaveListPresenter;
import com.seltano.main.view.HwBaseActivity;
import com.seltano.main.view.mode.HwModeGridView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Suppresses lint's Recycle check, which flags the TypedArray from obtainTypedArray in initUi.
 * That array stays in mDevTypeImages because every grid click reads icons from it.
 */
@SuppressLint("Recycle")
public class HwDeviceIncreaseActivity extends HwBaseActivity {

    public GridView mDevAddGridView;
    public ImageView devTypeImage;
    /**
     * Type number shared by all grids: each grid click sets it, and onSearchDevice and the code
     * broadcast read it. Types 0 to 49 index the name and icon arrays directly, while the extra
     * types 60 to 64 keep their names at indices 50 to 54.
     */
    public int mAddType;                                            //保存选择设备的类型
    /**
     * Holds the six code bytes copied from the last search result broadcast, and stays null until
     * one arrives.
     */
    public byte[] mDevidCode;                                        //用于保存设备的id
    public String[] mDevTypeName;                                    //用于保存设备type名称
    public String[] mDevAlarmTypeName;                                  //安防设备类型
    public String[] mDevFactoryName;                                    //厂家名称
    /**
     * Indexed directly by type number, including 60 to 64, unlike mDevTypeName, where the extra
     * types are read at 50 to 54.
     */
    public TypedArray mDevTypeImages;                                //存储设备类型图标
    public EditText mEtSetDevCode;                                    //编辑设备ID
    public EditText mEtSetName, mEtPwd;                                //设置设备名称和密码
    public Button mEtPwdBtn, mDevSave;                                //设置密码，设备保存
    public TextView mDevIdText;                                        //设备ID名称
    public TextView mDevArea, mDevFactory, mDevAlarmZone;                //设置设备区域页面，厂家，报警类型
    public LinearLayout mAlarmTypeLayout;                            //设备报警类型
    public LinearLayout mDevFactoryLayout;                              //设备厂家
    public LinearLayout mDevPwdLayout;                                  //设备密码
    public LinearLayout mDevCodeLayout;                                  //设备ID
    public CheckBox favroriteCheck;                                     //收藏的设备
    public Button delDeviceBtn;                                         //删除设备
    public EditText mDevTheOutdoornit, mDevIndoorUnit;                  //室外机ID，室内机ID
    public LinearLayout mDevIndoorUnitLayout;                           //中央空调的室内机设备类型选择框

    public TextView mDevPwdTitle;                                       //密码设备（门锁，保险柜）处理
    public TextView mDevSlaveList;                                      //主机选择
    public RelativeLayout deviceSearch;                                 //设备搜索
    public View mDevAddSetView;                                         //设备添加编辑界面
    public ScrollView mMainView;                                        //主界面
    public TextView mDevAddPrompt;                                      //设备添加填写ID提示
    /**
     * Position chosen in the area dialog, which equals the index passed to getAreaName; it stays 0
     * until the user picks.
     */
    public int mDevAreaIndex = 0;                                        //区域选择Index
    /**
     * Position chosen in the factory dialog; onSearchDevice reads
     * HwConstantSendDeviceCmd.mFactoryTableInfo at this same position, so both arrays are read in
     * the same factory order.
     */
    public int mDevFactoryIndex = 0;                                    //厂家数据索引
    public int mDevAlarmZoneIndex = 0;                                  //报警类型选择的Index
    /**
     * Unlike the other indices, this holds the host's own value from getSlaveIndex, not the
     * position in the dialog.
     */
    public int mDevSlaveIndex = 0;                                      //选择主控索引

    /**
     * Starts at 1, and every grid click sets it to 2 when the edit form replaces the type grids.
     */
    public int devViewType = 1;                                         //页面显示控制

    //控件
    private HwModeGridView mDevLightsTypeGrid;
    private HwModeGridView mDevLifeTypeGrid;
    private HwModeGridView mDevInfraredTypeGrid;
    private HwModeGridView mDevAlarmTypeGrid;
    private HwModeGridView mDevCurtainTypeGrid;

    /**
     * One field shared by every search started in onSearchDevice; the receiver, codeHandler and
     * onDestroy all act on whichever dialog is held here. It is null until the first search.
     */
    HwCustomProgressDialog hwCustomProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //输入法弹出时平移窗口
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.hw_device_add_activity);
        // initUi has to run before initDevAllGridView, because the grid items are built from
        // mDevTypeName and mDevTypeImages, which initUi loads.
        initUi();
        initDevAllGridView();
        initDeviceIncrease();
        // The receiver stays registered until onDestroy unregisters it.
        registerBroadcast(); //广播
    }

    /**
     * Listens for the seven result actions handled in actionReceiver; the action strings here and
     * the equals checks there have to match exactly.
     */
    public void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_add_success");          //添加设备成功
        filter.addAction("action_add_error");            //添加设备失败
        filter.addAction("action_del_success");          //删除设备成功
        filter.addAction("action_del_error");            //删除设备失败
        filter.addAction("action_edit_success");         //编辑设备成功
        filter.addAction("action_edit_error");           //编辑设备失败
        filter.addAction("action_search_device_id_success");   //返回的设备id数据
        registerReceiver(actionReceiver, filter);
    }


    public void initDeviceIncrease() {
    }

    public void initUi() {
        // The presenters are created first because the picker dialogs and onSearchDevice read from
        // them.
        hwDevicePresenter = new HwDevicePresenter(this);
        hwAreaPresenter = new HwAreaPresenter(this);
        hwSlaveListPresenter = new HwSlaveListPresenter(this);
        // Starts the host lookup now, so devSlaveList can later build its menu from getSlaveList.
        hwSlaveListPresenter.searchSlaveList();

        devTypeImage = (ImageView) findViewById(R.id.dev_add_type_image);
        mDevTypeName = getResources().getStringArray(R.array.dev_type_names);
        mDevTypeImages = getResources().obtainTypedArray(R.array.dev_type_images_normal);
        mDevAlarmTypeName = getResources().getStringArray(R.array.alarm_area_type_names);
        mDevFactoryName = getResources().getStringArray(R.array.factory_labels);
        mDevAddSetView = findViewById(R.id.dev_add_set);
        mDevAddPrompt = (TextView) findViewById(R.id.dev_add_prompt);                          //编辑提示
        mMainView = (ScrollView) findViewById(R.id.dev_add_main);                           //编辑主界面
        mEtSetDevCode = (EditText) findViewById(R.id.viewDevAddEdit_UniqueEditText);        //编辑设备ID

        mEtSetName = (EditText) findViewById(R.id.viewDevAddEdit_editText);                 //设置设备名称
        // Replaces any input filters on the name field with the single filter returned by
        // HwProjectUtil.
        mEtSetName.setFilters(new InputFilter[]{HwProjectUtil.getFilterEnglishOneAndChineseTherr(HwDeviceIncreaseActivity.this)});
        mEtPwd = (EditText) findViewById(R.id.viewDevAddEdit_pwdEditText);                  //设置密码
        mEtPwdBtn = (Button) findViewById(R.id.viewDevAddEdit_pwdEditBtn);                  //修改密码

        mDevIdText = (TextView) findViewById(R.id.hw_dev_add_dev_id);                       //设备ID名称

        mAlarmTypeLayout = (LinearLayout) findViewById(R.id.dev_add_alarm_type_set);        //设备报警类型布局
        mDevFactoryLayout = (LinearLayout) findViewById(R.id.viewDevAddEdit_factory_set);        //设备厂家布局
        mDevPwdLayout = (LinearLayout) findViewById(R.id.dev_add_pwd_layout);                   //设备密码（门锁和保险柜）
        // Hidden at start; only the curtain grid shows it again, for types 7 and 63.
        mDevPwdLayout.setVisibility(View.GONE);

        mDevCodeLayout = (LinearLayout) findViewById(R.id.dev_add_code);                        //设备ID布局
        mDevIndoorUnitLayout = (LinearLayout) findViewById(R.id.hw_dev_add_indoor_unit_layout);     //中央空调的选择索引

        mDevPwdTitle = (TextView) findViewById(R.id.dev_add_pwd_title);                         //密码设备（门锁和保险柜）
        delDeviceBtn = (Button) findViewById(R.id.dev_del_btn);                                 //设备删除
        favroriteCheck = (CheckBox) findViewById(R.id.favorite_check);                          //添加到首页
        deviceSearch = (RelativeLayout) findViewById(R.id.device_search);                       //设备搜索
        mDevTheOutdoornit = (EditText) findViewById(R.id.viewDevAddEdit_IndoorUunitEditText);        //中央空调主机
        mDevIndoorUnit = (EditText) findViewById(R.id.viewDevAddEdit_IndoorUunitEditTextTwo);        //中央空调室内机

        mDevSlaveList = (TextView) findViewById(R.id.viewDevAddEdit_slave_List);            //设备主机
        mDevSlaveList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devSlaveList();
            }
        });

        mDevSave = (Button) findViewById(R.id.currency_top_save);                  //保存
        // Hidden while the type grids are shown; every grid click makes it visible together with
        // the form.
        mDevSave.setVisibility(View.GONE);
        mDevSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeviceSaveAdd(v);
            }
        });
        // Each picker text view opens its own dialog on tap, and that dialog writes the chosen
        // index to a field and the chosen text back into the same view.
        mDevArea = (TextView) findViewById(R.id.viewDevAddEdit_spArea);                          //设备区域
        mDevArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devAreaDialog();
            }
        });
        mDevFactory = (TextView) findViewById(R.id.viewDevAddEdit_spFactory);                    //设备厂家
        mDevFactory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devFactoryDialog();
            }
        });
        mDevAlarmZone = (TextView) findViewById(R.id.viewDevAddEdit_spAlarmType);               //设备报警类型(ALARM TYPE)
        mDevAlarmZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                devAlarmZoneDialog();
            }
        });
    }

    /**
     * The save button's listener calls this, and its body is empty in this class, so tapping save
     * changes nothing here.
     */
    public void onDeviceSaveAdd(View v) {

    }

    //设备的各个类型布局
    public void initDevAllGridView() {
        // All five grids use the same item layout and the ItemImage and ItemText keys; they differ
        // only in how a grid position becomes a type number.
        mDevLightsTypeGrid = (HwModeGridView) findViewById(R.id.hw_dev_add_lights_type);        //灯光
        mDevCurtainTypeGrid = (HwModeGridView) findViewById(R.id.hw_dev_add_curtain_type);      //窗帘
        mDevLifeTypeGrid = (HwModeGridView) findViewById(R.id.hw_dev_add_life_type);            //生活
        mDevInfraredTypeGrid = (HwModeGridView) findViewById(R.id.hw_dev_add_infrared_type);    //红外
        mDevAlarmTypeGrid = (HwModeGridView) findViewById(R.id.hw_dev_add_alarm_type);          //安防

        //灯光分控设备
        final ArrayList<HashMap<String, Object>> lightsImageItem = new ArrayList<HashMap<String, Object>>();
        // One item per entry of mLightsType, seven in all.
        for (int i = 0; i < mLightsType.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // For entries 0 to 5 the value equals i, so i indexes both arrays; type 61 keeps icon
            // 61 but takes its name from index 51.
            if (mLightsType[i] == 61) {                     //用于调光开关使用
                map.put("ItemImage", mDevTypeImages.getResourceId(mLightsType[i], 0));
                map.put("ItemText", mDevTypeName[51]);
            } else {
                map.put("ItemImage", mDevTypeImages.getResourceId(i, 0));
                map.put("ItemText", mDevTypeName[i]);
            }
            lightsImageItem.add(map);
        }
        SimpleAdapter lightsImageItems = new SimpleAdapter(this, lightsImageItem, R.layout.hw_dev_add_item_gridview, new String[]{"ItemImage", "ItemText"}, new int[]{R.id.ItemImage, R.id.ItemText});
        mDevLightsTypeGrid.setAdapter(lightsImageItems);
        mDevLightsTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SuppressLint("WrongConstant")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every grid click follows the same order: record the type, hide the grids, show
                // the form and save button, clear the old code, set the icon, then show or hide
                // the type-specific rows and preset the name.
                devViewType = 2;
                // Position maps through mLightsType; for example position 6 gives type 61 and the
                // default name mDevTypeName[51].
                mAddType = mLightsType[position];
                mMainView.setVisibility(View.GONE);
                mDevAddSetView.setVisibility(View.VISIBLE);
                mDevSave.setVisibility(View.VISIBLE);
                mDevAddPrompt.setVisibility(View.GONE);
                mDevIndoorUnitLayout.setVisibility(View.GONE);
                findViewById(R.id.hw_dev_add_indoor_unit_dividing_line).setVisibility(View.GONE);
                // Clears a code read for the previously chosen type, so it does not stay in the
                // field for the new one.
                mEtSetDevCode.setText("");          //清除编辑框里面的设备ID
                devTypeImage.setImageResource(mDevTypeImages.getResourceId(mAddType, 0));
                mAlarmTypeLayout.setVisibility(View.GONE);
                findViewById(R.id.dev_add_alarm_dividing_line).setVisibility(View.GONE);
                mDevFactoryLayout.setVisibility(View.VISIBLE);
                //处理密码
                mDevPwdLayout.setVisibility(View.GONE);
                mDevPwdTitle.setVisibility(View.GONE);
                if (mAddType == 61) { //调光2使用
                    mEtSetName.setText(mDevTypeName[51]);
                } else {
                    mEtSetName.setText(mDevTypeName[mAddType]);
                }
            }
        });

        //窗帘
        final ArrayList<HashMap<String, Object>> curtainImageItem = new ArrayList<HashMap<String, Object>>();
        // Grid order follows mDevCurtainType, so position 0 is type 60 and position 14 is type 63.
        for (int i = 0; i < mDevCurtainType.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Types 60, 62 and 63 use their own number for the icon but take names from 50, 52 and
            // 53; the rest use the type number for both.
            if (mDevCurtainType[i] == 60) {
                map.put("ItemImage", mDevTypeImages.getResourceId(mDevCurtainType[i], 0));
                map.put("ItemText", mDevTypeName[50]);
            } else if (mDevCurtainType[i] == 62) {
                map.put("ItemImage", mDevTypeImages.getResourceId(mDevCurtainType[i], 0));
                map.put("ItemText", mDevTypeName[52]);
            } else if (mDevCurtainType[i] == 63) {
                map.put("ItemImage", mDevTypeImages.getResourceId(mDevCurtainType[i], 0));
                map.put("ItemText", mDevTypeName[53]);
            } else {
                map.put("ItemImage", mDevTypeImages.getResourceId(mDevCurtainType[i], 0));
                map.put("ItemText", mDevTypeName[mDevCurtainType[i]]);
            }
            curtainImageItem.add(map);
        }
        SimpleAdapter curtainImageItems = new SimpleAdapter(this, curtainImageItem, R.layout.hw_dev_add_item_gridview, new String[]{"ItemImage", "ItemText"}, new int[]{R.id.ItemImage, R.id.ItemText});
        mDevCurtainTypeGrid.setAdapter(curtainImageItems);
        //窗帘点击事件
        mDevCurtainTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                devViewType = 2;
                mAddType = mDevCurtainType[position];
                mMainView.setVisibility(View.GONE);
                mDevAddSetView.setVisibility(View.VISIBLE);
                mDevSave.setVisibility(View.VISIBLE);
                mDevAddPrompt.setVisibility(View.GONE);
                mDevIndoorUnitLayout.setVisibility(View.GONE);
                findViewById(R.id.hw_dev_add_indoor_unit_dividing_line).setVisibility(View.GONE);
                mEtSetDevCode.setText("");          //清除编辑框里面的设备ID
                if (mAddType == 60) {
                    mEtSetName.setText(mDevTypeName[50]);
                } else if (mAddType == 62) {
                    mEtSetName.setText(mDevTypeName[52]);
                } else if (mAddType == 63) {
                    mEtSetName.setText(mDevTypeName[53]);
                } else {
                    mEtSetName.setText(mDevTypeName[mAddType]);
                }
                devTypeImage.setImageResource(mDevTypeImages.getResourceId(mAddType, 0));
                mAlarmTypeLayout.setVisibility(View.GONE);
                findViewById(R.id.dev_add_alarm_dividing_line).setVisibility(View.GONE);
                mDevFactoryLayout.setVisibility(View.VISIBLE);
                //处理密码
                if (mAddType == 7 || mAddType == 63) {
                    mDevPwdLayout.setVisibility(View.VISIBLE);
                    mDevPwdTitle.setVisibility(View.VISIBLE);
                    mEtPwdBtn.setVisibility(View.GONE);
                } else {
                    mDevPwdLayout.setVisibility(View.GONE);
                    mDevPwdTitle.setVisibility(View.GONE);
                }
            }
        });

        //生活电器
        final ArrayList<HashMap<String, Object>> leftImageItem = new ArrayList<HashMap<String, Object>>();
        // Eleven items for types 18 to 28 inclusive; position p maps back to type p + 18, so
        // position 3 is type 21.
        for (int i = 18; i < 29; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", mDevTypeImages.getResourceId(i, 0));
            map.put("ItemText", mDevTypeName[i]);
            leftImageItem.add(map);
        }
        SimpleAdapter leftImageItems = new SimpleAdapter(this, leftImageItem, R.layout.hw_dev_add_item_gridview, new String[]{"ItemImage", "ItemText"}, new int[]{R.id.ItemImage, R.id.ItemText});
        mDevLifeTypeGrid.setAdapter(leftImageItems);
        mDevLifeTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                devViewType = 2;
                mAddType = position + 18;
                mMainView.setVisibility(View.GONE);
                mDevAddSetView.setVisibility(View.VISIBLE);
                mDevSave.setVisibility(View.VISIBLE);
                mDevAddPrompt.setVisibility(View.GONE);
                mDevIndoorUnitLayout.setVisibility(View.GONE);
                findViewById(R.id.hw_dev_add_indoor_unit_dividing_line).setVisibility(View.GONE);
                mEtSetDevCode.setText("");          //清除编辑框里面的设备ID
                devTypeImage.setImageResource(mDevTypeImages.getResourceId(mAddType, 0));
                mAlarmTypeLayout.setVisibility(View.GONE);
                findViewById(R.id.dev_add_alarm_dividing_line).setVisibility(View.GONE);
                mDevFactoryLayout.setVisibility(View.VISIBLE);
                //处理密码
                mDevPwdLayout.setVisibility(View.GONE);
                mDevPwdTitle.setVisibility(View.GONE);
                mEtSetName.setText(mDevTypeName[mAddType]);
            }
        });

        //红外遥控设备
        final ArrayList<HashMap<String, Object>> infraredImageItem = new ArrayList<HashMap<String, Object>>();
        // Nine items for types 29 to 37, followed by one extra item for type 64 with name index
        // 54, giving ten positions.
        for (int i = 29; i < 38; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", mDevTypeImages.getResourceId(i, 0));
            map.put("ItemText", mDevTypeName[i]);
            infraredImageItem.add(map);
        }
        HashMap<String, Object> mapZdy = new HashMap<String, Object>();
        mapZdy.put("ItemImage", mDevTypeImages.getResourceId(64, 0));
        mapZdy.put("ItemText", mDevTypeName[54]);
        infraredImageItem.add(mapZdy);
        SimpleAdapter infraredImageItems = new SimpleAdapter(this, infraredImageItem, R.layout.hw_dev_add_item_gridview, new String[]{"ItemImage", "ItemText"}, new int[]{R.id.ItemImage, R.id.ItemText});
        mDevInfraredTypeGrid.setAdapter(infraredImageItems);
        mDevInfraredTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                devViewType = 2;
                // The last position, 9, is the extra item and becomes type 64; any other position
                // becomes position + 29, so position 8 gives 37.
                if (infraredImageItem.size() - 1 == position) {
                    mAddType = 64;
                } else {
                    mAddType = position + 29;
                }
                mMainView.setVisibility(View.GONE);
                mDevAddSetView.setVisibility(View.VISIBLE);
                mDevSave.setVisibility(View.VISIBLE);
                mDevAddPrompt.setVisibility(View.GONE);
                mDevIndoorUnitLayout.setVisibility(View.GONE);
                findViewById(R.id.hw_dev_add_indoor_unit_dividing_line).setVisibility(View.GONE);
                mEtSetDevCode.setText("");
                devTypeImage.setImageResource(mDevTypeImages.getResourceId(mAddType, 0));
                mAlarmTypeLayout.setVisibility(View.GONE);
                findViewById(R.id.dev_add_alarm_dividing_line).setVisibility(View.GONE);
                mDevFactoryLayout.setVisibility(View.VISIBLE);
                //中央空调显示室内机，其余处理密码
                if (mAddType == 37) {
                    mDevIndoorUnitLayout.setVisibility(View.VISIBLE);
                    findViewById(R.id.hw_dev_add_indoor_unit_dividing_line).setVisibility(View.VISIBLE);
                    mDevPwdTitle.setVisibility(View.GONE);
                    if (37 == mAddType) {
                        mDevFactory.setText(mDevFactoryName[4]);
                    } else {
                        mDevFactory.setText(mDevFactoryName[0]);
                    }
                } else {
                    mDevPwdLayout.setVisibility(View.GONE);
                    mDevPwdTitle.setVisibility(View.GONE);
                }
                if (mAddType == 64) {
                    mEtSetName.setText(mDevTypeName[54]);
                } else {
                    mEtSetName.setText(mDevTypeName[mAddType]);
                }
            }
        });
        //安防设备
        final ArrayList<HashMap<String, Object>> alarmImageItem = new ArrayList<HashMap<String, Object>>();
        // Twelve items for types 38 to 49; position p maps back to type p + 38.
        for (int i = 38; i < 50; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("ItemImage", mDevTypeImages.getResourceId(i, 0));
            map.put("ItemText", mDevTypeName[i]);
            HwMyLog.d(HwMyLog.deviceLog + "电器名称:", mDevTypeName[i]);
            alarmImageItem.add(map);
        }
        SimpleAdapter alarmImageItems = new SimpleAdapter(this, alarmImageItem, R.layout.hw_dev_add_item_gridview, new String[]{"ItemImage", "ItemText"}, new int[]{R.id.ItemImage, R.id.ItemText});
        mDevAlarmTypeGrid.setAdapter(alarmImageItems);
        mDevAlarmTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                devViewType = 2;
                mAddType = position + 38;
                mMainView.setVisibility(View.GONE);
                mDevAddSetView.setVisibility(View.VISIBLE);
                mDevSave.setVisibility(View.VISIBLE);

                mDevAddPrompt.setVisibility(View.GONE);
                mDevIndoorUnitLayout.setVisibility(View.GONE);
                findViewById(R.id.hw_dev_add_indoor_unit_dividing_line).setVisibility(View.GONE);
                mEtSetDevCode.setText("");          //清除编辑框里面的设备ID
                devTypeImage.setImageResource(mDevTypeImages.getResourceId(mAddType, 0));
                // Only the security grid shows the alarm type row and its divider; the other grids
                // hide them.
                mAlarmTypeLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.dev_add_alarm_dividing_line).setVisibility(View.VISIBLE);
                //处理密码
                mDevPwdLayout.setVisibility(View.GONE);
                mDevPwdTitle.setVisibility(View.GONE);
                mEtSetName.setText(mDevTypeName[mAddType]);
            }
        });


    }


    //设备ID搜索
    public void onSearchDevice(View v) {
        // Chooses one of five pairing modes from mAddType and passes it to searchDeviceId. Every
        // branch then shows a new progress dialog and posts a 20-second timeout.
        switch (mAddType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 26:
                // Mode 1 for these light and appliance types. Types without a case, such as 7, 25,
                // 60, 61 and 64, reach mode 1 through default.
                hwDevicePresenter.searchDeviceId(1);                //进入普通对码
                hwCustomProgressDialog = new HwCustomProgressDialog(HwDeviceIncreaseActivity.this, getResources().getString(R.string.hw_progress_dialog_devid_search));
                hwCustomProgressDialog.show();
                // The message comes from a new Handler, but sendMessageDelayed on codeHandler
                // retargets it, so codeHandler receives it after 20 * 1000 = 20000 ms unless the
                // result broadcast removes it first.
                codeHandler.sendMessageDelayed(new Handler().obtainMessage(1), 20 * 1000);
                break;
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 35:
                // Infrared types use mode 2. Types 34 and 36 go to the factory check below
                // instead, and 37 has its own mode 5.
                hwDevicePresenter.searchDeviceId(2);                           //进入红外对码
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "进入红外对码");
                hwCustomProgressDialog = new HwCustomProgressDialog(HwDeviceIncreaseActivity.this, getResources().getString(R.string.hw_progress_dialog_devid_search));
                hwCustomProgressDialog.show();
                codeHandler.sendMessageDelayed(new Handler().obtainMessage(1), 20 * 1000);
                break;
            case 37:
                hwDevicePresenter.searchDeviceId(5);                             //中央空调集控对码
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "进入中央空调集控对码");
                hwCustomProgressDialog = new HwCustomProgressDialog(HwDeviceIncreaseActivity.this, getResources().getString(R.string.hw_progress_dialog_devid_search));
                hwCustomProgressDialog.show();
                codeHandler.sendMessageDelayed(new Handler().obtainMessage(1), 20 * 1000);
                break;
            case 4:
            case 6:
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
            case 18:
            case 34:
            case 36:
            case 62:
            case 63:
                // For these types the mode depends on the chosen factory: mode 1 if the table
                // entry at mDevFactoryIndex equals one of the three listed values, otherwise mode
                // 3. For example, type 8 with a factory whose entry is 0x7d uses mode 1.
                if (HwConstantSendDeviceCmd.mFactoryTableInfo[mDevFactoryIndex] == 0x70 || HwConstantSendDeviceCmd.mFactoryTableInfo[mDevFactoryIndex] == 0x7d || HwConstantSendDeviceCmd.mFactoryTableInfo[mDevFactoryIndex] == 0x7e) {
                    hwDevicePresenter.searchDeviceId(1);                           //这几个厂家进入普通对码
                    hwCustomProgressDialog = new HwCustomProgressDialog(HwDeviceIncreaseActivity.this, getResources().getString(R.string.hw_progress_dialog_devid_search));
                    hwCustomProgressDialog.show();
                    codeHandler.sendMessageDelayed(new Handler().obtainMessage(1), 20 * 1000);
                } else {
                    hwDevicePresenter.searchDeviceId(3);           //进入电机对码
                    HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "进入电机对码");
                    hwCustomProgressDialog = new HwCustomProgressDialog(HwDeviceIncreaseActivity.this, getResources().getString(R.string.hw_progress_dialog_devid_search));
                    hwCustomProgressDialog.show();
                    codeHandler.sendMessageDelayed(new Handler().obtainMessage(1), 20 * 1000);
                }
                break;
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
                // All twelve security types, 38 to 49, use mode 4.
                hwDevicePresenter.searchDeviceId(4);           //进入安防对码
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "进入安防对码");
                hwCustomProgressDialog = new HwCustomProgressDialog(HwDeviceIncreaseActivity.this, getResources().getString(R.string.hw_progress_dialog_devid_search));
                hwCustomProgressDialog.show();
                codeHandler.sendMessageDelayed(new Handler().obtainMessage(1), 20 * 1000);
                break;
            default:
                hwDevicePresenter.searchDeviceId(1);
                hwCustomProgressDialog = new HwCustomProgressDialog(HwDeviceIncreaseActivity.this, getResources().getString(R.string.hw_progress_dialog_devid_search));
                hwCustomProgressDialog.show();
                codeHandler.sendMessageDelayed(new Handler().obtainMessage(1), 20 * 1000);
                break;
        }
    }

    //删除设备确认
    public void delDevOk(View v) {
    }

    //选择主机
    private void devSlaveList() {

        // One menu item per host in the presenter's current list; if the lookup started in initUi
        // has produced no hosts yet, the menu is empty.
        ArrayList<DialogMenuItem> testItems = new ArrayList<>();
        for (int i = 0; i < hwSlaveListPresenter.getSlaveList().size(); i++) {
            testItems.add(new DialogMenuItem(hwSlaveListPresenter.getSlaveList().get(i).getSlaveName(), R.drawable.hw_none));
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(this, testItems, null);
        dialog.title(getResources().getString(R.string.hw_dev_add_slave_select))
                .titleTextSize_SP(14.5f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                // position indexes the same list the menu was built from. The stored value is the
                // host's own index, while the shown text is its name.
                mDevSlaveList.setText(hwSlaveListPresenter.getSlaveList().get(position).getSlaveName());
                mDevSlaveIndex = hwSlaveListPresenter.getSlaveList().get(position).getSlaveIndex();
                dialog.dismiss();
            }
        });
    }

    //设备区域选择
    private void devAreaDialog() {
        // The array is sized from getAreaSize and filled by position, so a dialog position is also
        // the area index.
        final String[] stringItems = new String[hwAreaPresenter.getAreaSize()];
        for (int i = 0; i < hwAreaPresenter.getAreaSize(); i++) {
            stringItems[i] = hwAreaPresenter.getAreaName(i);
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.title(getResources().getString(R.string.hw_dev_add_area_select))
                .titleTextSize_SP(14.5f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                mDevAreaIndex = position;
                mDevArea.setText(stringItems[position]);
                dialog.dismiss();
            }

        });
    }

    //厂家选择
    private void devFactoryDialog() {
        // Uses the resource array itself, so a dialog position is both the label index and the
        // mFactoryTableInfo index read in onSearchDevice.
        final String[] stringItems = mDevFactoryName;
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.title(getResources().getString(R.string.hw_dev_add_factory_type_select))
                .titleTextSize_SP(14.5f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                mDevFactoryIndex = position;
                mDevFactory.setText(stringItems[position]);
                dialog.dismiss();
            }

        });
    }


    //报警区域选择
    private void devAlarmZoneDialog() {
        // The alarm type names come straight from the resource array, so the stored position
        // indexes that array.
        final String[] stringItems = mDevAlarmTypeName;
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, null);
        dialog.title(getResources().getString(R.string.hw_dev_add_alarm_select))
                .titleTextSize_SP(14.5f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {

            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                mDevAlarmZoneIndex = position;
                mDevAlarmZone.setText(stringItems[position]);
                dialog.dismiss();
            }

        });
    }


    //修改设备密码
    public void onChangeDevPassword(View v) {
    }

    /**
     * actionReceiver calls this on action_add_success after dismissing the dialog; its body is
     * empty in this class.
     */
    public void devAddSuccess() {
    }

    public void delDeviceSuccess() {

    }

    public void editDeviceSuccess() {
    }

    /**
     * Each action is tested in turn, and every handled path first dismisses the progress dialog if
     * one exists. Success paths call devAddSuccess, editDeviceSuccess or delDeviceSuccess, which
     * are empty in this class. Error paths pass the intent to HwErrorCode.toastErrorInfo.
     */
    BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_add_success")) {    //设备添加成功.
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "添加设备成功!!!!!");
                if (hwCustomProgressDialog != null) {
                    hwCustomProgressDialog.dismiss();
                }
                devAddSuccess();

            }
            if (intent.getAction().equals("action_add_error")) {  //添加设备失败.
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "添加设备失败!!!!!");
                if (hwCustomProgressDialog != null) {
                    hwCustomProgressDialog.dismiss();
                }
                HwErrorCode.toastErrorInfo(intent, getApplicationContext());
            }
            if (intent.getAction().equals("action_edit_success")) {   //编辑设备成功.
                if (hwCustomProgressDialog != null) {
                    hwCustomProgressDialog.dismiss();
                }
                editDeviceSuccess();
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "编辑设备成功!!!!!");

            }
            if (intent.getAction().equals("action_edit_error")) {     //编辑设备失败.
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "编辑设备失败!!!!!");
                if (hwCustomProgressDialog != null) {
                    hwCustomProgressDialog.dismiss();
                }
                HwErrorCode.toastErrorInfo(intent, getApplicationContext());
            }
            if (intent.getAction().equals("action_del_success")) {    //删除设备成功
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "删除设备成功!!!!!");
                if (hwCustomProgressDialog != null) {
                    hwCustomProgressDialog.dismiss();
                }
                delDeviceSuccess();
            }
            if (intent.getAction().equals("action_del_error")) {      //删除设备失败.
                HwMyLog.d(HwMyLog.log, HwMyLog.deviceLog + "删除设备失败!!!!!");
                if (hwCustomProgressDialog != null) {
                    hwCustomProgressDialog.dismiss();
                }
                HwErrorCode.toastErrorInfo(intent, getApplicationContext());
            }
            if (intent.getAction().equals("action_search_device_id_success")) {
                if (hwCustomProgressDialog != null) {
                    hwCustomProgressDialog.dismiss();
                }
                // Removing message 1 cancels the pending 20-second timeout, so no timeout toast
                // follows a result.
                codeHandler.removeMessages(1);
                byte[] iParam = intent.getByteArrayExtra("device_code");
                // The code is six bytes starting at offset 5, so the extra needs at least 11
                // bytes. A missing or shorter extra returns with the field unchanged, after the
                // dialog has already been closed.
                byte[] code = new byte[6];                  //机器码是六位
                if (iParam == null || iParam.length < 5 + code.length) {
                    return;
                }
                // For example, with a 12-byte extra, indices 5 to 10 are copied and the last byte
                // is ignored.
                System.arraycopy(iParam, 5, code, 0, code.length);
                mDevidCode = code;
                // Types 38 to 59, which include the security types 38 to 49, show the bytes2hex01
                // result after a further bytes2hex10 conversion. All other types, including 60 to
                // 64, show the bytes2hex01 result as it is.
                if (mAddType > 37 && mAddType < 60) {       //这部分设备的机器码转换10进制
                    mEtSetDevCode.setText("" + HwProjectUtil.bytes2hex10(HwProjectUtil.bytes2hex01(code)));
                } else {
                    mEtSetDevCode.setText("" + HwProjectUtil.bytes2hex01(code));
                }
            }
        }
    };


    HwDevicePresenter hwDevicePresenter;
    HwAreaPresenter hwAreaPresenter;
    HwSlaveListPresenter hwSlaveListPresenter;
    /**
     * The lights grid's positions map to these type numbers in order.
     */
    private int[] mLightsType = {0, 1, 2, 3, 4, 5, 61};
    /**
     * The curtain grid's positions map to these type numbers in order: 60 first, 62 after 11, and
     * 63 last.
     */
    private int[] mDevCurtainType = {60, 6, 7, 8, 9, 10, 11, 62, 12, 13, 14, 15, 16, 17, 63};

    //对码超时处理
    public Handler codeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Only what 1, the pairing timeout, is handled. The dialog is closed with a timeout
            // toast only while it is still showing, so a dialog that a result already closed gets
            // no toast.
            int what = msg.what;
            switch (what) {
                case 1:
                    if (hwCustomProgressDialog.isShowing()) {          //用来判断是否在显示状态
                        hwCustomProgressDialog.dismiss();
                        HwProjectUtil.showToast(HwDeviceIncreaseActivity.this, getResources().getString(R.string.hw_toast_code_time_out), Toast.LENGTH_SHORT);
                    }
                    break;
            }
        }
    };

    //注销广播
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate by registerBroadcast.
        unregisterReceiver(actionReceiver);
        // Drops a pending timeout, so codeHandler does not touch the dialog after the activity is
        // gone.
        codeHandler.removeMessages(1);
        // Closes a search dialog that is still open, so it does not outlive the activity's window.
        if (hwCustomProgressDialog != null && hwCustomProgressDialog.isShowing()) {
            hwCustomProgressDialog.dismiss();
        }
    }
}
