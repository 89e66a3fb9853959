/*
 * List screen whose rows come from getGuideModules: each title is resolved from titleId, and a tap
 * starts that module's activity class.
 */
package com.example.funsdkdemo;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列出 getGuideModules() 的各项, 点击打开该项的界面
 */
public abstract class ActivityGuide extends ListActivity {

    protected abstract List<DemoModule> getGuideModules();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> titles = new ArrayList<>();
        for (DemoModule module : getGuideModules()) {
            titles.add(getString(module.titleId));
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // getGuideModules is called again here, so it must return the same order as in onCreate
        // for the position to match the row shown.
        startActivity(new Intent(this, getGuideModules().get(position).activity));
    }
}
