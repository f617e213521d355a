/*
 * Runs ThemeActivity's launch flow against AppServerStub, an in-process HTTP server serving a
 * temporary copy of hsken.sqlite, to check when the database is downloaded, when the flow reaches
 * MainActivity and when it finishes instead. Before each test the server starts on a free port and
 * MyPref's SERVER_URL points at it; after each, the app's request queue and then the server are
 * stopped. launch() runs the looper and other threads until MainActivity is started or the
 * activity is finishing, for 10 s at most.
 */
package com.telvadex.hsktest.activity;

import static com.telvadex.hsktest.stub.AppLauncher.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.telvadex.hsktest.R;
import com.telvadex.hsktest.stub.AppLauncher;
import com.telvadex.hsktest.stub.AppServerStub;
import com.telvadex.hsktest.ulti.AnalyticsApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private AppServerStub server;
    private File served;
    /**
     * This is the same MyPref file the app uses, so tests read LAST_UPDATE and DOWNLOAD_DATABASE
     * from it and seed it directly.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

    @Before
    public void startServer() throws Exception {
        served = folder.newFile("hsken.sqlite");
        // A copy is served so a test can change it and, since the version is a hash of the bytes,
        // get a new version name.
        Files.copy(new File("src/main/assets/hsken.sqlite").toPath(), served.toPath(), StandardCopyOption.REPLACE_EXISTING);
        server = new AppServerStub(served, folder.getRoot());
        AppLauncher.setServerUrl(server.start());
    }

    @After
    public void stopServer() {
        AnalyticsApplication.getInstance().getRequestQueue().stop();
        server.stop();
    }

    private static File database(String name) {
        return new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir, "databases/" + name);
    }

    private static boolean startedMain(ThemeActivity theme) {
        Intent next = shadowOf(theme).peekNextStartedActivity();
        // Peeks rather than pops, so the started intent stays for later checks.
        return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
    }

    /** A new ThemeActivity, with the activities that earlier ones started cleared. */
    private static ThemeActivity create() {
        ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        // Started intents outlive their activity, so all are popped to keep an earlier launch's
        // MainActivity from counting for this one.
        while (shadowOf(theme).getNextStartedActivity() != null) {
            // an earlier launch's
        }
        return theme;
    }

    private static ThemeActivity launch() throws Exception {
        ThemeActivity theme = create();
        runUntil(() -> startedMain(theme) || theme.isFinishing());
        return theme;
    }

    @Test
    public void downloadsOnceAndAgainForANewVersion() throws Exception {
        // A first launch stores a non-empty version as LAST_UPDATE, leaves DOWNLOAD_DATABASE at 0
        // and puts the served bytes in the app's hsken.sqlite.
        assertTrue(startedMain(launch()));
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(database("hsken.sqlite").toPath()));
        String version = prefs.getString("LAST_UPDATE", "");
        assertFalse(version.isEmpty());
        assertEquals(0, prefs.getInt("DOWNLOAD_DATABASE", -1));

        // The same version is still served: after the zip is deleted, a relaunch reaches
        // MainActivity without fetching it again.
        assertTrue(database("hsken.zip").delete());
        assertTrue(startedMain(launch()));
        assertFalse(database("hsken.zip").exists());

        // A new row changes the file's hash and so its version, and the next launch must download
        // again and store it.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(served.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO news (title) VALUES (?)", new Object[] {"New this month"});
        db.close();
        assertTrue(startedMain(launch()));
        assertNotEquals(version, prefs.getString("LAST_UPDATE", ""));
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(database("hsken.sqlite").toPath()));
    }

    @Test
    public void serverDownGoesOnWithDataAndFinishesWithout() throws Exception {
        // With no server and no local database the flow finishes without MainActivity; with a
        // database and LAST_UPDATE in place it goes on, keeping the stored version.
        server.stop();
        ThemeActivity theme = launch();
        assertTrue(theme.isFinishing());
        assertFalse(startedMain(theme));

        database("hsken.sqlite").getParentFile().mkdirs();
        Files.copy(served.toPath(), database("hsken.sqlite").toPath());
        prefs.edit().putString("LAST_UPDATE", "1").commit();
        assertTrue(startedMain(launch()));
        assertEquals("1", prefs.getString("LAST_UPDATE", ""));
    }

    @Test
    public void noNetworkDialogGoesOnByOkOrByLeavingIt() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network a dialog appears during create; pressing OK and cancelling must
        // each lead on to MainActivity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        for (boolean ok : new boolean[] {true, false}) {
            ThemeActivity theme = create();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Unable to connect to the Internet ...", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            if (ok) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            } else {
                dialog.cancel();
            }
            runUntil(() -> startedMain(theme));
            assertTrue(startedMain(theme));
        }
    }
}
