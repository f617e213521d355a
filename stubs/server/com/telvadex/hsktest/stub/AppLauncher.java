/*
 * The app's start command, with Robolectric as the host (see README):
 *   mvn -B -ntp test -Dtest=AppLauncher
 * It starts AppServerStub on 127.0.0.1 with the bundled hsken.sqlite, points the app's SERVER_URL
 * setting at it, launches ThemeActivity, lets the real launch flow run until it starts MainActivity,
 * then opens MainActivity and prints what the main screen shows.
 */
package com.telvadex.hsktest.stub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvadex.hsktest.activity.MainActivity;
import com.telvadex.hsktest.activity.ThemeActivity;
import com.telvadex.hsktest.ulti.AnalyticsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        AppServerStub server = new AppServerStub(new File("src/main/assets/hsken.sqlite"), new File("target/media"));
        String base = server.start();
        System.out.println("Server stand-in at " + base);
        setServerUrl(base);

        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        runUntil(() -> shadowOf(theme).peekNextStartedActivity() != null);
        Intent next = shadowOf(theme).getNextStartedActivity();
        System.out.println("ThemeActivity started " + next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<String> texts = new ArrayList<>();
        collectTexts(main.getWindow().getDecorView(), texts);
        System.out.println("Main screen shows: " + texts);

        AnalyticsApplication.getInstance().getRequestQueue().stop();
        server.stop();
    }

    /** Points the app's server setting at the stand-in. */
    public static void setServerUrl(String base) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE)
                .edit().putString("SERVER_URL", base).commit();
    }

    /** Runs the main looper, its clock and the app's other threads until done holds, for 10 s at most. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
