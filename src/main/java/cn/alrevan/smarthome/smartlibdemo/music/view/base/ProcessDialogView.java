package cn.alrevan.smarthome.smartlibdemo.music.view.base;

/**
 * @description: 进度等待窗口
 */
public interface ProcessDialogView {

    /**显示进度等待窗口*/
    void showProgressDialog();

    /**关闭进度等待窗口*/
    void dismissProgressDialog();

}
