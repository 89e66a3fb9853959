// Stand-in for the JD speaker SDK (com.garrafen.support.jdplay), talking to the in-memory JdSpeaker.
package com.garrafen.support.jdplay.sdk;

import com.garrafen.support.jdplay.entity.BinderInfo;

import java.util.List;

public interface JdGetQQBindersContract {
    interface View {
        void onQuerySuccess(List<BinderInfo> binders);

        void onUindSuccess();

        void onUindFail(int erroCode, String errMsg);

        void onOperationFail(int erroCode, String errMsg);
    }
}
