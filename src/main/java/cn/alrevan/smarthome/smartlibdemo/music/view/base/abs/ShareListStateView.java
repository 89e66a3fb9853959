/*
 * Callbacks for a share-list screen: the loaded share users and the results of sharing and
 * cancelling. It also inherits load-completion, error and progress-dialog hooks.
 */
package cn.alrevan.smarthome.smartlibdemo.music.view.base.abs;

import cn.alrevan.smarthome.smartlib.bean.home.ShareUser;
import cn.alrevan.smarthome.smartlib.bean.net.response.MsgResponse;
import cn.alrevan.smarthome.smartlibdemo.music.view.base.ProcessDialogView;

import java.util.List;

public interface ShareListStateView extends ListStateView, ProcessDialogView {

    void loadSuccess(List<ShareUser> shares);

    void shareSuccess(MsgResponse msgResponse);

    void cancelSuccess(MsgResponse msgResponse);

}
