package com.telvadex.hsktest.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.telvadex.hsktest.R;
import com.telvadex.hsktest.database.DataAdapter;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** Drives MainActivity's screens as a user does. */
public final class ScreenSupport {

    /** A fresh DataAdapter for this test's app (the singleton would keep an earlier test's context). */
    public static void resetDataAdapter() throws Exception {
        Field instance = DataAdapter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static MainActivity openMain() throws Exception {
        resetDataAdapter();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** A finger down and up at (x, y) of view. */
    static void tap(View view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The shown list, laid out on a 480 x 800 screen. */
    static RecyclerView list(MainActivity main, int id) {
        RecyclerView list = main.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    /** Taps the toolbar's back arrow. */
    static void back(MainActivity main) {
        for (int i = 0; i < main.mToolbar.getChildCount(); i++) {
            if (main.mToolbar.getChildAt(i) instanceof ImageButton) {
                main.mToolbar.getChildAt(i).performClick();
            }
        }
        idle();
    }
}
