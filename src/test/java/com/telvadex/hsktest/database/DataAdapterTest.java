/*
 * Reads the app's databases through a fresh DataAdapter and checks each query against known rows:
 * tests per level, the level of a test, listening, reading and writing questions with their
 * children and counts, audio and image file names, paged words and news. Apart from the numbered
 * getImageOfTest calls, each query reused here leaves only its own rows in the list it is passed,
 * so one list serves many calls.
 */
package com.telvadex.hsktest.database;

import static org.junit.Assert.assertEquals;

import com.telvadex.hsktest.activity.ScreenSupport;
import com.telvadex.hsktest.model.News;
import com.telvadex.hsktest.model.Question;
import com.telvadex.hsktest.model.Test;
import com.telvadex.hsktest.model.Word;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataAdapterTest {

    /**
     * Joins question ids in list order, so the asserts compare order as well as content.
     */
    private static String ids(List<Question> questions) {
        List<String> ids = new ArrayList<>();
        for (Question question : questions) {
            ids.add(question.getId());
        }
        return ids.toString();
    }

    @org.junit.Test
    public void readsTheBundledDatabases() throws Exception {
        // Reset so getInstance builds a DataAdapter on this test's application.
        ScreenSupport.resetDataAdapter();
        DataAdapter data = DataAdapter.getInstance(RuntimeEnvironment.getApplication());

        // tests of a level, in their numeric order; an unknown level has none
        ArrayList<Test> tests = new ArrayList<>();
        data.getTestLevel(tests, 1);
        assertEquals(3, tests.size());
        assertEquals("3 Test 1, 4 Test 2, 20 Test 10", tests.get(0).getId() + " " + tests.get(0).getName() + ", "
                + tests.get(1).getId() + " " + tests.get(1).getName() + ", " + tests.get(2).getId() + " " + tests.get(2).getName());
        data.getTestLevel(tests, 9);
        assertEquals(0, tests.size());
        // getLevelOfTest maps a test id to its level and gives 0 for an id with no row.
        assertEquals(1, data.getLevelOfTest("20"));
        assertEquals(6, data.getLevelOfTest("19"));
        assertEquals(0, data.getLevelOfTest("999"));

        // listening, reading and writing, with their children and counts
        ArrayList<Question> questions = new ArrayList<>();
        data.getTestListening(questions, "3");
        assertEquals("[1, 4]", ids(questions));
        assertEquals("hsk1_t1_p2.mp3", questions.get(1).getAudio());
        data.getTestListeningChild(questions, "3", "1");
        assertEquals("[2, 3]", ids(questions));
        data.getTestReading(questions, "3");
        assertEquals("[6, 8]", ids(questions));
        data.getTestReadingChild(questions, "3", "8");
        assertEquals("[9]", ids(questions));
        assertEquals("A", questions.get(0).getDap_an());
        data.getTestWriting(questions, "6");
        assertEquals("[16]", ids(questions));
        data.getTestWritingChild(questions, "6", "16");
        assertEquals("他在学习汉语。", questions.get(0).getDap_an());

        // The listening and reading parent counts for test 3 equal the sizes of the lists read
        // above.
        assertEquals(2, data.getTestListeningParentTotalQues("3"));
        assertEquals(1, data.getTestListeningChildTotalQues("3", "1"));
        assertEquals(2, data.getTestReadingParentTotalQues("3"));
        assertEquals(1, data.getTestReadingChildTotalQues("3", "6"));
        assertEquals(1, data.getTestWritingParentTotalQues("3"));
        assertEquals(1, data.getTestWritingChildTotalQues("3", "10"));
        ArrayList<String> strings = new ArrayList<>();
        data.getTestListeningParentQues(strings, "6");
        assertEquals("[12]", strings.toString());
        data.getTestReadingParentQues(strings, "6");
        assertEquals("[14]", strings.toString());
        data.getTestWritingParentQues(strings, "3");
        assertEquals("[10]", strings.toString());

        // audio and image files
        data.getAudio(strings);
        // getAudio lists the audio names of all tests, while getAudioOfTest narrows them to one
        // test.
        assertEquals("[hsk1_t1_p1.mp3, hsk1_t1_p2.mp3, hsk2_t1_p1.mp3]", strings.toString());
        data.getAudioOfTest(strings, "6");
        assertEquals("[hsk2_t1_p1.mp3]", strings.toString());
        data.getImageOfTest(strings, "6");
        assertEquals("[images/hsk2_t1_p2.png]", strings.toString());
        // The numbered overload adds to the list instead of replacing it: four calls for test 3
        // give six names, the third call adding three images.
        data.getImageOfTest(strings, "3", 1);
        data.getImageOfTest(strings, "3", 2);
        data.getImageOfTest(strings, "3", 3);
        data.getImageOfTest(strings, "3", 4);
        assertEquals("[images/hsk1_t1_q1.png, images/hsk1_t1_q2.png, images/hsk1_t1_q3a.jpg, images/hsk1_t1_q3b.jpg, "
                + "images/hsk1_t1_q3c.jpg, images/hsk1_t1_gt7.png]", strings.toString());
        // answer and explanation images of one test only
        data.getImageOfTest(strings, "6", 1);
        data.getImageOfTest(strings, "6", 2);
        data.getImageOfTest(strings, "6", 3);
        // Test 6's numbered calls leave only one name, so the names gathered for test 3 do not
        // carry over.
        assertEquals("[images/hsk2_t1_p2.png]", strings.toString());

        // words, 25 a page
        ArrayList<Word> words = new ArrayList<>();
        // The third argument is a start position: 0 gives the first 25 words of level 1 and 25
        // gives the remaining 5, so the level has 30.
        data.getWordsLevel(words, 1, 0);
        assertEquals(25, words.size());
        assertEquals("爱 ài to love verb", words.get(0).getTitle() + " " + words.get(0).getPhien_am() + " "
                + words.get(0).getNghia_tieng_viet() + " " + words.get(0).getLoai_tu());
        data.getWordsLevel(words, 1, 25);
        assertEquals(5, words.size());
        assertEquals("儿子", words.get(0).getTitle());

        ArrayList<News> news = new ArrayList<>();
        data.getNews(news);
        assertEquals(3, news.size());
        assertEquals("Tips for the listening part", news.get(2).getTitle());
    }
}
