/*
 * Verifies a user name against the server on an IO thread and reports back on the main thread. The
 * progress dialog is hidden on both success and failure. On success, the model saves the name with
 * an empty password and the returned token, and this happens before loginSuccess is called.
 */
package cn.alrevan.smarthome.smartlibdemo.login;

import cn.alrevan.smarthome.smartlib.bean.net.response.BaseResponse;
import cn.alrevan.smarthome.smartlibdemo.login.abs.ILoginView;
import cn.alrevan.smarthome.smartlibdemo.music.model.net.NetModel;
import cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base.BaseViewModel;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录：用宿主的账号名向音乐云验证，成功后保存用户和 token
 */
public class LoginViewModel extends BaseViewModel<ILoginView> {

    private final ILoginModel loginModel = new LoginModel();
    /**
     * Kept so that detachView can cancel a request that is still running.
     */
    private Subscription subscription;

    /**
     * getView() must return an attached view both when this is called and when the result arrives.
     * detachView keeps callbacks from arriving after detach.
     */
    public void verifyExternalUser(String userName) {
        getView().showProgressDialog();
        subscription = NetModel.getInstance().provideService().verifyExternalUser(userName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    getView().dismissProgressDialog();
                    if (BaseResponse.SUCCESS.equals(response.getResult())) {
                        loginModel.saveUserInfo(userName, "", response.getToken());
                        getView().loginSuccess(response);
                    } else {
                        getView().loginFailed(response.getMsg());
                    }
                }, e -> {
                    getView().dismissProgressDialog();
                    getView().loginFailed(e.getMessage());
                });
    }

    @Override
    public void detachView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.detachView();
    }
}
