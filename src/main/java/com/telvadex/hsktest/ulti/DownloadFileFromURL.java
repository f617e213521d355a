/*
 * Downloads one file from the URL passed to execute into the app's databases folder under the
 * given name, behind a progress dialog that cannot be cancelled. Before the download it calls
 * onDownloadDataBaseNotComplete on the ThemeCallBack; on success it calls
 * onDownloadDataBaseComplete and then onDownloadDatebaseSuccess, on failure onDeleteDatabase.
 * Progress is a percentage and is reported only when the server gives a content length. The steps
 * before and after and the progress updates run on the main thread, the copy in the background.
 */
package com.telvadex.hsktest.ulti;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.telvadex.hsktest.activity.ThemeCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

// tai file ve <data dir>/databases/<fileName>
public class DownloadFileFromURL extends AsyncTask<String, Integer, Boolean> {
    private static final String TAG = "DownloadFileFromURL";
    private final Context mContext;
    private final String mFileName;
    private final ThemeCallBack mCallBack;
    private ProgressDialog pDialog;

    public DownloadFileFromURL(Context context, String fileName, ThemeCallBack callBack) {
        mContext = context;
        mFileName = fileName;
        mCallBack = callBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // danh dau download chua xong
        mCallBack.onDownloadDataBaseNotComplete();
        // The dialog is created here on the main thread and must exist before onProgressUpdate or
        // onPostExecute, which both use pDialog.
        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage("Downloading data. Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setMax(100);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Cannot be cancelled, so it stays until onPostExecute dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... f_url) {
        File folder = new File(mContext.getApplicationInfo().dataDir, "databases");
        // mkdirs leaves an existing folder as it is.
        folder.mkdirs();
        try {
            URLConnection connection = new URL(f_url[0]).openConnection();
            // -1 when the length is unknown; then no progress is published and the bar stays at 0.
            int lengthOfFile = connection.getContentLength();
            InputStream input = connection.getInputStream();
            OutputStream output = new FileOutputStream(new File(folder, mFileName));
            byte[] data = new byte[8192];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                total += count;
                if (lengthOfFile > 0) {
                    // Example: with a 2,000,000-byte file and 500,000 bytes read, total * 100 /
                    // lengthOfFile gives 25. total is a long so the product does not overflow an
                    // int on large files.
                    publishProgress((int) (total * 100 / lengthOfFile));
                }
                output.write(data, 0, count);
            }
            output.close();
            input.close();
            // Reached only when every read and write has finished without an IOException.
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Error downloading " + f_url[0], e);
            // false makes onPostExecute call onDeleteDatabase, since part of the file may already
            // be written.
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        pDialog.setProgress(progress[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        pDialog.dismiss();
        // The two success callbacks always come in this order, after the dialog is gone.
        if (success) {
            mCallBack.onDownloadDataBaseComplete();
            mCallBack.onDownloadDatebaseSuccess();
        } else {
            mCallBack.onDeleteDatabase();
        }
    }
}
