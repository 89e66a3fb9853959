/*
 * Builds an RxJava Subscriber that passes each item to the given action and reports the end of a
 * list load to the ListStateView.
 */
package cn.alrevan.smarthome.smartlibdemo.util;

import cn.alrevan.smarthome.smartlibdemo.music.view.base.abs.ListStateView;

import rx.Subscriber;
import rx.functions.Action1;

/**
 * 列表请求的订阅者：数据交给 onNext，出错时 view.loadFailed，结束时 view.LoadCompleted
 */
public class Rx {
    public static <T> Subscriber<T> sub(Action1<T> onNext, ListStateView view) {
        return new Subscriber<T>() {
            @Override
            public void onCompleted() {
                view.LoadCompleted();
            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() may be null, and loadFailed receives it unchanged.
                view.loadFailed(e.getMessage());
                // 出错时不会再有 onCompleted，列表的加载状态在这里结束
                view.LoadCompleted();
            }

            @Override
            public void onNext(T t) {
                onNext.call(t);
            }
        };
    }
}
