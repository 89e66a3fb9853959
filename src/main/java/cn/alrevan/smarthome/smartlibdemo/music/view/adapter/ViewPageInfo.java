/*
 * Holds one pager page in final fields: the tab title, a tag, the Fragment class to create, and
 * the arguments Bundle passed to it.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.adapter;

import android.os.Bundle;

/**
 * ViewPager 一页的描述：标题、标签、Fragment 类和参数
 */
public final class ViewPageInfo {
    public final String title;
    public final String tag;
    public final Class<?> clss;
    public final Bundle args;

    public ViewPageInfo(String title, String tag, Class<?> clss, Bundle args) {
        this.title = title;
        this.tag = tag;
        this.clss = clss;
        this.args = args;
    }
}
