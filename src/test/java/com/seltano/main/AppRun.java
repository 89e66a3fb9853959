/*
 * Drives the app in Robolectric from its start-up screen to the first screen that stays open, then
 * reports on that screen. Two local servers are started first. Each later activity is built from
 * the intent its predecessor started, and the main looper is drained after every build so posted
 * work runs. The final window's decor view is walked by printTexts for visible text, then drawn
 * into a bitmap that is written as a PNG.
 */
package com.seltano.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.alrevan.smarthome.smartlib.server.CatalogueServer;
import com.seltano.main.view.HwStartUpActivity;
import com.weather.WeatherServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program in Robolectric with the loopback stand-ins for the music cloud and the weather look-ups:
 * launches HwStartUpActivity, follows the screens it opens, prints the texts of the screen it settles on and
 * saves a picture of it to target/screen.png.
 * Run: mvn -B -q test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        CatalogueServer.start(); // 背景音乐的曲库服务（本机回环）
        WeatherServer.start(); // 首页天气的 IP、城市、天气查询（本机回环）
        Activity activity = Robolectric.buildActivity(HwStartUpActivity.class).setup().get();
        // Runs queued main-thread work without moving the clock, so start-up handlers that post
        // their navigation have run before the started intent is read.
        shadowOf(getMainLooper()).idle();
        Intent next;
        // Follows a started intent only while the current activity is finishing. A screen that
        // stays open ends the loop even if it started another activity, and a null intent ends it
        // too.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && activity.isFinishing()) {
            // The class comes from the intent's component name, and asSubclass throws
            // ClassCastException if that class is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, next).setup().get();
            shadowOf(getMainLooper()).idle();
        }
        System.out.println("Screen: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);

        // A view that was never laid out reports a width or height of 0, and createBitmap rejects
        // 0, so each side is at least 1; for example, 0 x 1920 becomes a 1 x 1920 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        // Creates the target directory when it is missing; the path has a parent, so getParentFile
        // is not null.
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk that prints, indented by two spaces, the text of each visible TextView, or
     * its hint when the text is empty.
     */
    private static void printTexts(View view) {
        // isShown also checks ancestors, so a hidden view stops the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // EditText is a TextView, so empty input fields print their hint instead.
            CharSequence text = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
