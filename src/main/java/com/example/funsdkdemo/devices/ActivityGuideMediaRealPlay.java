/*
 * Lists the three device entry points this guide screen offers: serial number login, access point
 * device list and LAN device list. The list is built once in a static block, and every
 * getGuideModules call returns that same list.
 */
package com.example.funsdkdemo.devices;

import com.example.funsdkdemo.ActivityGuide;
import com.example.funsdkdemo.ActivityGuideDeviceListAP;
import com.example.funsdkdemo.ActivityGuideDeviceListLan;
import com.example.funsdkdemo.ActivityGuideDeviceSNLogin;
import com.example.funsdkdemo.DemoModule;
import com.seltano.main.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityGuideMediaRealPlay extends ActivityGuide{

    private static List<DemoModule> mModules= new ArrayList<DemoModule>();

    static {
        mModules.add(new DemoModule(-1, R.string.guide_module_title_device_sn, -1, ActivityGuideDeviceSNLogin.class));
        mModules.add(new DemoModule(-1, R.string.guide_module_title_device_ap, -1, ActivityGuideDeviceListAP.class));
        mModules.add(new DemoModule(-1, R.string.guide_module_title_device_lan, -1, ActivityGuideDeviceListLan.class));
    }

    @Override
    protected List<DemoModule> getGuideModules() {
        return mModules;
    }
}
