/*
 * Serves local files read-only through a content URI. Only openFile does work: it treats the URI's
 * path as a path on the device. The query, type, insert, delete and update calls return null or 0.
 */
package com.telvadex.hsktest.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.support.annotation.Nullable;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;

public class LocalContentProvider extends ContentProvider
{
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        URI root = new File(uri.getPath()).toURI();
        File file = new File(root);
        ParcelFileDescriptor pfd = null;
        try
        {
            // The requested mode is not used, so every file is opened read-only.
            pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (FileNotFoundException e) {
            Log.d("AAA", "Error finding: " + root + "\n" + e.toString());
            // Rethrown after logging, so the caller still receives the FileNotFoundException.
            throw e;
        }
        return pfd;
    }


    @Override
    public boolean onCreate() {
        return false;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
