/*
 * Holds one view reference between attachView and detachView; getView returns null before attach
 * and after detach, so callers must check it.
 */
package cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base;

/**
 * ViewModel 基类：持有所绑定的界面
 */
public class BaseViewModel<V> {
    private V view;

    public void attachView(V view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public V getView() {
        return view;
    }
}
