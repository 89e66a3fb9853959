/*
 * Shows the cameras from findCameras as "name (sn)" rows and, on tap, writes the reached camera
 * into camera_result. Subclasses change where the cameras come from by overriding findCameras.
 */
package com.example.funsdkdemo;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.camera.CameraRegistry;
import com.seltano.main.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过摄像机自身热点可达的摄像机列表, 点击一台连接并显示
 */
public class ActivityGuideDeviceListAP extends ListActivity {

    /**
     * Keeps the cameras in row order so a click position maps back to the camera behind that row.
     */
    private List<CameraRegistry.Camera> mCameras;

    protected List<CameraRegistry.Camera> findCameras() {
        return CameraRegistry.listAp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_device_list_activity);
        // findCameras runs once per creation, so the list stays as it was found while the screen
        // is open.
        mCameras = findCameras();
        List<String> names = new ArrayList<>();
        for (CameraRegistry.Camera camera : mCameras) {
            names.add(camera.name + " (" + camera.sn + ")");
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        CameraRegistry.Camera camera = mCameras.get(position);
        ((TextView) findViewById(R.id.camera_result)).setText(getString(R.string.camera_reached, camera.name, camera.sn));
    }
}
