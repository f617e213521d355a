/*
 * Opens a level's word list from its card on the vocabulary screen and checks the words shown, the
 * paging as the list is scrolled to its end, and the back arrow's return to the cards.
 */
package com.telvadex.hsktest.activity;

import static com.telvadex.hsktest.activity.ScreenSupport.back;
import static com.telvadex.hsktest.activity.ScreenSupport.list;
import static com.telvadex.hsktest.activity.ScreenSupport.openMain;
import static com.telvadex.hsktest.activity.ScreenSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telvadex.hsktest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VocabularyLevelFragmentTest {

    private static MainActivity openLevel(int cardId) throws Exception {
        MainActivity main = openMain();
        main.findViewById(R.id.home_vocab_button).performClick();
        ScreenSupport.idle();
        // The card is opened by a down and up touch at (10, 10) inside it rather than by a direct
        // click.
        ScreenSupport.tap(main.findViewById(cardId), 10, 10);
        return main;
    }

    private static String text(RecyclerView rows, int position, int id) {
        return ((TextView) rows.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void levelCardOpensThatLevelsWords() throws Exception {
        MainActivity main = openLevel(R.id.vocab_level_2_card);
        assertTrue(shown(main) instanceof VocabularyLevelFragment);
        assertEquals("HSK 2", main.actionBarTitle.getText().toString());
        RecyclerView rows = list(main, R.id.vocab_level_recycleview);
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals("吧", text(rows, 0, R.id.word_title));
        assertEquals("ba", text(rows, 0, R.id.word_pinyin));
        assertEquals("modal particle", text(rows, 0, R.id.word_meaning));
        assertEquals("particle", text(rows, 0, R.id.word_class));
    }

    @Test
    public void scrollingToTheEndAddsTheNextPageAndBackReturnsToCards() throws Exception {
        MainActivity main = openLevel(R.id.vocab_level_1_card);
        RecyclerView rows = list(main, R.id.vocab_level_recycleview);
        // Level 1 holds 30 words: the first page gives 25, and scrolling past the end loads the
        // remaining 5, matching DataAdapter's pages of 25.
        assertEquals(25, rows.getAdapter().getItemCount());
        assertEquals("爱", text(rows, 0, R.id.word_title));

        rows.scrollBy(0, 100000);
        ScreenSupport.idle();
        // list() is called again so the newly added rows are laid out before they are read.
        rows = list(main, R.id.vocab_level_recycleview);
        assertEquals(30, rows.getAdapter().getItemCount());
        rows.scrollBy(0, 100000);
        // After scrolling to the end again, the last laid-out row holds the level's last word.
        assertEquals("分钟", text(rows, rows.getChildCount() - 1, R.id.word_title));

        back(main);
        assertTrue(shown(main) instanceof VocabularyFragment);
    }
}
