/*
 * Extracts every entry of a zip file into a target directory, creating parent folders as needed
 * and copying each entry through one 8 KB buffer. Errors are logged rather than thrown, and the
 * method returns nothing, so a caller cannot tell full success from a partial extraction.
 */
package com.telvadex.hsktest.ulti;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Decompress {
    private static final String TAG = "Decompress";

    // giai nen tat ca cac file trong zip vao thu muc targetDir
    public static void unzip(String zipFile, String targetDir) {
        try {
            ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile));
            byte[] buffer = new byte[8192];
            ZipEntry ze;
            while ((ze = zin.getNextEntry()) != null) {
                File f = new File(targetDir, ze.getName());
                // Directory entries only create folders; file entries below create their parent
                // too, since an archive may list a file before, or without, its folder.
                if (ze.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                f.getParentFile().mkdirs();
                FileOutputStream fout = new FileOutputStream(f);
                int count;
                // On a ZipInputStream, read returns -1 at the end of the current entry, not of the
                // whole archive, so this loop copies one file.
                while ((count = zin.read(buffer)) != -1) {
                    fout.write(buffer, 0, count);
                }
                fout.close();
                zin.closeEntry();
            }
            zin.close();
        } catch (IOException e) {
            Log.e(TAG, "unzip " + zipFile, e);
        }
    }
}
