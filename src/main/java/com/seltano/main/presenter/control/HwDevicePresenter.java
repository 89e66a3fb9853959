/*
 * Builds byte packets that control, add, edit, delete and search devices, sending each through
 * hwControlDataInfo.sendCmd, and answers lookups from the area and device maps that
 * HwControlDataInfo holds. Lookups go by area and device position or scan every area for a device
 * code, returning 0, empty text or empty arrays when nothing matches. Favourites are read through
 * FavoriteDeviceDao with the local unique id and matched by hex id against the live device list
 * into one static list. Status methods turn a type and status value into display text and set
 * deviceStatusBoolean, which callers read afterwards.
 */
package com.seltano.main.presenter.control;

import android.content.Context;
import android.content.res.TypedArray;

import com.smarthome.main.constant.HwConstantSendDeviceCmd;
import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.JointControl.HwJointControlDataInfo;
import com.smarthome.main.model.bean.HwElectricInfo;
import com.smarthome.main.model.bean.HwJointControlInfo;
import com.smarthome.main.model.control.HwControlDataInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.R;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.db.FavoriteDevice;
import com.seltano.main.db.FavoriteDeviceDao;
import com.seltano.main.presenter.mode.HwModePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Keeps no device data of its own apart from the favourite and linkage result lists; every lookup
 * reads through hwControlDataInfo when it runs, so answers reflect whatever that object holds at
 * that moment.
 */
public class HwDevicePresenter {
    /**
     * Used to resolve status strings, to build the DAO and HwModePresenter, and to fetch the local
     * unique id that favourite queries are made with.
     */
    Context mContext;
    /**
     * Recreated on every type-61 lookup in getDeviceStatus and used there only to turn
     * attribute[0] into a mode name.
     */
    private HwModePresenter hwModePresenter;
    /**
     * Result of the last getJointDevice call; getJointDevCode indexes into it, so positions only
     * make sense against that same result.
     */
    List<HwElectricInfo> hwJointInfo = new ArrayList<>();
    /**
     * Created per presenter from mContext and backs the favourite insert, delete and query
     * methods.
     */
    private FavoriteDeviceDao favoriteDeviceDao;
    /**
     * Static, so one list is shared by every HwDevicePresenter; getFavoriteList clears and refills
     * it in place and hands out this same instance.
     */
    static List<HwElectricInfo> favoriteDevice;

    static {
        // Created once when the class loads, so the reference never changes and a list returned
        // earlier by getFavoriteList sees every later refill.
        favoriteDevice = new ArrayList<HwElectricInfo>();//收藏设备(全局)
    }


    /**
     * Source of the area map, the flat device list and the sendCmd channel used by every packet
     * method.
     */
    private HwControlDataInfo hwControlDataInfo;
    /**
     * Source of the existing linkages that getJointDevice uses to exclude already linked devices.
     */
    private HwJointControlDataInfo hwJointControlDataInfo;

    /**
     * Wires the presenter to the control and joint-control data objects obtained through
     * getInstance and opens a DAO for favourites; nothing is sent here.
     */
    public HwDevicePresenter(Context iContext) {
        mContext = iContext;
        hwJointControlDataInfo = HwJointControlDataInfo.getInstance(iContext);
        hwControlDataInfo = HwControlDataInfo.getInstance(iContext);
        favoriteDeviceDao = new FavoriteDeviceDao(mContext);
    }

    /**
     * 设备控制
     *
     * @param devCode
     * @param cmd
     */
    public void ctlDevice(int devCode, byte[] cmd) {
        // 生成区域/电器控制信息包
        byte[] devCodeByte = HwProjectUtil.shortToByteArray((short) (devCode));
        // The packet is a 3-byte header followed by cmd verbatim: byte 0 is the constant 24 shared
        // by all three ctlDevice forms, bytes 1 and 2 come from shortToByteArray. devCode is cast
        // to short first, so only its low 16 bits survive; 70000 becomes 4464. A cmd of length 2
        // gives a 5-byte packet.
        byte[] sendSerachDevice = new byte[cmd.length + 3];
        sendSerachDevice[0] = 24;
        sendSerachDevice[1] = devCodeByte[0];
        sendSerachDevice[2] = devCodeByte[1];
        // cmd must be non-null; an empty cmd yields just the 3-byte header.
        System.arraycopy(cmd, 0, sendSerachDevice, 3, cmd.length);
        // 发送区域/电器控制包
        hwControlDataInfo.sendCmd(sendSerachDevice, 8000);
    }

    /**
     * Fixed 5-byte form of the control packet: the same header, then one command byte and one
     * infrared code byte.
     */
    public void ctlDevice(int devCode, int cmd, int infrareedCode) {
        // 生成区域/电器控制信息包
        byte[] devCodeByte = HwProjectUtil.shortToByteArray((short) (devCode));
        byte[] sendSerachDevice = new byte[5];
        sendSerachDevice[0] = 24;
        sendSerachDevice[1] = devCodeByte[0];
        sendSerachDevice[2] = devCodeByte[1];
        // Casting keeps only the low 8 bits, so values above 255 wrap; 300 is sent as 44.
        sendSerachDevice[3] = (byte) cmd;
        sendSerachDevice[4] = (byte) infrareedCode;
        // Logs the exact bytes before sending; Arrays.toString prints them as signed values, so a
        // byte 0xC8 appears as -56.
        HwMyLog.d(HwMyLog.deviceLog, "SendCode:" + Arrays.toString(sendSerachDevice));
        // 发送区域/电器控制包
        hwControlDataInfo.sendCmd(sendSerachDevice, 8000);
    }

    /**
     * 8-byte light-strip form: after the header come command, speed and the three colour channels,
     * each truncated to one byte.
     */
    public void ctlDevice(int devCode, int cmd, int speed, int brightnessR, int brightnessG, int brightnessB) {
        // 生成区域/电器控制信息包
        byte[] devCodeByte = HwProjectUtil.shortToByteArray((short) (devCode));
        byte[] sendSerachDevice = new byte[8];
        sendSerachDevice[0] = 24;
        sendSerachDevice[1] = devCodeByte[0];
        sendSerachDevice[2] = devCodeByte[1];
        sendSerachDevice[3] = (byte) cmd;
        sendSerachDevice[4] = (byte) speed;
        // Channels above 127 look negative in the array, e.g. brightnessR 200 is stored as -56,
        // but the bit pattern sent is the same.
        sendSerachDevice[5] = (byte) brightnessR;
        sendSerachDevice[6] = (byte) brightnessG;
        sendSerachDevice[7] = (byte) brightnessB;
        // 发送灯带控制包
        hwControlDataInfo.sendCmd(sendSerachDevice, 8000);
    }

    /**
     * 添加设备
     *
     * @param hwElectricInfo
     * @param unique           设备唯一标识（十六进制）
     * @param isAddToFavorites //加入收藏
     */
    public void addDevice(HwElectricInfo hwElectricInfo, String unique, boolean isAddToFavorites) {
        // 生成发送添加设备信息包
        byte[] bytAddArea = getDeviceByte(hwElectricInfo, unique);
        // The 48-byte record from getDeviceByte is handed to backSendCmdByte2 with the values 21
        // and 0, and the wrapped result is what gets sent.
        byte[] sendAddArea = HwProjectUtil.backSendCmdByte2(bytAddArea,
                (byte) 21, (byte) 0);
        // 发送添加设备包
        hwControlDataInfo.sendCmd(sendAddArea, 8000);
    }

    /**
     * 编辑设备
     *
     * @param area              区域索引
     * @param electricCode      电器编码
     */
    public void editDevice(int area, int electricCode, HwElectricInfo hwElectricInfo, String unique, boolean isAddFavorites) {
        // 50 bytes hold the 2-byte device code followed by the 48-byte record from getDeviceByte,
        // so this size must grow with the record layout.
        byte[] bytAddArea = new byte[50];
        byte[] bytdevCode = HwProjectUtil.shortToByteArray((short) electricCode);
        // The code occupies offsets 0 and 1; the record is then placed at offsets 2 to 49.
        System.arraycopy(bytdevCode, 0, bytAddArea, 0, bytdevCode.length);
        byte[] nElectricInfoByte = getDeviceByte(hwElectricInfo, unique);
        System.arraycopy(nElectricInfoByte, 0, bytAddArea, 2, nElectricInfoByte.length);
        byte[] sendAddArea;
        // Wrapped like addDevice but with 23; the area sent is the one inside the record at its
        // offset 7, taken from getAreaId.
        sendAddArea = HwProjectUtil.backSendCmdByte2(bytAddArea, (byte) 23, (byte) 0);
        hwControlDataInfo.sendCmd(sendAddArea, 8000);
    }

    /**
     * 删除设备
     */
    public void delDevice(int nDevCode) {
        // Deleting needs only the two device-code bytes as payload, wrapped with 22.
        byte[] bytDevCode = HwProjectUtil.shortToByteArray((short) nDevCode);
        byte[] sendAddArea = HwProjectUtil.backSendCmdByte2(bytDevCode,
                (byte) 22, (byte) 0);
        hwControlDataInfo.sendCmd(sendAddArea, 8000);
    }

    /**
     * 得到添加设备时发送的设备byte
     */
    public byte[] getDeviceByte(HwElectricInfo electricInfo, String unique) {
        // Record layout: 0 auxiliary index, 1-6 six-byte id, 7 area, 8-29 name, 30 factory, 31
        // type, 32 left zero, 33-47 attribute; unwritten bytes stay zero, padding short names.
        // Name bytes use the platform default charset and are not length-checked: up to 22 fit,
        // longer names spill into offset 30 onward where later writes overwrite them, and more
        // than 40 bytes throws. An attribute longer than 15 bytes also throws.
        byte[] bytAddArea = new byte[48];
        // 辅助索引
        bytAddArea[0] = electricInfo.getAuxIdx();
        // 设备唯一标识
        char[] chrDev = new char[6];
        // unique must supply at least 12 hex digits, two per id byte; a shorter string throws
        // StringIndexOutOfBoundsException and non-hex text throws NumberFormatException.
        // Characters past the twelfth are ignored.
        for (int i = 0; i < 6; i++) {
            String str = unique.substring(i * 2, (i + 1) * 2);
            // Each pair parses to 0-255, e.g. "3F" gives 63 and "C8" gives 200.
            int Integer_Result = Integer.valueOf(str, 16);
            chrDev[i] = (char) Integer_Result;
        }
        byte[] mDevice = new byte[6];
        // The char-to-byte cast keeps the low 8 bits, so 200 is stored as -56, the same bit
        // pattern as its hex pair.
        for (int i = 0; i < mDevice.length; i++) {
            mDevice[i] = (byte) chrDev[i];
        }
        System.arraycopy(mDevice, 0, bytAddArea, 1, 6);

        // 所属区域索引
        bytAddArea[7] = (byte) (electricInfo.getAreaId());
        // 设备名称
        System.arraycopy(electricInfo.getDeviceNames()
                .getBytes(), 0, bytAddArea, 8,
                electricInfo.getDeviceNames().getBytes().length);
        // 厂家索引
        bytAddArea[30] = electricInfo.getDeviceFactory();
        // 设备类型
        bytAddArea[31] = electricInfo.getDeviceType();
        // 设备属性
        System.arraycopy(electricInfo.getAttribute(), 0, bytAddArea, 33,
                electricInfo.getAttribute()
                        .length);
        // Always 48 bytes whatever the input lengths; addDevice sends it alone and editDevice
        // embeds it after the device code.
        return bytAddArea;
    }

    //主控搜索设备
    public void searchDeviceId(int type) {
        // Two-byte request: the constant 25 followed by type truncated to one byte.
        byte[] sendSerachDevice = new byte[2];
        sendSerachDevice[0] = 25;
        sendSerachDevice[1] = (byte) type;
        hwControlDataInfo.sendCmd(sendSerachDevice, 8000);
    }

    //加载设备列表
    public void getSlaveList() {
        // Single-byte request holding 10; no reply is read here, and the device data is later read
        // back through hwControlDataInfo by the getters below.
        byte[] sendSerachDevice = new byte[1];
        sendSerachDevice[0] = 10;
        hwControlDataInfo.sendCmd(sendSerachDevice, 8000);
    }

    /**
     * 得到区域数
     */
    public int getAreaSize() {
        // A null area map counts as zero areas instead of throwing; every by-code scan below uses
        // this count as its area bound.
        return (hwControlDataInfo.getmAreaDataMap() != null) ? hwControlDataInfo
                .getmAreaDataMap().size() : 0;
    }

    /**
     * 得到设备数量
     */
    public int getDeviceSize() {
        // Unlike getAreaSize there is no null check, so the electric list must exist.
        return hwControlDataInfo.getElectricList().size();

    }

    //插入收藏设备
    public void insertFavoriteDevice(FavoriteDevice favoriteDevice) {
        // Storage is delegated entirely to the DAO; the static favourite list is not touched until
        // getFavoriteList runs again.
        favoriteDeviceDao.insertFavorite(favoriteDevice);
    }

    //删除收藏设备
    public void deleteFavoriteDevice(FavoriteDevice favoriteDevice) {
        // Rows are removed by gateway id plus unique, so both fields must be set on the passed
        // object; no other field is passed to the DAO.
        favoriteDeviceDao.deleteInfoAccount(favoriteDevice.getDeviceGatewayId(), favoriteDevice.getDeviceUnique());
    }

    /**
     * 检测设备是否收藏(unique用来标识电器的唯一ID)
     */
    public boolean getDeviceIsFavorite(HwElectricInfo electricInfo) {
        // Favourites are read fresh from the DAO on each call with the local unique id, so the
        // answer follows the database, not the static list.
        List<FavoriteDevice> favoriteDevices = favoriteDeviceDao.getFavoriteDevice(HwAppConfigManager.getLocalUniqueId(mContext));
        for (FavoriteDevice favorite : favoriteDevices) {
            // The stored unique string is compared with the hex form of the device id from
            // bytes2hex01, so stored values must use that same formatting; the first hit returns
            // true.
            if (favorite.getDeviceUnique().equals(HwProjectUtil.bytes2hex01(electricInfo.getDeviceId()))) {
                return true;
            }
        }
        // Also reached when the DAO returns no rows.
        return false;
    }

    //得到收藏的设备
    public List<HwElectricInfo> getFavoriteList() {
        // Clearing before refilling keeps the shared list from growing across calls; any caller
        // holding the returned list sees it change on the next call from any instance.
        favoriteDevice.clear();
        List<FavoriteDevice> favoriteDevices = favoriteDeviceDao.getFavoriteDevice(HwAppConfigManager.getLocalUniqueId(mContext));
        // Only devices currently in the live list can appear, so favourites whose device is gone
        // are dropped from the result.
        List<HwElectricInfo> electricList = hwControlDataInfo.getElectricList();

        // The outer loop over live devices keeps the result in device-list order, not favourite
        // order. With no break in the inner loop, two stored rows with the same unique add that
        // device twice.
        for (int i = 0; i < electricList.size(); i++) {
            HwElectricInfo electricInfo = electricList.get(i);
            for (int j = 0; j < favoriteDevices.size(); j++) {
                FavoriteDevice favorite = favoriteDevices.get(j);
                if (favorite.getDeviceUnique().equals(HwProjectUtil.bytes2hex01(electricInfo.getDeviceId()))) {
                    favoriteDevice.add(electricInfo);
                }
            }
        }
        // Returns the static list itself, so later refills change what the caller holds.
        return favoriteDevice;
    }


    public HwElectricInfo getFavoriteDevice(int position) {
        // Positions refer to the list built by the latest getFavoriteList call; calling before it,
        // or with a stale position, throws IndexOutOfBoundsException.
        return favoriteDevice.get(position);
    }

    /**
     * 得到区域的设备列表
     */
    public List<HwElectricInfo> getAreaEleList(Integer nAreaIndex) {
        // A fresh list each call; empty when the index is null, no area exists, the index is above
        // the area count, the area has no entry, or its device map is null or empty.
        List<HwElectricInfo> eleList = new ArrayList<HwElectricInfo>();
        // 判断有无区域
        if (nAreaIndex != null && getAreaSize() > 0
                && nAreaIndex <= getAreaSize()
                && hwControlDataInfo.getmAreaDataMap().size() > 0
                && hwControlDataInfo.getmAreaDataMap().get(nAreaIndex) != null) {
            // 得到区域的电器数据
            Map<Integer, HwElectricInfo> mapEle = hwControlDataInfo
                    .getmAreaDataMap().get(nAreaIndex)
                    .getElectricInfoDataMap();
            if (mapEle != null && mapEle.size() > 0) {
                // Keys are read as 0 to size-1, so the device map is expected to be keyed by
                // consecutive positions from 0; keys {0,2} have size 2 and only key 0 is reached.
                // Missing keys are skipped.
                for (int i = 0; i < mapEle.size(); i++) {
                    if (mapEle.get(i) != null)
                        eleList.add(mapEle.get(i));
                }
            }
        }
        return eleList;
    }


    /**
     * 得到区域的设备数量
     */
    public int getAreaElecSize(int nAreaIndex) {
        // Indices above the area count or areas without an entry give 0; once an area entry exists
        // its device map must be non-null.
        return (nAreaIndex <= getAreaSize())
                && (hwControlDataInfo.getmAreaDataMap().get(nAreaIndex) != null) ? hwControlDataInfo
                .getmAreaDataMap().get(nAreaIndex).getElectricInfoDataMap()
                .size() : 0;
    }

    /**
     * 得到设备名称
     */
    public String getElectricName(int nAreaIndex, int nAreaElecIndex) {
        // Only the upper bound of the area index is checked; the area entry and the device at
        // nAreaElecIndex must both exist or a NullPointerException follows. The getters for
        // factory, type, alarm zone, id, arm state and mode attribute use the same pattern.
        return (nAreaIndex <= getAreaSize()) ? hwControlDataInfo
                .getmAreaDataMap().get(nAreaIndex).getElectricInfoDataMap()
                .get(nAreaElecIndex).getDeviceNames() : "";
    }

    /**
     * 得到设备厂家索引
     */
    public byte getElectricFactory(int nAreaIndex, int nAreaElecIndex) {
        // Gives 0 when the area index is above the area count.
        return (nAreaIndex <= getAreaSize()) ? hwControlDataInfo
                .getmAreaDataMap().get(nAreaIndex).getElectricInfoDataMap()
                .get(nAreaElecIndex).getDeviceFactory() : 0;
    }

    /**
     * 得到设备类型
     */
    public int getElectricType(int nAreaIndex, int nAreaElecIndex) {
        return (nAreaIndex <= getAreaSize()) ? hwControlDataInfo
                .getmAreaDataMap().get(nAreaIndex).getElectricInfoDataMap()
                .get(nAreaElecIndex).getDeviceType() : 0;
    }

    /**
     * 得到设备数据信息
     */
    public HwElectricInfo getELectricInfo(int nAreaIndex, int nAreaElecIndex) {
        // Unlike the plain position getters, this one checks both the area entry and the device
        // before reading.
        HwElectricInfo hwDevInfo;
        if ((nAreaIndex <= getAreaSize())
                && (hwControlDataInfo.getmAreaDataMap()
                .get(nAreaIndex) != null)) {
            hwDevInfo = hwControlDataInfo.getmAreaDataMap()
                    .get(nAreaIndex).getElectricInfoDataMap()
                    .get(nAreaElecIndex);
            if (hwDevInfo != null) {
                return hwDevInfo;
            }
        }
        // A new empty HwElectricInfo is returned when nothing matches, so callers never receive
        // null but get a fresh object each time.
        hwDevInfo = new HwElectricInfo();
        return hwDevInfo;
    }

    /**
     * 根据设备码来得到设备信息
     */
    public HwElectricInfo getELectricInfoByDevCode(int nDevCode) {
        // Scans areas 0 to count-1 and, inside each, device keys 0 to size-1, returning the first
        // whose code equals nDevCode; a code present in two areas resolves to the lower area.
        // Every by-code lookup below uses this same scan.
        HwElectricInfo hwDevInfo;
        int nAreaSize = getAreaSize();
        for (int i = 0; i < nAreaSize; i++) {
            // Every area position below the count must have an entry with a non-null device map,
            // or the scan throws.
            final Map<Integer, HwElectricInfo> eleMap = hwControlDataInfo
                    .getmAreaDataMap().get(i)
                    .getElectricInfoDataMap();
            if (eleMap.size() > 0) {
                for (int j = 0; j < eleMap.size(); j++) {
                    hwDevInfo = eleMap.get(j);
                    if (hwDevInfo != null
                            && hwDevInfo.getDeviceCode() == nDevCode) {
                        return hwDevInfo;
                    }
                }
            }
        }
        hwDevInfo = new HwElectricInfo();
        return hwDevInfo;
    }

    /**
     * 得到设备码入口
     */
    public int getElectricCode(int nAreaIndex, int nAreaElecIndex) {
        // Checks the device but not the area entry; 0 is returned when the device is absent, which
        // cannot be told apart from a device whose code is 0.
        if (nAreaIndex <= getAreaSize()) {
            HwElectricInfo hwElectricInfo = hwControlDataInfo
                    .getmAreaDataMap().get(nAreaIndex)
                    .getElectricInfoDataMap().get(nAreaElecIndex);
            if (hwElectricInfo != null)
                return hwElectricInfo.getDeviceCode();
        }
        return 0;
    }

    /**
     * 根据设备码来得到状态入口
     */
    public int getElectricStatusByDevCode(int nDevCode) {
        // Answers with the command byte of the matching device's status object, or 0 if the code
        // is not found; that status object must be non-null.
        int nAreaSize = getAreaSize();
        for (int i = 0; i < nAreaSize; i++) {
            final Map<Integer, HwElectricInfo> eleMap = hwControlDataInfo
                    .getmAreaDataMap().get(i)
                    .getElectricInfoDataMap();
            if (eleMap.size() > 0) {
                for (int j = 0; j < eleMap.size(); j++) {
                    HwElectricInfo hwElectricInfo = eleMap.get(j);
                    if (hwElectricInfo != null && hwElectricInfo.getDeviceCode() == nDevCode) {

                        return hwElectricInfo.getElectricStatus().getCmdData();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 根据设备码来得到状态值
     */
    public byte[] getElectricStatusValueByDevCode(int nDevCode) {
        // Answers with the array from the matching device's status getValue(), or null when
        // nothing matches, so callers must check for null before indexing.
        int nAreaSize = getAreaSize();
        for (int i = 0; i < nAreaSize; i++) {
            final Map<Integer, HwElectricInfo> eleMap = hwControlDataInfo
                    .getmAreaDataMap().get(i)
                    .getElectricInfoDataMap();
            if (eleMap.size() > 0) {
                for (int j = 0; j < eleMap.size(); j++) {
                    HwElectricInfo hwElectricInfo = eleMap.get(j);
                    if (hwElectricInfo != null && hwElectricInfo.getDeviceCode() == nDevCode) {

                        return hwElectricInfo.getElectricStatus().getValue();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 得到防区属性
     *
     * @param nAreaIndex     区域位置
     * @param nAreaElecIndex 设备位置
     */
    public int getAlarmZoneType(int nAreaIndex, int nAreaElecIndex) {
        // The zone property is the first attribute byte; getElectricArm reads the second byte, the
        // same attribute[1] that getDeviceStatus uses for types 38-48.
        return (nAreaIndex <= getAreaSize()) ? hwControlDataInfo
                .getmAreaDataMap().get(nAreaIndex).getElectricInfoDataMap()
                .get(nAreaElecIndex).getAttribute()[0] : 0;
    }

    /**
     * 根据设备码得到密码
     */
    public byte[] getElectricPwdByDevCode(int devCode) {

        // The password is attribute bytes 1 to 4 of the first device whose code matches, so the
        // attribute needs at least 5 bytes.
        int nAreaSize = getAreaSize();
        for (int i = 0; i < nAreaSize; i++) {
            final Map<Integer, HwElectricInfo> eleMap = hwControlDataInfo
                    .getmAreaDataMap().get(i)
                    .getElectricInfoDataMap();
            if (eleMap.size() > 0) {
                for (int j = 0; j < eleMap.size(); j++) {
                    final HwElectricInfo hwElectricInfo = eleMap.get(j);
                    // Entries are dereferenced without a null check, so every key from 0 to size-1
                    // must be present in each scanned area.
                    if (hwElectricInfo.getDeviceCode() == devCode) {

                        byte[] pwd = new byte[4];
                        // Fetches the same device again through the maps and copies out of its
                        // attribute array.
                        System.arraycopy(hwControlDataInfo.getmAreaDataMap()
                                        .get(i).getElectricInfoDataMap().get(j)
                                        .getAttribute(), 1, pwd, 0,
                                4);
                        return pwd;
                    }
                }
            }
        }
        // When no device matches, four zero bytes are returned rather than null.
        return new byte[4];
    }

    /**
     * 根据设备码得到密码(6)
     */
    public byte[] getElectricPwdByDevCodeSix(int devCode) {
        // Six-byte form: attribute bytes 1 to 6, so the attribute needs at least 7 bytes.
        int nAreaSize = getAreaSize();
        for (int i = 0; i < nAreaSize; i++) {
            final Map<Integer, HwElectricInfo> eleMap = hwControlDataInfo
                    .getmAreaDataMap().get(i)
                    .getElectricInfoDataMap();
            if (eleMap.size() > 0) {
                for (int j = 0; j < eleMap.size(); j++) {
                    final HwElectricInfo hwElectricInfo = eleMap.get(j);
                    // Prints each scanned device name and code to standard output until the match
                    // is found.
                    System.out.println("指纹锁密码--" + hwElectricInfo.getDeviceNames() + "--" + hwElectricInfo.getDeviceCode());
                    if (hwElectricInfo.getDeviceCode() == devCode) {

                        byte[] pwd = new byte[6];
                        System.arraycopy(hwControlDataInfo.getmAreaDataMap()
                                        .get(i).getElectricInfoDataMap().get(j)
                                        .getAttribute(), 1, pwd, 0,
                                6);
                        return pwd;
                    }
                }
            }
        }
        // Six zero bytes when no device matches.
        return new byte[6];
    }

    /**
     * 得到设备唯一标识
     */
    public byte[] getElectricId(int nAreaIndex, int nAreaElecIndex) {
        // Falls back to six zero bytes, the same id length that getDeviceByte writes.
        return (nAreaIndex <= getAreaSize()) ? hwControlDataInfo
                .getmAreaDataMap().get(nAreaIndex).getElectricInfoDataMap()
                .get(nAreaElecIndex).getDeviceId() : new byte[6];
    }

    /**
     * 得到布防状态
     */
    public byte getElectricArm(int nAreaIndex, int nAreaElecIndex) {
        // The arm state lives in attribute[1]; getDeviceStatus maps 0, 1 and 2 to disarmed,
        // home-armed and away-armed.
        return (nAreaIndex <= getAreaSize()) ? hwControlDataInfo
                .getmAreaDataMap().get(nAreaIndex).getElectricInfoDataMap()
                .get(nAreaElecIndex).getAttribute()[1] : 0;
    }

    /**
     * 得到情景模式属性
     */
    public byte[] getElectricModeIndex(int nAreaIndex, int nAreaElecIndex) {
        // Returns the whole attribute array; the 15-byte fallback matches the attribute span,
        // offsets 33 to 47, of the record built by getDeviceByte.
        return (nAreaIndex <= getAreaSize()) ? hwControlDataInfo
                .getmAreaDataMap().get(nAreaIndex).getElectricInfoDataMap()
                .get(nAreaElecIndex).getAttribute() : new byte[15];
    }

    /**
     * 根据设备码来得到设备类型
     */
    public int getElectricTypeByDevCode(int nDevCode) {
        // Entries are not null-checked here; the type is returned as an int and 0 means no match.
        int nAreaSize = getAreaSize();
        for (int i = 0; i < nAreaSize; i++) {
            final Map<Integer, HwElectricInfo> eleMap = hwControlDataInfo
                    .getmAreaDataMap().get(i)
                    .getElectricInfoDataMap();
            if (eleMap.size() > 0) {
                for (int j = 0; j < eleMap.size(); j++) {
                    final HwElectricInfo hwElectricInfo = eleMap.get(j);
                    if (hwElectricInfo.getDeviceCode() == nDevCode) {
                        return hwElectricInfo.getDeviceType();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 根据设备码得到厂家
     */
    public byte getElectricFactoryaByDevCode(int nDevCode) {
        // Returns the factory byte of the first matching device, or 0.
        int nAreaSize = getAreaSize();
        for (int i = 0; i < nAreaSize; i++) {
            final Map<Integer, HwElectricInfo> eleMap = hwControlDataInfo
                    .getmAreaDataMap().get(i)
                    .getElectricInfoDataMap();
            if (eleMap.size() > 0) {
                for (int j = 0; j < eleMap.size(); j++) {
                    HwElectricInfo hwElectricInfo = eleMap.get(j);
                    if (hwElectricInfo != null && hwElectricInfo.getDeviceCode() == nDevCode) {
                        return hwElectricInfo.getDeviceFactory();
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 根据设备码得到名字
     */
    public String getElectricNameByDevCode(int nDevCode) {
        // Returns the name of the first matching device, or an empty string.
        int nAreaSize = getAreaSize();
        for (int i = 0; i < nAreaSize; i++) {
            final Map<Integer, HwElectricInfo> eleMap = hwControlDataInfo
                    .getmAreaDataMap().get(i)
                    .getElectricInfoDataMap();
            if (eleMap.size() > 0) {
                for (int j = 0; j < eleMap.size(); j++) {
                    HwElectricInfo hwElectricInfo = eleMap.get(j);
                    if (hwElectricInfo != null && hwElectricInfo.getDeviceCode() == nDevCode) {
                        return hwElectricInfo.getDeviceNames();
                    }
                }
            }
        }
        return "";
    }

    /**
     * 得到设备在列表中的位置（根据设备码）
     */
    public int getElectricIndexByDevCode(int nDevCode) {
        // Returns the device's position inside its own area map, not a global index, and 0 when
        // not found, which is also a real first position; pair with getElectricAreaIndexByDevCode
        // to locate it fully.
        int nAreaSize = getAreaSize();
        for (int i = 0; i < nAreaSize; i++) {
            final Map<Integer, HwElectricInfo> eleMap = hwControlDataInfo
                    .getmAreaDataMap().get(i)
                    .getElectricInfoDataMap();
            if (eleMap.size() > 0) {
                for (int j = 0; j < eleMap.size(); j++) {
                    HwElectricInfo hwElectricInfo = eleMap.get(j);
                    if (hwElectricInfo != null && hwElectricInfo.getDeviceCode() == nDevCode) {
                        return j;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 根据设备码来得到的区域名称
     */
    public String getElectricAreaNameByDevCode(int nDevCode) {
        // Returns the name of the first area holding the code, or an empty string.
        int nAreaSize = getAreaSize();
        for (int i = 0; i < nAreaSize; i++) {
            Map<Integer, HwElectricInfo> eleMap = hwControlDataInfo
                    .getmAreaDataMap().get(i)
                    .getElectricInfoDataMap();
            if (eleMap != null && eleMap.size() > 0) {
                for (int j = 0; j < eleMap.size(); j++) {
                    final HwElectricInfo hwElectricInfo = eleMap.get(j);
                    if (hwElectricInfo != null && hwElectricInfo.getDeviceCode() == nDevCode) {
                        if (hwControlDataInfo.getmAreaDataMap() != null) {
                            return hwControlDataInfo.getmAreaDataMap()
                                    .get(i)
                                    .getAreaName();
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * 根据设备码来得到的区域
     */
    public int getElectricAreaIndexByDevCode(int nDevCode) {
        // Area position of the first match; 0 when not found, the same as a match in area 0.
        int nAreaSize = getAreaSize();
        for (int i = 0; i < nAreaSize; i++) {
            Map<Integer, HwElectricInfo> eleMap = hwControlDataInfo
                    .getmAreaDataMap().get(i)
                    .getElectricInfoDataMap();
            if (eleMap != null && eleMap.size() > 0) {
                for (int j = 0; j < eleMap.size(); j++) {
                    final HwElectricInfo hwElectricInfo = eleMap.get(j);
                    if (hwElectricInfo != null && hwElectricInfo.getDeviceCode() == nDevCode) {
                        if (hwControlDataInfo.getmAreaDataMap() != null) {
                            return i;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 根据区域码得到区域编号
     */
    public int getAreaIndex(int areaCode) {
        // Maps a raw area code to its area position; unboxing the Integer throws
        // NullPointerException for an unknown code, so only pass codes already in the map.
        return hwControlDataInfo.getmAreaCodeIndexMap().get(areaCode);
    }

    /**
     * 根据设备码得到位置
     */
    public boolean getElectricByCode(int eleCode) {
        return false;
    }

    /**
     * Written as a side effect by getDeviceStatus and getModeDeviceStatus; it holds whatever the
     * most recent assignment on this instance set.
     */
    boolean deviceStatusBoolean;

    /**
     * Read it right after the status call it belongs to, since any later status call can overwrite
     * it.
     */
    public boolean getDeviceStatusBoolean() {
        return deviceStatusBoolean;
    }

    /**
     * 区域的设备数据是否存在（根据区域编号）
     */
    public boolean deviceIsNull(int areaNo) {
        // Requires an entry for areaNo; true when that area's device map exists, whatever its
        // size.
        return (hwControlDataInfo.getmAreaDataMap().get(areaNo).getElectricInfoDataMap()) != null;
    }

    /**
     * Maps a device type and status value to text for the device view, choosing a rule by type:
     * plain on/off, per-factory tables, bit flags, attribute bytes or rack codes. Types with no
     * case read as closed.
     */
    public String getDeviceStatus(int devType, int devStatus, byte[] valua, byte factory, byte[] attribute) {
        String status = "";
        switch (devType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 22:
            case 25:
                // Types 0-3, 22 and 25 treat only 1 as open; any other value, 0 included, reads as
                // closed.
                if (devStatus == 1) {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
                } else {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                }
                break;

            case 5:
                // -64 and -128 equal 0xC0 and 0x80 read as signed bytes, and 64 is 0x40, so
                // devStatus is compared in signed form.
                if (devStatus == -64)
                {
                    status=mContext.getString(R.string.hw_ribbon_control_always_bright);
                    deviceStatusBoolean = true;
                }

                else if (devStatus == 64)
                {

                    status=mContext.getString(R.string.hw_ribbon_control_gradient);
                    deviceStatusBoolean = true;
                } else if (devStatus == -128)
                {

                    status=mContext.getString(R.string.hw_ribbon_control_jump);
                    deviceStatusBoolean = true;
                }else if (devStatus == 0)
                {

                    // Zero uses the plain close string while unrecognised values use the
                    // closed-status string.
                    status=mContext.getString(R.string.close);
                    deviceStatusBoolean = false;
                }else {

                    status=mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                }
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 19:
            case 60:
                // mFactoryMap gives a per-factory array: entries 1 or 4 mean open, 2 or 5 closed,
                // 3 stopped, anything else closed. An unknown factory reads as closed. If a
                // factory's entry 4 equals devStatus, the result is open.
                if (HwConstantSendDeviceCmd.mFactoryMap.get(factory) != null) {
                    if (HwConstantSendDeviceCmd.mFactoryMap.get(factory)[1] == devStatus
                            ||HwConstantSendDeviceCmd.mFactoryMap.get(factory)[4]==devStatus) {
                        status = mContext.getString(R.string.hw_text_open_status);
                        deviceStatusBoolean = true;
                    } else if (HwConstantSendDeviceCmd.mFactoryMap.get(factory)[2] == devStatus
                            || HwConstantSendDeviceCmd.mFactoryMap.get(factory)[5] == devStatus) {
                        status = mContext.getString(R.string.hw_text_close_status);
                        deviceStatusBoolean = false;
                    } else if (HwConstantSendDeviceCmd.mFactoryMap.get(factory)[3] == devStatus) {
                        status = mContext.getString(R.string.hw_text_stop_status);
                        deviceStatusBoolean = false;
                    } else {
                        status = mContext.getString(R.string.hw_text_close_status);
                        deviceStatusBoolean = false;
                    }
                } else {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                }
                break;
            // Type 11 follows the same factory rule as the group above.
            case 11:
                if (HwConstantSendDeviceCmd.mFactoryMap.get(factory) != null) {
                    if (HwConstantSendDeviceCmd.mFactoryMap.get(factory)[1] == devStatus ||HwConstantSendDeviceCmd.mFactoryMap.get(factory)[4]==devStatus) {
                        status = mContext.getString(R.string.hw_text_open_status);
                        deviceStatusBoolean = true;
                    } else if (HwConstantSendDeviceCmd.mFactoryMap.get(factory)[2] == devStatus||HwConstantSendDeviceCmd.mFactoryMap.get(factory)[5]==devStatus) {
                        status = mContext.getString(R.string.hw_text_close_status);
                        deviceStatusBoolean = false;
                    } else if (HwConstantSendDeviceCmd.mFactoryMap.get(factory)[3] == devStatus) {
                        status = mContext.getString(R.string.hw_text_stop_status);
                        deviceStatusBoolean = false;
                    } else {
                        status = mContext.getString(R.string.hw_text_close_status);
                        deviceStatusBoolean = false;
                    }
                } else {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                }
                break;
            case 20:
                // An unknown factory reads as closed; entries 1 and 2 both read as closed and
                // entry 3 as automatic.
                if (HwConstantSendDeviceCmd.mFactoryMap.get(factory) == null) {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                } else if (devStatus == HwConstantSendDeviceCmd.mFactoryMap.get(factory)[1]
                        || devStatus == HwConstantSendDeviceCmd.mFactoryMap.get(factory)[2]) {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                } else if (devStatus == HwConstantSendDeviceCmd.mFactoryMap.get(factory)[3]) {
                    status = mContext.getString(R.string.hw_text_auto_status);
                    deviceStatusBoolean = true;
                }
                break;
            case 21:
                // Only bit 0x10 matters: 0x13 reads as open, 0x0F as closed.
                if ((devStatus & 0x10) == 0) {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                } else {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
                }
                break;
            case 23:
                // Both attribute bytes equal to -1 (0xFF) mean no mode is associated; any other
                // pair counts as associated.
                if (attribute[0] == -1 && attribute[1] == -1) {
                    status = mContext.getString(R.string.hw_wind_and_rain_control_not_associated_mode);
                    deviceStatusBoolean = false;
                } else {
                    status = mContext.getString(R.string.hw_wind_and_rain_control_has_been_associated_mode);
                    deviceStatusBoolean = true;
                }
                break;
            case 29:
                // Only 9 and 0 read as closed; 10 and every other value read as open.
                if (devStatus == 9) {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                } else if (devStatus == 10) {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
                } else if (devStatus == 0) {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                } else {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
                }
                break;
            case 30:
            case 31:
                // 5 is closed, 6 and every other value open; types 32 and 33 below apply the same
                // rule.
                if (devStatus == 5) {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                } else if (devStatus == 6) {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
                } else {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
                }
                break;
            case 32:
            case 33:
                if (devStatus == 5) {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                } else if (devStatus == 6) {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
                } else {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
                }
                break;
            case 35:
                // 9 is closed, 8 and any other value open.
                if (devStatus == 9) {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                } else if (devStatus == 8) {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
                } else {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
                }
                break;
            case 37:
                // Bit 0 alone decides: 3 reads as open, 2 as closed.
                if ((devStatus & 1) == 0) {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                } else {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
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
                // Security types read the arm state from attribute[1]; unlisted values are treated
                // as disarmed.
                switch (attribute[1]) {
                    case 0://布防状态：撤防
                        status = mContext.getString(R.string.hw_text_dis_status);
                        deviceStatusBoolean = false;
                        break;
                    case 1://布防状态：在家布防
                        status = mContext.getString(R.string.hw_text_home_arm_status);
                        deviceStatusBoolean = true;
                        break;
                    case 2://布防状态：外出布防
                        status = mContext.getString(R.string.hw_text_arm_status);
                        deviceStatusBoolean = true;
                        break;
                    default:
                        status = mContext.getString(R.string.hw_text_dis_status);
                        deviceStatusBoolean = false;
                        break;
                }
                break;
            case 61:
                // A new HwModePresenter is made on each call; a non -1 attribute[0] is passed as
                // the mode index and its name is appended to the scene label.
                hwModePresenter = new HwModePresenter(mContext);
                if (attribute[0] != -1) {
                    status = mContext.getString(R.string.hw_text_scene_status) + hwModePresenter.getModeName(attribute[0]);
                    deviceStatusBoolean = true;
                } else {
                    status = mContext.getString(R.string.hw_text_scene_status_no);
                    deviceStatusBoolean = false;
                }
                break;
            case 18:
                // Rack devices: valua[0] picks the code set, so valua needs at least one element.
                // Set 1 maps 35, 83, 67 and 11 to functions, set 2 maps 67, 35 and 11 to
                // movements, other codes keep the empty string. Factory 112 is checked only when
                // valua[0] is neither 1 nor 2.
                if(valua[0]==1)
                {
                    if(35==devStatus)
                    {

                        status=mContext.getString(R.string.hw_rack_text_disinfection);
                        deviceStatusBoolean = true;
                    }else if (83==devStatus)
                    {
                        //烘干

                        status=mContext.getString(R.string.hw_rack_text_dry);
                        deviceStatusBoolean = true;
                    }
                    else if (67==devStatus){
                        //风干

                        status=mContext.getString(R.string.hw_rack_text_airdry);
                        deviceStatusBoolean = true;
                    }
                    else if (11==devStatus)
                    {
                        //照明

                        status=mContext.getString(R.string.hw_rack_text_lights);
                        deviceStatusBoolean = true;
                    }
                }else if (valua[0]==2)
                {
                    if(67==devStatus)
                    {
                        status=mContext.getString(R.string.hw_rack_text_down);
                        deviceStatusBoolean = false;
                    }else if (35==devStatus)
                    {
                        status=mContext.getString(R.string.hw_rack_text_stop);
                        deviceStatusBoolean = true;
                    }else if(11==devStatus)
                    {
                        status=mContext.getString(R.string.hw_rack_text_up);
                        deviceStatusBoolean = true;
                    }
                }else if(factory==112)
                {
                    // Factory 112 reports a bit set; later checks overwrite earlier ones, so the
                    // last matching flag wins. For 5 (bits 1 and 4) lights then air-dry are set
                    // and air-dry is returned; for 192 up, then down, then stop, ending with stop
                    // and false.
                    if((devStatus & 1) != 0)
                    {
                        status=mContext.getString(R.string.hw_rack_text_lights);
                        deviceStatusBoolean=true;
                    }
                    if((devStatus & 2) != 0)
                    {    //消毒
                        status=mContext.getString(R.string.hw_rack_text_disinfection);
                        deviceStatusBoolean = true;
                    }
                    if((devStatus & 4) != 0)
                    {
                        //风干
                        status=mContext.getString(R.string.hw_rack_text_airdry);
                        deviceStatusBoolean = true;
                    }
                    if((devStatus & 8) != 0)
                    {
                        //烘干
                        status=mContext.getString(R.string.hw_rack_text_dry);
                        deviceStatusBoolean = true;
                    }
                    if((devStatus & 64) != 0)
                    {
                        status=mContext.getString(R.string.hw_rack_text_up);
                        deviceStatusBoolean = true;
                    }
                    if((devStatus & 128) != 0)
                    {
                        //下
                        status=mContext.getString(R.string.hw_rack_text_down);
                        deviceStatusBoolean = false;
                    }
                    if((devStatus & 192) == 192)
                    {
                        //停止
                        status=mContext.getString(R.string.hw_rack_control_stop);
                        deviceStatusBoolean = false;
                    }

                }else {
                    // Any other rack factory reads as closed.
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                }
                break;
            default:
                status = mContext.getString(R.string.hw_text_close_status);
                deviceStatusBoolean = false;
                break;
        }
        return status;
    }


    /**
     * Scene-mode form of getDeviceStatus with the same type grouping, but unknown values fall back
     * to the mode-electric text, factory types check only entries 1 to 3, type 61 shows
     * association without a mode name, and racks are chosen by factory 18, 22 or 112.
     */
    public String getModeDeviceStatus(int devType, int devStatus, byte[] valua, byte factory, byte[] attribute) {
        String status = "";
        switch (devType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 22:
            case 25:
                if (devStatus == 1) {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
                } else {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                }
                break;
            case 5:
                if (devStatus == -64)
                {
                    status=mContext.getString(R.string.hw_ribbon_control_always_bright);
                    deviceStatusBoolean = true;
                }

                else if (devStatus == 64)
                {

                    status=mContext.getString(R.string.hw_ribbon_control_gradient);
                    deviceStatusBoolean = true;
                } else if (devStatus == -128)
                {

                    status=mContext.getString(R.string.hw_ribbon_control_jump);
                    deviceStatusBoolean = true;
                }else if (devStatus == 0)
                {

                    status=mContext.getString(R.string.close);
                    deviceStatusBoolean = false;
                }else {

                    // Unrecognised strip values use the mode-electric text here.
                    status=mContext.getString(R.string.hw_text_mode_electric_status);
                    deviceStatusBoolean = false;
                }
                break;
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 19:
            case 60:
                if (HwConstantSendDeviceCmd.mFactoryMap.get(factory) != null) {
                    // Only entries 1, 2 and 3 of the factory array are checked; a value equal to
                    // entry 4 or 5 falls to the mode-electric text.
                    if (HwConstantSendDeviceCmd.mFactoryMap.get(factory)[1] == devStatus) {
                        status = mContext.getString(R.string.hw_text_open_status);
                        deviceStatusBoolean = true;
                    } else if (HwConstantSendDeviceCmd.mFactoryMap.get(factory)[2] == devStatus) {
                        status = mContext.getString(R.string.hw_text_close_status);
                        deviceStatusBoolean = false;
                    } else if (HwConstantSendDeviceCmd.mFactoryMap.get(factory)[3] == devStatus) {
                        status = mContext.getString(R.string.hw_text_stop_status);
                        deviceStatusBoolean = false;
                    } else {
                        status = mContext.getString(R.string.hw_text_mode_electric_status);
                        deviceStatusBoolean = false;
                    }
                } else {
                    status = mContext.getString(R.string.hw_text_mode_electric_status);
                    deviceStatusBoolean = false;
                }
                break;
            case 11:
                if (HwConstantSendDeviceCmd.mFactoryMap.get(factory) != null) {
                    if (HwConstantSendDeviceCmd.mFactoryMap.get(factory)[1] == devStatus) {
                        status = mContext.getString(R.string.hw_text_open_status);
                        deviceStatusBoolean = true;
                    } else if (HwConstantSendDeviceCmd.mFactoryMap.get(factory)[2] == devStatus) {
                        status = mContext.getString(R.string.hw_text_close_status);
                        deviceStatusBoolean = false;
                    } else if (HwConstantSendDeviceCmd.mFactoryMap.get(factory)[3] == devStatus) {
                        status = mContext.getString(R.string.hw_text_stop_status);
                        deviceStatusBoolean = false;
                    } else {
                        // Within type 11 an unmatched value reads as closed, while an unknown
                        // factory still gives the mode-electric text.
                        status = mContext.getString(R.string.hw_text_close_status);
                        deviceStatusBoolean = false;
                    }
                } else {
                    status = mContext.getString(R.string.hw_text_mode_electric_status);
                    deviceStatusBoolean = false;
                }
                break;
            case 20:
                // Every path in this case assigns a status, with the mode-electric text for values
                // outside entries 1 to 3.
                if (HwConstantSendDeviceCmd.mFactoryMap.get(factory) == null) {
                    status = mContext.getString(R.string.hw_text_mode_electric_status);
                    deviceStatusBoolean = false;
                } else if (devStatus == HwConstantSendDeviceCmd.mFactoryMap.get(factory)[1]
                        || devStatus == HwConstantSendDeviceCmd.mFactoryMap.get(factory)[2]) {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                } else if (devStatus == HwConstantSendDeviceCmd.mFactoryMap.get(factory)[3]) {
                    status = mContext.getString(R.string.hw_text_auto_status);
                    deviceStatusBoolean = true;
                } else {
                    status = mContext.getString(R.string.hw_text_mode_electric_status);
                    deviceStatusBoolean = false;
                }
                break;
            case 21:
                if ((devStatus & 0x10) == 0) {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                } else {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
                }
                break;
            case 23:
                if (attribute[0] == -1 && attribute[1] == -1) {
                    status = mContext.getString(R.string.hw_wind_and_rain_control_not_associated_mode);
                    deviceStatusBoolean = false;
                } else {
                    status = mContext.getString(R.string.hw_wind_and_rain_control_has_been_associated_mode);
                    deviceStatusBoolean = true;
                }
                break;
            case 29:
                if (devStatus == 9) {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                } else if (devStatus == 10) {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
                } else {
                    status = mContext.getString(R.string.hw_text_mode_electric_status);
                    deviceStatusBoolean = false;
                }
                break;
            case 30:
            case 31:

                if (devStatus == 5) {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                } else if (devStatus == 6) {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
                } else {
                    status = mContext.getString(R.string.hw_text_mode_electric_status);
                    deviceStatusBoolean = false;
                }
                break;
            case 32:
            case 33:
                if (devStatus == 5) {
                    deviceStatusBoolean = false;
                    status = mContext.getString(R.string.hw_text_close_status);
                } else if (devStatus == 6) {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
                } else {
                    status = mContext.getString(R.string.hw_text_mode_electric_status);
                    deviceStatusBoolean = true;
                }
                break;
            case 35:
                if (devStatus == 9) {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                } else if (devStatus == 8) {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
                } else {
                    status = mContext.getString(R.string.hw_text_mode_electric_status);
                    deviceStatusBoolean = true;
                }
                break;
            case 37:
                if ((devStatus & 1) == 0) {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                } else {
                    status = mContext.getString(R.string.hw_text_open_status);
                    deviceStatusBoolean = true;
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
                switch (attribute[1]) {
                    case 0://布防状态：撤防
                        status = mContext.getString(R.string.hw_text_dis_status);
                        deviceStatusBoolean = false;
                        break;
                    case 1://布防状态：在家布防
                        status = mContext.getString(R.string.hw_text_home_arm_status);
                        deviceStatusBoolean = true;
                        break;
                    case 2://布防状态：外出布防
                        status = mContext.getString(R.string.hw_text_arm_status);
                        deviceStatusBoolean = true;
                        break;
                    default:
                        status = mContext.getString(R.string.hw_text_dis_status);
                        deviceStatusBoolean = false;
                        break;
                }
                break;
            case 61:
                // Scene switches only report whether attribute[0] holds a mode, reusing the
                // wind-and-rain association strings; no HwModePresenter is created.
                if (attribute[0] != -1) {
                    status = mContext.getString(R.string.hw_wind_and_rain_control_has_been_associated_mode);
                    deviceStatusBoolean = true;
                } else {
                    status = mContext.getString(R.string.hw_wind_and_rain_control_not_associated_mode);
                    deviceStatusBoolean = false;
                }
                break;
            case 18:
                // Factory 18 selects its code set with valua[2], so valua needs at least three
                // elements for this factory.
                if(factory==18)
                {
                    if(valua[2]==1)
                    {
                        if(35==devStatus)
                        {

                            status=mContext.getString(R.string.hw_rack_text_disinfection);
                            deviceStatusBoolean = true;
                        }else if (83==devStatus)
                        {
                            //烘干

                            status=mContext.getString(R.string.hw_rack_text_dry);
                            deviceStatusBoolean = true;
                        }
                        else if (67==devStatus){
                            //风干

                            status=mContext.getString(R.string.hw_rack_text_airdry);
                            deviceStatusBoolean = true;
                        }
                        else if (11==devStatus)
                        {
                            //照明

                            status=mContext.getString(R.string.hw_rack_text_lights);
                            deviceStatusBoolean = true;
                        }
                    }else if (valua[2]==2)
                    {
                        if(67==devStatus)
                        {
                            status=mContext.getString(R.string.hw_rack_text_down);
                            deviceStatusBoolean = false;
                        }else if (35==devStatus)
                        {
                            status=mContext.getString(R.string.hw_rack_text_stop);
                            deviceStatusBoolean = true;
                        }else if(11==devStatus)
                        {
                            status=mContext.getString(R.string.hw_rack_text_up);
                            deviceStatusBoolean = true;
                        }
                    }
                }else if(factory==22)
                {
                    // Factory 22 uses one flat code table with no selector byte.
                    if(2==devStatus)
                    {
                        //消毒
                        status=mContext.getString(R.string.hw_rack_text_disinfection);
                        deviceStatusBoolean = true;
                    }else if (3==devStatus)
                    {
                        //烘干
                        status=mContext.getString(R.string.hw_rack_text_dry);
                        deviceStatusBoolean = true;
                    }else if (1==devStatus)
                    {
                        //风干
                        status=mContext.getString(R.string.hw_rack_text_airdry);
                        deviceStatusBoolean = true;
                    }else if (35==devStatus)
                    {
                        //照明
                        status=mContext.getString(R.string.hw_rack_text_lights);
                        deviceStatusBoolean = true;
                    }else if (67==devStatus)
                    {
                        status=mContext.getString(R.string.hw_rack_text_down);
                        deviceStatusBoolean = false;
                    }else if (11==devStatus)
                    {
                        status=mContext.getString(R.string.hw_rack_text_up);
                        deviceStatusBoolean = true;
                    }
                }else if(factory==112)
                {
                    // Same bit rule as in getDeviceStatus: later flags overwrite earlier ones and
                    // 192 ends as stop.
                    if((devStatus & 1) != 0)
                    {
                        status=mContext.getString(R.string.hw_rack_text_lights);
                        deviceStatusBoolean=true;
                    }
                    if((devStatus & 2) != 0)
                    {    //消毒
                        status=mContext.getString(R.string.hw_rack_text_disinfection);
                        deviceStatusBoolean = true;
                    }
                    if((devStatus & 4) != 0)
                    {
                        //风干
                        status=mContext.getString(R.string.hw_rack_text_airdry);
                        deviceStatusBoolean = true;
                    }
                    if((devStatus & 8) != 0)
                    {
                        //烘干
                        status=mContext.getString(R.string.hw_rack_text_dry);
                        deviceStatusBoolean = true;
                    }
                    if((devStatus & 64) != 0)
                    {
                        status=mContext.getString(R.string.hw_rack_text_up);
                        deviceStatusBoolean = true;
                    }
                    if((devStatus & 128) != 0)
                    {
                        //下
                        status=mContext.getString(R.string.hw_rack_text_down);
                        deviceStatusBoolean = false;
                    }
                    if((devStatus & 192) == 192)
                    {
                        //停止
                        status=mContext.getString(R.string.hw_rack_control_stop);
                        deviceStatusBoolean = false;
                    }

                }else {
                    status = mContext.getString(R.string.hw_text_close_status);
                    deviceStatusBoolean = false;
                }
                break;
            default:
                status = mContext.getString(R.string.hw_text_mode_electric_status);
                deviceStatusBoolean = false;
                break;
        }
        return status;
    }


    /**
     * 得到可以关联的联动设备
     *
     * @param jointAction 联动还是编辑 1是联动，2是编辑
     * @param jointEdtiPosition 编辑的联动在联动列表中的位置
     */
    public List<HwElectricInfo> getJointDevice(int jointAction, int jointEdtiPosition) {
        // Collects every device code used by existing linkages, skipping the linkage being edited
        // when jointAction is 2 so its own devices stay selectable, then keeps devices not in that
        // set whose type is 0-3, 6, 10 or 60.
        hwJointInfo = new ArrayList<>();
        final List<HwJointControlInfo> listJoint = hwJointControlDataInfo.getJointList();
        List<Integer> existDevCode = new ArrayList<>();
        for (int i = 0; i < listJoint.size(); i++) {
            HwJointControlInfo joint = listJoint.get(i);
            // With linkages [codes 5,7] and [code 9] and position 1 being edited, only 5 and 7 are
            // excluded, so device 9 can be picked again.
            if (!(jointAction == 2 && i == jointEdtiPosition)) {
                for (int j = 0; j < joint.getJointDevCode().size(); j++) {
                    existDevCode.add(joint.getJointDevCode().get(j));
                }
            }
        }
        for (int i = 0; i < hwControlDataInfo.getElectricList().size(); i++) {
            final HwElectricInfo eleInfo = hwControlDataInfo.getElectricList().get(i);
            boolean isExistAdd = false;
            // Linear scan over the used codes for each device; a code appearing in several
            // linkages only repeats the same match.
            for (int k = 0; k < existDevCode.size(); k++) {
                if (existDevCode.get(k) == eleInfo.getDeviceCode()) {
                    isExistAdd = true;
                }
            }
            if (!isExistAdd) {
                // 只有这些设备类型可以参与联动
                switch (eleInfo.getDeviceType()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 6:
                    case 10:
                    case 60:
                        hwJointInfo.add(eleInfo);
                        break;
                }
            }
        }
        // Also kept in hwJointInfo so getJointDevCode can map a list position back to a code.
        return hwJointInfo;
    }

    /**
     * 得到可以关联的联动设备编码
     *
     * @param nOrder 在联动列表中的位置
     */
    public int getJointDevCode(int nOrder) {
        // nOrder is a position in the last getJointDevice result; before any call the list is
        // empty and this throws IndexOutOfBoundsException.
        return hwJointInfo.get(nOrder)
                .getDeviceCode();
    }

    /**
     * deviceId indexes the typed array of device images; ids at or beyond its length get the
     * default button drawable, and an entry that is not a resource gives 0 through getResourceId's
     * default.
     */
    public int getElectricImageResourceId(TypedArray mDeviceImageArray, byte deviceId) {
        if (deviceId >= mDeviceImageArray.length()) {
            return R.drawable.hw_dev_btn_code_normal;
        } else {
            return mDeviceImageArray.getResourceId(deviceId, 0);
        }
    }
}
