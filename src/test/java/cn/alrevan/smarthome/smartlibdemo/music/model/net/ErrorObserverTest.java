/*
 * Checks how the music part reacts to device commands over the SDK's socket: a valid token yields
 * a SocketResultEvent on EventBus, while an expired one yields no event and starts LoginActivity
 * instead. The test registers itself as the subscriber and records the events in the order they
 * arrive.
 */
package cn.alrevan.smarthome.smartlibdemo.music.model.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.alrevan.smarthome.smartlib.server.CatalogueServer;
import cn.alrevan.smarthome.smartlib.socket.HopeSocketApi;
import cn.alrevan.smarthome.smartlib.socket.SocketResultEvent;
import cn.alrevan.smarthome.smartlibdemo.App;
import cn.alrevan.smarthome.smartlibdemo.login.LoginActivity;
import cn.alrevan.smarthome.smartlibdemo.login.LoginModel;
import cn.alrevan.smarthome.smartlibdemo.music.model.base.UtilModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * A device command carrying an expired token makes the SDK notify NO_OPERATE, and the registered
 * ErrorObserver brings the login screen back.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorObserverTest {
    /**
     * Filled by onEvent, and the assertions read it only after the main looper has been idled.
     */
    private final List<SocketResultEvent> events = new ArrayList<>();

    @Subscribe
    public void onEvent(SocketResultEvent event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        // Clearing the lifetime property and unregistering stop later tests from getting expired
        // tokens or posting events into this instance.
        System.clearProperty("smartlib.tokenTtlSeconds");
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void expiredTokenBringsLoginBack() throws Exception {
        CatalogueServer.start();
        String token = UtilModel.getInstance().provideService().verifyExternalUser("admin").toBlocking().first().getToken();
        new LoginModel().saveUserInfo("admin", "", token);
        EventBus.getDefault().register(this);

        // The first command uses a fresh token: its answer must name device d1001, and no activity
        // may start.
        App.getInstance().sendData(HopeSocketApi.initPlayerState("d1001", App.getInstance().getToken()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("d1001", events.get(0).getResponse().getData().get("DeviceId").getAsString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A lifetime of 0 seconds makes the held token expired by the time the next command is
        // checked.
        System.setProperty("smartlib.tokenTtlSeconds", "0");
        App.getInstance().sendData(HopeSocketApi.musicPlay("d1001", App.getInstance().getToken()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Still 1 event: the refused command produces no SocketResultEvent, only the return to the
        // login screen.
        assertEquals(1, events.size());
    }
}
