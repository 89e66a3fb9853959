/*
 * Base for paged list view models: subclasses build a request in startSubscribe from the shared
 * service, requestModel and the current page and size, and sendRequestData runs it. Each new send
 * cancels the previous subscription, so at most one request per instance is live. detachView also
 * cancels it before dropping the view. Server results that are not SUCCESS come back as exceptions
 * through checkResponseResult.
 */
package cn.alrevan.smarthome.smartlibdemo.music.viewmodel.base;

import cn.alrevan.smarthome.smartlib.bean.net.response.BaseResponse;
import cn.alrevan.smarthome.smartlib.net.APIService;
import cn.alrevan.smarthome.smartlib.net.RequestModel;
import cn.alrevan.smarthome.smartlibdemo.music.model.net.NetModel;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.abs.ListStateView;

import rx.Subscription;

/**
 * 分页列表 ViewModel 的基类：页码从 1 开始，每页 getSize() 条；再次请求时取消上一次的请求
 */
public abstract class BaseListViewModel<V extends ListStateView> extends BaseViewModel<V> {
    /**
     * Default page size returned by getSize; a subclass can override getSize to change it.
     */
    private static final int PAGE_SIZE = 20;

    protected final APIService service = NetModel.getInstance().provideService();
    protected final RequestModel requestModel = new RequestModel();

    private Subscription subscription;
    private int page = 1;

    /**
     * 按当前的页码和条件发出请求
     */
    protected abstract Subscription startSubscribe();

    /**
     * Unsubscribing first means a slow reply for an older page or filter cannot reach the view
     * once a newer request has started.
     */
    public void sendRequestData() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        subscription = startSubscribe();
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return PAGE_SIZE;
    }

    /**
     * 服务器返回失败时抛出异常，由订阅者的 onError 交给 loadFailed
     */
    protected void checkResponseResult(BaseResponse response) {
        if (!BaseResponse.SUCCESS.equals(response.getResult())) {
            // The server's msg becomes the exception message that the subscriber's onError
            // receives.
            throw new IllegalStateException(response.getMsg());
        }
    }

    @Override
    public void detachView() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.detachView();
    }
}
