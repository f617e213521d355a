/*
 * Writes a small file to the app's files directory, then opens it through the content provider at
 * authority com.telvadex.hsktest.localprovider, whose URI path is the file's absolute path, and
 * reads back the bytes. An absent path must give no descriptor, whether the resolver throws
 * FileNotFoundException or returns null; both leave missing null.
 */
package com.telvadex.hsktest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LocalContentProviderTest {

    @Test
    public void opensAFileByItsPathAndNotAMissingOne() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "audio.mp3");
        FileOutputStream out = new FileOutputStream(file);
        out.write("ID3 sound".getBytes("UTF-8"));
        out.close();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // The absolute path starts with a slash, so appending it straight after the authority
        // makes it the URI's path.
        ParcelFileDescriptor pfd = resolver.openFileDescriptor(
                Uri.parse("content://com.telvadex.hsktest.localprovider" + file.getAbsolutePath()), "r");
        byte[] read = new byte[32];
        // One read into a 32-byte buffer takes all nine bytes written; count cuts the string to
        // those.
        int count = new FileInputStream(pfd.getFileDescriptor()).read(read);
        pfd.close();
        assertEquals("ID3 sound", new String(read, 0, count, "UTF-8"));

        ParcelFileDescriptor missing;
        try {
            missing = resolver.openFileDescriptor(
                    Uri.parse("content://com.telvadex.hsktest.localprovider" + file.getAbsolutePath() + ".none"), "r");
        } catch (FileNotFoundException e) {
            missing = null;
        }
        assertNull(missing);
    }
}
