/*
 * Same screen as the hotspot list, with the cameras taken from the LAN listing instead.
 */
package com.example.funsdkdemo;

import com.camera.CameraRegistry;

import java.util.List;

/**
 * 局域网内的摄像机列表 (界面同热点列表)
 */
public class ActivityGuideDeviceListLan extends ActivityGuideDeviceListAP {

    @Override
    protected List<CameraRegistry.Camera> findCameras() {
        return CameraRegistry.listLan();
    }
}
