/*
 * Walks from home to vocabulary and back through the toolbar arrow, checking the fragment, title
 * and navigation icon at each step and the screen views the analytics Tracker recorded.
 */
package com.telvadex.hsktest.activity;

import static com.telvadex.hsktest.activity.ScreenSupport.back;
import static com.telvadex.hsktest.activity.ScreenSupport.openMain;
import static com.telvadex.hsktest.activity.ScreenSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telvadex.hsktest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeVocabularyBackArrowHome() throws Exception {
        MainActivity main = openMain();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("HSK Test", main.actionBarTitle.getText().toString());
        // On home the toolbar shows no navigation icon, and it is gone again after returning.
        assertNull(main.mToolbar.getNavigationIcon());

        main.findViewById(R.id.home_vocab_button).performClick();
        ScreenSupport.idle();
        assertTrue(shown(main) instanceof VocabularyFragment);
        assertEquals("Vocabulary", main.actionBarTitle.getText().toString());

        back(main);
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("HSK Test", main.actionBarTitle.getText().toString());
        assertNull(main.mToolbar.getNavigationIcon());

        List<String> screens = new ArrayList<>();
        // The Tracker keeps each hit with the screen name set before it under &cd. Only hits whose
        // &t is screenview count, so the list is the order of screens shown, with home counted
        // again on return.
        for (Map<String, String> hit : MainActivity.mTracker.hits) {
            if ("screenview".equals(hit.get("&t"))) {
                screens.add(hit.get("&cd"));
            }
        }
        assertEquals("[Home Screen, Vocabulary Screen, Home Screen]", screens.toString());
    }
}
