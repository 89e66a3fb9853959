package cn.alrevan.smarthome.smartlibdemo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.alrevan.smarthome.smartlib.server.CatalogueServer;
import cn.alrevan.smarthome.smartlibdemo.login.LoginModel;
import cn.alrevan.smarthome.smartlibdemo.music.model.base.UtilModel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the music part's screen tests: the catalogue server, sign-in, waiting for the
 * answers that come back on the main looper.
 */
public final class MusicTests {
    private MusicTests() {
    }

    /** Starts the catalogue server and signs in as the catalogue's account, as LoginActivity does. */
    public static void signIn() throws Exception {
        CatalogueServer.start();
        String token = UtilModel.getInstance().provideService().verifyExternalUser("admin").toBlocking().first().getToken();
        new LoginModel().saveUserInfo("admin", "", token);
    }

    /** Runs the main looper until the condition holds (answers arrive from I/O threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Texts of all TextViews under a view, depth first. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Lays a list out so its rows exist, and returns the row views. */
    public static List<View> rows(ListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }
}
