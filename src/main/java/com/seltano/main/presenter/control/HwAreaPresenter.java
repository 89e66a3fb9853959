/*
 * Wraps the area data held by the HwControlDataInfo instance. It answers size, name and image
 * queries by area position, builds add, edit and delete commands with backSendCmdByte2 and sends
 * them through sendCmd. It also keeps a list of HwClickFrameDevice fragments, one per area
 * position. Edit and delete turn a list position into the area's code through getAreaIndex before
 * encoding it as a short.
 */
package com.seltano.main.presenter.control;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.smarthome.main.model.bean.HwAreaInfo;
import com.smarthome.main.model.control.HwControlDataInfo;
import com.smarthome.main.util.HwProjectUtil;
import com.seltano.main.view.fragment.cllickmenu.HwClickFrameDevice;

import java.util.ArrayList;
import java.util.List;

public class HwAreaPresenter {
    Context mContext;
    private HwControlDataInfo hwControlDataInfo;
    /**
     * This class only appends to the list, so its size counts the fragments created so far, not
     * necessarily the current number of areas.
     */
    public List<Fragment> fragmentList = new ArrayList<>();

    public HwAreaPresenter(Context iContext) {
        mContext = iContext;
        hwControlDataInfo = HwControlDataInfo.getInstance(iContext);
    }

    /**
     * Returns -1 when the map is null, so the position loops below run zero times.
     */
    public int getAreaSize() {
        if (hwControlDataInfo.getmAreaDataMap() == null) {
            return -1;
        }
        return hwControlDataInfo.getmAreaDataMap().size();
    }

    public List<HwAreaInfo> getAreaList() {
        return hwControlDataInfo.getAreaList();
    }

    /**
     * Removes the entry at that list position from the local area list only; no command is sent.
     */
    public void delAreaSuccess(int posArea) {
        hwControlDataInfo.getAreaList().remove(posArea);
    }

    public int getAreaImages(int nAreaIndex) {
        byte areaImage = 0;
        HwAreaInfo nAreaInfoData;
        int nSize = getAreaSize();
        // The position is also used as the map key and is looked up whenever it does not exceed
        // the size; a missing entry yields 0.
        if (nAreaIndex <= nSize) {
            int areaCode = nAreaIndex;
            nAreaInfoData = hwControlDataInfo.getmAreaDataMap().get(areaCode);
            if (nAreaInfoData != null) {
                areaImage = nAreaInfoData.getAreaImage();
            }
        }
        return areaImage;
    }

    public String getAreaName(int nAreaIndex) {
        HwAreaInfo nAreaInfoData;
        int nSize = getAreaSize();
        String areaName = "";
        int nArea;
        // Returns an empty string when the position is not below the size or the map has no entry
        // for it.
        if (nAreaIndex < nSize) {
            nArea = nAreaIndex;
            nAreaInfoData = hwControlDataInfo.getmAreaDataMap().get(nArea);

            if (nAreaInfoData != null) {
                areaName = nAreaInfoData.getAreaName();
            }
        }
        return areaName;
    }

    public int getAreaIndex(int areaIndex) {
        return hwControlDataInfo.getAreaList().get(areaIndex).getAreaCode();
    }

    public int getAreaElecSize(int areaIndex) {
        return hwControlDataInfo.getmAreaDataMap().get(areaIndex).getElectricInfoDataMap().size();
    }

    public void addArea(String areaName, String areaPwd, int areaImageIndex) {
        byte[] addArea = new byte[28];
        //名字
        System.arraycopy(areaName.getBytes(), 0, addArea, 0, areaName.getBytes().length);
        addArea[26] = (byte) areaImageIndex;
        byte[] sendAddArea = HwProjectUtil.backSendCmdByte2(addArea, (byte) 21, (byte) 2);
        hwControlDataInfo.sendCmd(sendAddArea, 8000);
    }

    public void editArea(int areaIndex, String areaName, String areaPwd, int areaImageIndex) {
        byte[] areaCodes = HwProjectUtil.shortToByteArray((short) getAreaIndex(areaIndex));
        // The payload is 66 bytes: the area code as a short at offset 0, name bytes from offset 2
        // and the image index at 28.
        byte[] editArea = new byte[66];
        System.arraycopy(areaCodes, 0, editArea, 0, areaCodes.length);
        System.arraycopy(areaName.getBytes(), 0, editArea, 2, areaName.getBytes().length);
        editArea[28] = (byte) areaImageIndex;
        byte[] sendAddArea = HwProjectUtil.backSendCmdByte2(editArea, (byte) 23, (byte) 2);
        hwControlDataInfo.sendCmd(sendAddArea, 8000);
    }

    public void delArea(int areaIndex) {
        // The delete payload is only the two-byte area code, looked up from the list position.
        byte[] sendAddArea = HwProjectUtil.backSendCmdByte2(HwProjectUtil.shortToByteArray((short) getAreaIndex(areaIndex)), (byte) 22, (byte) 2);
        hwControlDataInfo.sendCmd(sendAddArea, 8000);

    }

    public List<Fragment> getArea() {
        // Appends one fragment per area position to the existing list without clearing it first.
        int nAreaSize = getAreaSize();
        for (int j = 0; j < nAreaSize; j++) {
            fragmentList.add(new HwClickFrameDevice(j));
        }
        return fragmentList;
    }

    public List<Fragment> areaAdd() {
        int nAreaSize = getAreaSize();
        int size = fragmentList.size();
        // Adds fragments only for positions at or past the current list size: with 3 fragments and
        // 5 areas, positions 3 and 4 are added. Nothing is removed when the number of areas goes
        // down.
        for (int j = 0; j < nAreaSize; j++) {
            if (j >= size) {
                fragmentList.add(new HwClickFrameDevice(j));
            }
        }
        return fragmentList;
    }

    public List<Fragment> getFragmentList() {
        return fragmentList;
    }
}
