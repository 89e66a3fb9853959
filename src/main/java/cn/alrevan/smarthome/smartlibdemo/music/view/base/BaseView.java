package cn.alrevan.smarthome.smartlibdemo.music.view.base;

/**
 * View的基类 专门定义数据展示的方法
 */
public interface BaseView {
}
