// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import android.content.Context;

import com.garrafen.support.jdplay.entity.BinderInfo;

import java.util.ArrayList;
import java.util.List;

public class JdGetQQBindersPresenter {
    private final JdGetQQBindersContract.View mView;
    private final JdSpeaker s = JdSpeaker.get();

    public JdGetQQBindersPresenter(Context context, JdGetQQBindersContract.View view) {
        mView = view;
    }

    public void queryQQBinders() {
        final List<BinderInfo> list = new ArrayList<>(s.binders);
        JdSpeaker.answer(new Runnable() {
            public void run() { mView.onQuerySuccess(list); }
        });
    }

    public void unQQBinders() {
        final boolean ok = !s.binders.isEmpty();
        s.binders.clear();
        JdSpeaker.answer(new Runnable() {
            public void run() {
                if (ok) mView.onUindSuccess();
                else mView.onUindFail(-1, "没有绑定者");
            }
        });
    }
}
