/*
 * Sets up the music-resource presenter for online fragments and lets them act as its view.
 * onCreateView builds mPresenter before the base view is created. The two presenter callbacks do
 * nothing here, so results and failures are dropped unless a subclass overrides them.
 */
package com.garrafen.opensdk.jdplay.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garrafen.support.jdplay.sdk.JdMusicResourceContract;
import com.garrafen.support.jdplay.sdk.JdMusicResourcePresenter;

import java.util.List;

public class BaseOnlineFragment extends BaseFragment implements JdMusicResourceContract.View {
    protected JdMusicResourcePresenter mPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The application context is passed, not the activity. mPresenter stays null until this
        // runs, so subclasses must call super.onCreateView before they use it.
        mPresenter = new JdMusicResourcePresenter(getActivity().getApplicationContext(), this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setMusicResource(List<?> resource, boolean isFirstPage, boolean isLastPage) {

    }

    @Override
    public void onOperationFail(int code, String message) {

    }
}
