/*
 * Checks the gateway presenter end to end. A registered, logged-in user searches, adds the first
 * gateway found, then reloads the list and checks the stored fields. The listed entry is then used
 * to log in, first with the right number-form password and then with a wrong one. Each outcome is
 * read from the login broadcasts the application has sent, and the main looper is idled after each
 * request so replies are handled before the next step.
 */
package com.seltano.main.presenter.gateway;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.jni.HwNet;
import com.seltano.main.presenter.user.HwUserPresenter;
import com.smarthome.main.model.bean.HwGatewayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 添加主机后主机列表里有它（在线，密码为加密后的数字），并可用该密码登录 */
@RunWith(RobolectricTestRunner.class)
public class HwGatewayPresenterTest {

    @Test
    public void addThenListAndLogin() {
        HwNet.reset();
        Application app = RuntimeEnvironment.getApplication();
        HwUserPresenter user = new HwUserPresenter(app);
        user.userRegister("bob0001", "secret1", "13900000000", "", "b@c.cn", 86, 1);
        user.userLogin("bob0001", "secret1");
        HwGatewayPresenter presenter = new HwGatewayPresenter(app);
        presenter.searchGateway();
        shadowOf(getMainLooper()).idle();
        // Takes the first search result; the rest of the test refers to the gateway by this id.
        String id = presenter.getSerchGateway().get(0).getGatewayId();

        HwGatewayInfo info = new HwGatewayInfo();
        info.setGatewayId(id);
        info.setGatewayName("Home");
        info.setGatewayPwd("123456");
        info.setGatewayBgIndex(2);
        presenter.addGateway(info, true);
        shadowOf(getMainLooper()).idle();
        // The list is requested again after adding, so the assertions read what the presenter
        // received, not the info object passed to addGateway.
        presenter.getGatewayListSendCmd();
        shadowOf(getMainLooper()).idle();

        assertEquals(1, presenter.getGatewayList().size());
        HwGatewayInfo listed = presenter.getGatewayByAutoId(id);
        assertEquals("Home", listed.getGatewayName());
        assertEquals(2, listed.getGatewayBgIndex());
        assertTrue(listed.isOnLine());
        // The stored password is the decimal text of GetStringMmLong over the bytes of "123456",
        // not the plain text given when adding.
        assertEquals(String.valueOf(HwNet.GetStringMmLong("123456".getBytes())), listed.getGatewayPwd());

        presenter.loginGateway(listed);
        shadowOf(getMainLooper()).idle();
        assertEquals("action_gateway_login_success", lastGatewayLogin(app));
        // Replaces the password with the same form built from different text, so the second login
        // must fail.
        listed.setGatewayPwd(String.valueOf(HwNet.GetStringMmLong("654321".getBytes())));
        presenter.loginGateway(listed);
        shadowOf(getMainLooper()).idle();
        assertEquals("action_gateway_login_error", lastGatewayLogin(app));
    }

    /**
     * Broadcasts build up over the test, so this returns the action of the last one starting with
     * action_gateway_login_, or null if none was sent; the second check therefore sees the error
     * that follows the earlier success.
     */
    private static String lastGatewayLogin(Application app) {
        String last = null;
        for (android.content.Intent it : shadowOf(app).getBroadcastIntents()) {
            if (it.getAction().startsWith("action_gateway_login_")) {
                last = it.getAction();
            }
        }
        return last;
    }
}
