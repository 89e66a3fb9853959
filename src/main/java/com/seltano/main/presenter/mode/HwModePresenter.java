/*
 * Builds scene (mode) command byte arrays and sends them through the modeControlDataInfo
 * singleton. It also stores favorite scenes per gateway through FavoriteModeDao and edits the
 * device-action list of the scene being edited. List positions are turned into scene registration
 * codes by getModeCode, which reads modeControlDataInfo.getModeInfo() fresh on each call. Add and
 * edit both pack their fields with getModeInfoByte before framing them with
 * HwProjectUtil.backSendCmdByte2. The device-action helpers add to, change and remove from the
 * list that getModeDevCmd() returns, and addModeDevList then turns that list into 16-byte records.
 * The week helpers map day indexes 1 to 7 onto bits of a one-byte weekday mask.
 */
package com.seltano.main.presenter.mode;

import android.content.Context;

import com.smarthome.main.constant.HwMyLog;
import com.smarthome.main.model.JointControl.HwJointControlDataInfo;
import com.smarthome.main.model.bean.HwJointControlInfo;
import com.smarthome.main.model.bean.HwModeDevCMD;
import com.smarthome.main.model.bean.HwModeFandationInfo;
import com.smarthome.main.model.mode.HwModeControlDataInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.common.HwAppConfigManager;
import com.seltano.main.db.FavoriteMode;
import com.seltano.main.db.FavoriteModeDao;
import com.seltano.main.presenter.control.HwDevicePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 按照mvp编写且模块化
 */


public class HwModePresenter{
     Context mContext;
     /**
      * Supplies both the scene list and the device-action list that every lookup below reads, and
      * carries every outgoing command.
      */
     HwModeControlDataInfo modeControlDataInfo;
     HwDevicePresenter hwDevicePresenter;
    private HwJointControlDataInfo hwJointControlDataInfo;
    private FavoriteModeDao favoriteModeDao;
    public HwModePresenter(Context iContext) {
        mContext = iContext;
        modeControlDataInfo = HwModeControlDataInfo.getInstance(mContext);
        hwDevicePresenter = new HwDevicePresenter(mContext);
        hwJointControlDataInfo = HwJointControlDataInfo.getInstance(mContext);
        favoriteModeDao = new FavoriteModeDao(mContext);
    }

    /**
     * 控制执行情景
     * 
     * @param modeIndex
     */
    public void ctrlModeInfo(int modeIndex) {
    	// getModeCode returns -1 for an index past the list, which the byte cast turns into 0xFF.
    	// For example, registration code 5 sends {26, 5}, and only the low byte of a larger code
    	// is kept.
    	int modeCode = getModeCode(modeIndex);
        byte[] ctrlMode = new byte[2];
        ctrlMode[0] = 26;// 主命令
        ctrlMode[1] = (byte) modeCode;
        modeControlDataInfo.sendCmd(ctrlMode, 8000);
    }
    
    /**
     * 添加情景
     */
    public void addMode(byte weekSel, int nTimingHous, int nTimingMinute,
                        int nPeriodHousStart, int nPeriodMinuteStart,int nPeriodHousEnd, 
                        int nPeriodMinuteEnd, int selfState,int picIndex, String modeName) {
        // Times become minutes since midnight, so 7:30 gives 7*60+30 = 450, which getModeInfoByte
        // packs into two bytes.
        int nTiming = nTimingHous*60+nTimingMinute, nPeriodStart = nPeriodHousStart*60+nPeriodMinuteStart,  nPeriodEnd = nPeriodHousEnd*60+nPeriodMinuteEnd;
        byte[] nModeInfoByte = getModeInfoByte(weekSel, nTiming, nPeriodStart,
        		nPeriodEnd, selfState, picIndex, modeName);
        byte[] sendModeAdd = HwProjectUtil.backSendCmdByte2(nModeInfoByte, (byte) 21, (byte) 3);
        modeControlDataInfo.sendCmd(sendModeAdd, 8000);
    }
    
    /**
     * 修改情景
     * 
     * @param modeIndex
     * @param weekSel
     * @param nTimingHous
     * @param nTimingMinute
     * @param nPeriodHousStart
     * @param nPeriodMinuteStart
     * @param nPeriodHousEnd
     * @param nPeriodMinuteEnd
     * @param selfState
     * @param picIndex
     * @param modeName
     */
    public void editMode(int modeIndex, byte weekSel, int nTimingHous, int nTimingMinute,
    		int nPeriodHousStart, int nPeriodMinuteStart,int nPeriodHousEnd, 
    		int nPeriodMinuteEnd, int selfState,int picIndex, String modeName) {
    	int nTiming = nTimingHous*60+nTimingMinute, nPeriodStart = nPeriodHousStart*60+nPeriodMinuteStart,  nPeriodEnd = nPeriodHousEnd*60+nPeriodMinuteEnd;
    	// 36 bytes is the 2-byte registration code followed by the 34-byte block from
    	// getModeInfoByte, copied at offset 2.
    	byte[] nModeInfoEditByte = new byte[36];
        byte[] modeCode = HwProjectUtil.shortToByteArray((short) getModeCode(modeIndex));
        System.arraycopy(modeCode, 0, nModeInfoEditByte, 0, modeCode.length);
        byte[] nModefoByte = getModeInfoByte(weekSel, nTiming, nPeriodStart,
        		nPeriodEnd, selfState, picIndex, modeName);
        System.arraycopy(nModefoByte, 0, nModeInfoEditByte, 2, nModefoByte.length);
        byte[] sendModeEdit = HwProjectUtil.backSendCmdByte2(nModeInfoEditByte, (byte) 23, (byte) 3);
        modeControlDataInfo.sendCmd(sendModeEdit, 8000);
    }
    
    /**
     * 删除情景
     * 
     * @param modeIndex
     */
    public void delMode(int modeIndex) {
        // An out-of-range index yields code -1, which is sent as the short -1.
        byte[] modeCode = HwProjectUtil.shortToByteArray((short) getModeCode(modeIndex));
        byte[] sendDelMode = HwProjectUtil.backSendCmdByte2(modeCode, (byte) 22, (byte) 3);
        modeControlDataInfo.sendCmd(sendDelMode, 8000);
    }

    /**
     * 打包发送的情景数据
     */
    public byte[] getModeInfoByte(byte weekSel, int nTiming,
    							int nPeriodStart, int nPeriodEnd, int selfState,int picIndex, 
    							String modeName) {
        // Layout: byte 0 is the week mask, bytes 2-3 the timing, 4-5 the period start, 6-7 the
        // period end, 8 selfState and 9 picIndex. Bytes 12-33 hold the name, and bytes 1, 10 and
        // 11 stay zero.
        byte[] nModeInfoByte = new byte[34];
        nModeInfoByte[0] = weekSel;
        // Each value is truncated to a short before splitting, and the two bytes keep the order
        // shortToByteArray returns.
        byte[] timingByte = HwProjectUtil.shortToByteArray((short) nTiming);
        nModeInfoByte[2] = timingByte[0]; 
        nModeInfoByte[3] = timingByte[1];
        byte[] periodStartByte = HwProjectUtil.shortToByteArray((short) nPeriodStart);
        nModeInfoByte[4] = periodStartByte[0];
        nModeInfoByte[5] = periodStartByte[1];
        byte[] periodEndByte = HwProjectUtil.shortToByteArray((short) nPeriodEnd);
        nModeInfoByte[6] = periodEndByte[0];
        nModeInfoByte[7] = periodEndByte[1];
        nModeInfoByte[8] = (byte) selfState;
        nModeInfoByte[9] = (byte) picIndex;
        // The name is encoded with the platform default charset and must fit in the 22 bytes from
        // offset 12, or arraycopy throws. A shorter name leaves the remaining bytes zero.
        System.arraycopy(modeName.getBytes(), 0, nModeInfoByte, 12, modeName.getBytes().length);
        return nModeInfoByte;
    }

    /**
     * 添加情景到收藏栏
     *
     * @param modeCode 情景登记号
     */
    public void insertModeFavorite(int modeCode) {
        FavoriteMode favoriteMode = new FavoriteMode();
        favoriteMode.setModeCode(modeCode);
        // Favorites are keyed by registration code plus the local unique id, so each gateway keeps
        // its own set.
        favoriteMode.setModeGatewayId(HwAppConfigManager.getLocalUniqueId(mContext));
        favoriteModeDao.insertFavoriteMode(favoriteMode);
    }

    /**
     * 将情景从主界面收藏列表里删除
     *
     * @param modeCode 情景登记号
     */
    public void deleteModeFavorite(int modeCode) {
        favoriteModeDao.delModeFavorite(modeCode, HwAppConfigManager.getLocalUniqueId(mContext));
    }

    /**
     * Rebuilt on every getModeFavoriteList call; getFavoriteMode refreshes it before indexing into
     * it.
     */
    private List<HwModeFandationInfo> favoriteModeList;

    /**
     * 获取主界面收藏列表
     * @return
     */
    public List<HwModeFandationInfo> getModeFavoriteList() {
        // The result follows the order of the full scene list, not the order favorites were saved.
        // Saved codes that match no current scene are skipped, and a code saved twice is added
        // twice.
        favoriteModeList = new ArrayList<>();
        List<FavoriteMode> modeFavoriteList = favoriteModeDao.getFavoriteMode(HwAppConfigManager.getLocalUniqueId(mContext));

        for (int i = 0; i <modeControlDataInfo.getModeInfo().size(); i++) {
            HwModeFandationInfo modeFandationInfo = modeControlDataInfo.getModeInfo().get(i);
            for (int j = 0; j < modeFavoriteList.size(); j++) {
                FavoriteMode favoriteMode = modeFavoriteList.get(j);
                if (modeFandationInfo.getModeCode() == favoriteMode.getModeCode()) {
                    favoriteModeList.add(modeFandationInfo);
                }
            }
        }
        return favoriteModeList;
    }

    /**
     * 情景是否收藏
     *
     * @param modeCode 情景登记号
     */
    public boolean getModeIsFavorite(int modeCode) {
        boolean isFavorite = false;
        // Queries the DAO on each call; any single record with the code is enough.
        List<FavoriteMode> modeLightFavoriteList = favoriteModeDao.getFavoriteMode(HwAppConfigManager.getLocalUniqueId(mContext));
        for (int i = 0; i < modeLightFavoriteList.size(); i++) {

            if (modeLightFavoriteList.get(i).getModeCode() == modeCode) {
                isFavorite = true;
                break;
            }
        }
        return isFavorite;
    }

    /**
     * 获取情景在列表中的位置
     *
     * @param position 选中的位置
     * @return 情景列表位置
     */
    public int getFavoriteMode(int position) {
        int index = 0;
        // Called only to refresh favoriteModeList. The two checks together mean position < size.
        // The result is the mode's index in the full mode list, or 0 when nothing matches.
        getModeFavoriteList();
        for(int i = 0; i < modeControlDataInfo.getModeInfo().size(); i++) {
            if (modeControlDataInfo.getModeInfo().size() > 0 && position != favoriteModeList.size()
                    && position <= favoriteModeList.size()) {
                // Example: favorites [code 9] and scenes [3, 9]: position 0 matches at i = 1, so 1
                // is returned.
                if (favoriteModeList.get(position).getModeCode() == modeControlDataInfo.getModeInfo().get(i).getModeCode()) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 根据序列号返回情景登记号
     * 
     * @param modeIndex
     *            序列号
     * @return 情景登记号
     */
    public int getModeCode(int modeIndex) {
        int index = -1;
        // The list is only read when it is non-empty and modeIndex is below its size; otherwise -1
        // is returned.
        if (modeControlDataInfo.getModeInfo().size() > 0 && modeIndex < (modeControlDataInfo.getModeInfo().size())) {
            index = modeControlDataInfo.getModeInfo().get(modeIndex).getModeCode();
        }
        return index;
    }

    /**
     * 根据情景登记号返回名称
     * 
     * @param modeCode
     *            情景登记号
     * @return 名称
     */
    public String getModeName(byte modeCode) {
        // Returns an empty string when no scene matches.
        String sName = "";
        for (int i = 0; i < modeControlDataInfo.getModeInfo().size(); i++) {
            // The byte argument is sign-extended before comparing, so (byte) 200 compares as -56.
            if (modeControlDataInfo.getModeInfo().get(i).getModeCode() == modeCode) {
                sName = modeControlDataInfo.getModeInfo().get(i).getModeName();
                break;
            }
        }
        return sName;
    }

    /**
     * 根据情景登记号返回序列号
     * 
     * @param modeCode
     *            情景登记号
     * @return 序列号
     */
    public int getModeIndex(byte modeCode) {
        // A missing code also returns 0, the same as a match at the first position.
        int modeIndex = 0;
        for (int i = 0; i < modeControlDataInfo.getModeInfo().size(); i++) {
            if (modeControlDataInfo.getModeInfo().get(i).getModeCode() == modeCode) {
                modeIndex = i;
                break;
            }
        }
        return modeIndex;
    }

    /**
     * 根据情景列表位置返回HwModeFandationInfo对象
     * 
     * @param modeIndex
     *            情景列表的index
     * @return HwModeFandationInfo对象
     */
    public HwModeFandationInfo getModeInfo(int modeIndex) {
        // An out-of-range index throws from List.get.
        return modeControlDataInfo.getModeInfo().get(modeIndex);
    }

    /**
     * 根据星期索引，修改对应的状态
     */
    public byte updateWeekDateState(byte week, int nDateIndex, boolean nState) {
        // Indexes 1-6 map to bits 0x02-0x40 and index 7 maps to 0x01; bit 0x80 is never touched.
        // Example: week 0x00, index 3 on gives 0x08, then index 7 on gives 0x09. Any other index
        // returns week unchanged.
        switch (nDateIndex) {
        case 1: {
            if (nState)
                week |= 0x02;
            else
                week &= 0xfd;
            break;
        }
        case 2: {
            if (nState)
                week |= 0x04;
            else
                week &= 0xfb;
            break;
        }
        case 3: {
            if (nState)
                week |= 0x08;
            else
                week &= 0xf7;
            break;
        }
        case 4: {
            if (nState)
                week |= 0x10;
            else
                week &= 0xef;
            break;
        }
        case 5: {
            if (nState)
                week |= 0x20;
            else
                week &= 0xdf;
            break;
        }
        case 6: {
            if (nState)
                week |= 0x40;
            else
                week &= 0xbf;
            break;
        }
        case 7: {
            if (nState)
                week |= 0x01;
            else
                week &= 0xfe;
            break;
        }
        default:
            break;
        }
        return week;
    }

    /**
     * 返回星期索引所对应的状态
     */
    public boolean getWeekDateState(int nDateIndex, byte week) {
        // Reads the same index-to-bit mapping as updateWeekDateState; any index outside 1-7 gives
        // false.
        boolean nState = false;
        switch (nDateIndex) {
        case 1: {
            if (0x02 == (week & 0x02))
                nState = true;
            break;
        }
        case 2: {
            if (0x04 == (week & 0x04))
                nState = true;
            break;
        }
        case 3: {
            if (8 == (week & 8))
                nState = true;
            break;
        }
        case 4: {
            if (0x10 == (week & 0x10))
                nState = true;
            break;
        }
        case 5: {
            if (0x20 == (week & 0x20))
                nState = true;
            break;
        }
        case 6: {
            if (0x40 == (week & 0x40))
                nState = true;
            break;
        }
        case 7: {
            if (0x01 == (week & 0x01))
                nState = true;
            break;
        }
        default:
            break;

        }
        return nState;
    }

    public void setModeDevStatus(int devIndex, byte[] value) {
    }

    /******************************************** 情景添加设备数据修改 *****************************************/
    /**
     * 请求情景内的设备列表
     * 
     * @param modeIndex
     *            情景在列表中的位置
     */
    public void getModeDevList(int modeIndex) {
        // Four-byte request: 20, 32, then the two bytes of the scene's registration code.
        byte send[] = new byte[4];
        HwMyLog.d(HwMyLog.modeeLog, "编辑情景动作："+getModeCode(modeIndex));
        byte[] modeCode = HwProjectUtil.shortToByteArray((short) getModeCode(modeIndex));   //请求修改情景数据
        send[0] = 20;// 主命令
        send[1] = 32;// 子命令
        send[2] = modeCode[0];
        send[3] = modeCode[1];  
        modeControlDataInfo.sendCmd(send, 8000);
    }

    /**
     * 添加情景设备
     *
     */
    public void addModeDevList(int modeCode) {
        HwMyLog.d(HwMyLog.modeeLog, "编辑情景动作1："+modeCode);
        // The list read here is the one built by addModeDev, delModeDev and the setters below.
        List<HwModeDevCMD> modeDevCmdList = modeControlDataInfo.getModeDevCmd();
        byte[] modeCodeByte = HwProjectUtil.shortToByteArray((short) modeCode);
        // Two bytes of registration code, one 16-byte record per action, and one more 16-byte
        // block. With 3 actions that is 66 bytes: code at 0-1, records at 2-49, and 50-65 left as
        // 0xFF.
        byte modeDevCmdByte[] = new byte[(modeDevCmdList.size()+1)*16+2] ;  //表示为协议的字节长度，每个设备动作16个字节
        // Pre-filling with 0xFF is what leaves the extra trailing block as 0xFF, because each
        // record copy overwrites all 16 bytes of its slot.
        for(int j = 0; j < modeDevCmdByte.length; j++){
            modeDevCmdByte[j] = (byte) 0xff;
        }
        System.arraycopy(modeCodeByte, 0, modeDevCmdByte, 0, modeCodeByte.length);
        for (int i = 0; i < modeDevCmdList.size(); i++) {
            byte[] modeDevCmdBytes = modeDevCmdByteMethod(modeDevCmdList.get(i));
            System.arraycopy(modeDevCmdBytes, 0, modeDevCmdByte, i*16+2, modeDevCmdBytes.length);
        }
        byte[] sendModeDev = HwProjectUtil.backSendCmdByte2(modeDevCmdByte, (byte) 23, (byte) 32);
        modeControlDataInfo.sendCmd(sendModeDev, 8000);
    }

	public byte[] modeDevCmdByteMethod(HwModeDevCMD hwModeDevCMD) {
        // Record layout: bytes 0-1 hold the device code, the action bytes start at 2, and bytes
        // 10-11 hold the delay. With the 8-byte cmd from addModeDev, the action fills bytes 2-9
        // and bytes 12-15 stay zero.
        byte modeDevCmdByte[] = new byte[16];
        byte[] modeDevCode = HwProjectUtil.shortToByteArray((short) hwModeDevCMD.getDevCode());
        System.arraycopy(modeDevCode, 0, modeDevCmdByte, 0, modeDevCode.length);
        //动作字节从第2位开始
        System.arraycopy(hwModeDevCMD.cmd, 0, modeDevCmdByte, 2, hwModeDevCMD.cmd.length);
        // The delay is doubled and then truncated to an int. For example, 1.5 is sent as 3 and 0.7
        // is sent as 1.
        double dealyTime = hwModeDevCMD.getDelayTime() * 2.0;
        byte[] dealyByte = HwProjectUtil.shortToByteArray((short) (int) dealyTime);
        System.arraycopy(dealyByte, 0, modeDevCmdByte, 10, dealyByte.length);
        return modeDevCmdByte;
	}

    /**
     * 添加情景设备
     * @param area
     * @param eleOrder
     */
    public void addModeDev(int area, int eleOrder) {
        // Appends without checking for an existing entry, so the same device can appear more than
        // once; devIsBeing and getElectricSelectNumberByDevCode look for this.
        int devCode = hwDevicePresenter.getElectricCode(area, eleOrder);
        List<HwModeDevCMD> modeDevCmdList = modeControlDataInfo.getModeDevCmd();
        HwModeDevCMD hwModeDeCMD = new HwModeDevCMD();
        hwModeDeCMD.setDevCode(devCode);
        byte[] cmd = new byte[8];
        // Only byte 0 of the 8-byte action is set; the other seven stay zero until setMOdeDevCmd
        // replaces the array.
        cmd[0] = (byte) 0x01;       //主动作选择动作
        hwModeDeCMD.setCmd(cmd);
        modeDevCmdList.add(hwModeDeCMD);
    }

    public void delModeDev(int area, int eleOrder) {
        int devCode = hwDevicePresenter.getElectricCode(area, eleOrder);
        List<HwModeDevCMD> modeDevCmdList = modeControlDataInfo.getModeDevCmd();
        // The loop keeps the last matching index, so with duplicates the last one is removed. If
        // nothing matches, the first entry is removed, and an empty list makes remove throw.
        int reDevIndex = 0;
        for(int i = 0; i < modeDevCmdList.size(); i++){
            HwModeDevCMD hwModeDeCMD = modeDevCmdList.get(i);
            if (hwModeDeCMD.getDevCode() == devCode) {
                reDevIndex = i;
            }
        }
        modeDevCmdList.remove(reDevIndex);
    }
    /**
     * 根据设备类型及序列号，返回该设备编码是否被联动控制表添加
     * @param area 房间序列
     * @param eleOrder 设备序列
     * @return 该设备编码是否被联动控制表添加
     */
    public boolean devExistJointData(int area, int eleOrder) {
        int devCode = hwDevicePresenter.getElectricCode(area, eleOrder);
        List<HwModeDevCMD> modeDevCmdList = modeControlDataInfo.getModeDevCmd();
        // Finds the last joint group that contains the device, because the break only leaves the
        // inner loop.
        List<HwJointControlInfo> listJoint = hwJointControlDataInfo.getJointList();        //从JointControl中获取联动控制的设备
        List<Integer> existDevCode = new ArrayList<>();
        int jointIndex = -1;
        for (int i = 0; i < listJoint.size(); i++) {        //寄存那个联动相有该设备
            HwJointControlInfo joint = listJoint.get(i);
            for (int j = 0; j < joint.getJointDevCode().size(); j++) {
                if (joint.getJointDevCode().get(j) == devCode) {
                    jointIndex = i;
                    break;
                }
            }
        }

        // If the device is in no group, existDevCode stays empty and the method returns true.
        if (jointIndex != -1) {
            existDevCode = listJoint.get(jointIndex).getJointDevCode();
        }

        // Returns false once any scene action's device belongs to that group, including the device
        // itself if it is already listed. Example: group {4, 7}, device 4, and a scene holding 7
        // gives false.
        for (int k = 0; k < modeDevCmdList.size(); k++) {
            for (int j  = 0; j < existDevCode.size(); j++) {
                if (existDevCode.get(j).intValue() == modeDevCmdList.get(k).getDevCode()) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * 根据设备类型及序列号，返回该设备是否已在情景设备列表中
     * @param area 房间序列
     * @param eleOrder 设备序列
     * @return 该设备是否已在情景设备列表中
     */
    public boolean devIsBeing(int area, int eleOrder) {
    	boolean isBeing = false;
        int devCode = hwDevicePresenter.getElectricCode(area, eleOrder);
        List<HwModeDevCMD> modeDevCmdList = modeControlDataInfo.getModeDevCmd();
        // Linear scan by device code; a duplicate entry counts the same as one.
        for (HwModeDevCMD modeDevCMD : modeDevCmdList) {
        	if (modeDevCMD.getDevCode() == devCode) {
        		isBeing = true;
        		break;
        	}
		}
        return isBeing;
    }

    public String getElectricSelectNumberByDevCode(int nDevCode) {
    	int nCount = 0;
    	String sNumber = "";
    	List<HwModeDevCMD> modeDevCmdList = modeControlDataInfo.getModeDevCmd();
    	for (HwModeDevCMD modeDevCMD : modeDevCmdList) {
        	if (modeDevCMD.getDevCode() == nDevCode) {
        		nCount++;
        	}
		}
    	// Returns a count label only for repeated devices. For example, 3 entries give "3", while
    	// 0 or 1 entry gives an empty string.
    	if (nCount == 0 || nCount == 1) {
    		sNumber = "";
    	} else {
    		sNumber = Integer.toString(nCount);
    	}
    	return sNumber;
    }

    /**
     * 根据指定设备的序列号，获取设备数据
     * @param position 设备序列号
     * @return 设备数据
     */
    public HwModeDevCMD getModeDevCmd(int position) {
        // An out-of-range position throws from List.get.
        return modeControlDataInfo.getModeDevCmd().get(position);
    }

    public void setMOdeDevCmd(int position, byte[] cmd) {
    	// Replaces the whole action array. Its length decides how many bytes modeDevCmdByteMethod
    	// copies from offset 2.
    	modeControlDataInfo.getModeDevCmd().get(position).setCmd(cmd);
    }

    public void setMOdeDevDealy(int position, double delay) {
    	// The stored delay is doubled and truncated when the record is packed.
    	modeControlDataInfo.getModeDevCmd().get(position).setDelayTime(delay);
    }

    /**
     * 获取所有情景设备数据
     * @return 情景设备列表
     */
    public List<HwModeDevCMD> getModeDevCmdList() {
        return modeControlDataInfo.getModeDevCmd();
    }

    /**
     * 清空情景设备列表
     */
    public void clearModeDevList() {
        // Clears the list in place, so the add, remove and pack methods above all see it empty
        // afterwards.
        modeControlDataInfo.getModeDevCmd().clear();
    }
    /******************************************** 情景添加设备数据修改 *****************************************/

    /**
     * 获取所有情景
     * @return
     */
    public List<HwModeFandationInfo> getModeList() {
        return modeControlDataInfo.getModeInfo();
    }

}
