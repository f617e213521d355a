/*
 * Robolectric tests of the introduction list reached from home: tapping a row opens its detail
 * page, whose share item starts a chooser, and the selected row's highlight and saved position
 * survive a back to the list but are cleared by a back to home. Rows are read through list(),
 * which lays the RecyclerView out at 480 x 800 so its child rows exist.
 */
package com.telvadex.hsktest.activity;

import static com.telvadex.hsktest.activity.ScreenSupport.back;
import static com.telvadex.hsktest.activity.ScreenSupport.list;
import static com.telvadex.hsktest.activity.ScreenSupport.openMain;
import static com.telvadex.hsktest.activity.ScreenSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvadex.hsktest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroFragmentTest {

    /**
     * Idles the main looper after the click so the fragment transaction has run before callers
     * look for the list.
     */
    private static MainActivity openIntro() throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.home_intro_button).performClick();
        ScreenSupport.idle();
        return main;
    }

    private static void tapRow(MainActivity main, int position) {
        RecyclerView rows = list(main, R.id.intro_recycleview);
        View row = rows.getChildAt(position);
        // Taps 10 px inside the row's top-left corner, in the list's coordinates, so the tap goes
        // through the list's touch handling and lands on that row.
        ScreenSupport.tap(rows, row.getX() + 10, row.getY() + 10);
    }

    private static int rowColor(MainActivity main, int position) {
        View row = list(main, R.id.intro_recycleview).getChildAt(position);
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void tapShowsDetailAndShareSendsTitle() throws Exception {
        MainActivity main = openIntro();
        assertEquals("Introduction", main.actionBarTitle.getText().toString());
        RecyclerView rows = list(main, R.id.intro_recycleview);
        assertEquals(3, rows.getChildCount());
        assertEquals("HSK 1 at a glance", ((TextView) rows.getChildAt(1)).getText().toString());

        tapRow(main, 1);
        assertTrue(shown(main) instanceof IntroDetailFragment);
        assertEquals("HSK 1 at a glance", main.actionBarTitle.getText().toString());
        WebView webView = main.findViewById(R.id.intro_webview);
        // The detail page loads its text as HTML data, so the check reads the last data given to
        // the shadow WebView.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("HSK 1 asks for 150 words."));

        shadowOf(main).clickMenuItem(R.id.action_share);
        // The share intent comes wrapped in a chooser, under EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("HSK 1 at a glance") && text.contains("HSK 1 asks for 150 words."));
    }

    @Test
    public void selectionIsKeptBackFromDetailAndClearedBackFromList() throws Exception {
        MainActivity main = openIntro();
        tapRow(main, 2);
        back(main);
        assertTrue(shown(main) instanceof IntroFragment);
        assertEquals(Color.TRANSPARENT, rowColor(main, 0));
        assertTrue(rowColor(main, 2) != Color.TRANSPARENT);
        // Each read uses a default other than the expected value, so a missing key fails: 2 is
        // expected after going back to the list, and -1 after going back to home.
        assertEquals(2, main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("INTRO_CURRENT_POS", -1));

        // Leaving for home resets the selection, so reopening the list shows row 2 without its
        // highlight.
        back(main);
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals(-1, main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getInt("INTRO_CURRENT_POS", 0));
        main.findViewById(R.id.home_intro_button).performClick();
        ScreenSupport.idle();
        assertEquals(Color.TRANSPARENT, rowColor(main, 2));
    }
}
