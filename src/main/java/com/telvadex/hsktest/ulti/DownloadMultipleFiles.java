/*
 * Downloads several files one after another, saving the i-th URL passed to execute under the i-th
 * name in a HSKTest folder on external storage. The progress dialog's maximum is the number of
 * names and it advances by one per finished file; the type only picks the dialog message. An
 * IOException stops the loop, so later files are skipped, and the ServerCallback gets onFail;
 * otherwise it gets onSuccess.
 */
package com.telvadex.hsktest.ulti;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

// tai url i ve <external storage>/HSKTest/<fileNames i>; type 1: audio, type 2: images
public class DownloadMultipleFiles extends AsyncTask<String, Integer, Boolean> {
    private static final String TAG = "DownloadMultipleFiles";
    private final int mType;
    private final ArrayList<String> mFileNames;
    private final Context mContext;
    private final ServerCallback mCallback;
    private ProgressDialog pDialog;

    public DownloadMultipleFiles(int type, ArrayList<String> fileNames, Context context, ServerCallback callback) {
        mType = type;
        mFileNames = fileNames;
        mContext = context;
        mCallback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pDialog = new ProgressDialog(mContext);
        pDialog.setMessage(mType == 1 ? "Downloading audio. Please wait..." : "Downloading images. Please wait...");
        // Progress counts files, not bytes: with 4 names the bar moves a quarter after each
        // completed file.
        pDialog.setMax(mFileNames.size());
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        File folder = new File(Environment.getExternalStorageDirectory().getPath(), "HSKTest");
        try {
            // The loop runs over the names, so urls needs at least that many entries, in the same
            // order.
            for (int i = 0; i < mFileNames.size(); i++) {
                InputStream input = new URL(urls[i]).openStream();
                OutputStream output = new FileOutputStream(new File(folder, mFileNames.get(i)));
                byte[] data = new byte[8192];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                output.close();
                input.close();
                // Published after the file is fully written, so the count shows completed files.
                publishProgress(i + 1);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Error downloading files", e);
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
        if (success) {
            mCallback.onSuccess();
        } else {
            mCallback.onFail();
        }
    }
}
