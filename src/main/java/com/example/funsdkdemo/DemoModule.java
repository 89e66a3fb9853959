/*
 * Immutable menu entry read by ActivityGuide; the constructor keeps only titleId and activity.
 */
package com.example.funsdkdemo;

/**
 * 引导菜单中的一项: 标题和点击后打开的界面 (图标与说明在调用处都为 -1, 即没有)
 */
public class DemoModule {

    public final int titleId;
    public final Class<?> activity;

    public DemoModule(int iconId, int titleId, int summaryId, Class<?> activity) {
        this.titleId = titleId;
        this.activity = activity;
    }
}
