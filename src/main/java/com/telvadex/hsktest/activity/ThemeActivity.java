/*
 * Startup screen that makes sure the local hsken.sqlite database matches the version the server
 * reports, then opens MainActivity. init first clears a leftover hsken.zip when the
 * DOWNLOAD_DATABASE flag marks a previous download as unfinished, after a 500 ms delay when online
 * or after an offline notice when not, and then calls getDatabase. getDatabase compares the
 * server's version name with LAST_UPDATE: a new name deletes the local files and starts
 * DownloadFileFromURL with this activity passed in, while a matching name, or a failed request
 * with a database on disk, goes to onDownloadDatebaseSuccess. That method saves the version,
 * extracts the zip on a background task when the database is missing, and then hands over to
 * MainActivity. The last_update field carries the version from the response to that save, while
 * the flag, the saved version and the server address persist in the MyPref preferences.
 */
package com.telvadex.hsktest.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.telvadex.hsktest.R;
import com.telvadex.hsktest.ulti.AnalyticsApplication;
import com.telvadex.hsktest.ulti.ConnectionDetector;
import com.telvadex.hsktest.ulti.Decompress;
import com.telvadex.hsktest.ulti.DialogCallBack;
import com.telvadex.hsktest.ulti.DownloadFileFromURL;
import com.telvadex.hsktest.ulti.DownloadMultipleFiles;
import com.telvadex.hsktest.ulti.GuideDialogFragment;
import com.telvadex.hsktest.ulti.MySharePreferences;
import com.telvadex.hsktest.ulti.ServerCallback;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeActivity extends AppCompatActivity implements ThemeCallBack {
    private static final String TAG = "ThemeActivity";
    ConnectionDetector cd;
    /**
     * Version label passed from getDatabase to onDownloadDatebaseSuccess: it is set from the
     * server's name field, or re-read from LAST_UPDATE after a failed request, and then written
     * back to LAST_UPDATE, so every path must assign it before that call.
     */
    String last_update;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        init();
    }

    private void init() {
        cd = new ConnectionDetector(this);
        // neu khong co mang
        if (!cd.isConnectingToInternet()) {
            // Offline: both dialog buttons run the same cleanup and still call getDatabase, so
            // with no network its error listener decides between keeping an existing database and
            // closing the activity when none exists.
            GuideDialogFragment.newInstance("Unable to connect to the Internet ...", "Please check your network connection...", "OK", new DialogCallBack() {
                @Override
                public void onDismiss() {

                    MySharePreferences.preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
                    // A missing key reads as 0, so a first launch skips the cleanup; the value
                    // becomes 1 only through onDownloadDataBaseNotComplete and goes back to 0
                    // through onDownloadDataBaseComplete.
                    int download = MySharePreferences.preferences.getInt("DOWNLOAD_DATABASE", 0);
                    // neu download database lan truoc chua thanh cong
                    if (download == 1) {
                        // lay ten database
                        String mDatabaseName = getApplicationInfo().dataDir + "/databases/" + "hsken.zip";
                        // kiem tra file zip
                        File f = new File(mDatabaseName);
                        // neu co
                        if (f.exists()) {
                            // delete check file
                            f.delete();
                            Log.d(TAG, "Delete hsken.zip from data dir...");
                        }
                        // danh dau download da xong
                        onDownloadDataBaseComplete();
                    }

                    // get database
                    getDatabase();
                }

                @Override
                public void onOk() {
                    // Same steps as onDismiss, so the result does not depend on how the user
                    // closes the dialog.
                    MySharePreferences.preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
                    int download = MySharePreferences.preferences.getInt("DOWNLOAD_DATABASE", 0);
                    // neu download database lan truoc chua thanh cong
                    if (download == 1) {
                        // lay ten database
                        String mDatabaseName = getApplicationInfo().dataDir + "/databases/" + "hsken.zip";
                        // kiem tra file zip
                        File f = new File(mDatabaseName);
                        // neu co
                        if (f.exists()) {
                            // delete check file
                            f.delete();
                            Log.d(TAG, "Delete hsken.zip from data dir...");
                        }
                        // danh dau download da xong
                        onDownloadDataBaseComplete();
                    }

                    // get database
                    getDatabase();
                }
            }).show(getSupportFragmentManager(), "Dialog info");
        } else {
            // post Handle
            new Handler().postDelayed(new Runnable() {

                // Runs on the main thread 500 ms after init, because the Handler is created there,
                // and repeats the cleanup-then-getDatabase sequence of the offline dialog.
                @Override
                public void run() {
                    MySharePreferences.preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
                    int download = MySharePreferences.preferences.getInt("DOWNLOAD_DATABASE", 0);
                    // neu download database lan truoc chua thanh cong
                    if (download == 1) {
                        // lay ten database
                        String mDatabaseName = getApplicationInfo().dataDir + "/databases/" + "hsken.zip";
                        // kiem tra file zip
                        File f = new File(mDatabaseName);
                        // neu co
                        if (f.exists()) {
                            // delete check file
                            f.delete();
                            Log.d(TAG, "Delete hsken.zip from data dir...");
                        }
                        // danh dau download da xong
                        onDownloadDataBaseComplete();
                    }

                    // get database
                    getDatabase();
                }

            }, 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDownloadDatebaseSuccess() {
        // The version is saved first. When a new version was announced, getDatabase has already
        // deleted hsken.sqlite, so checkFile returns false and the zip is extracted; with an
        // unchanged version and the file present, MainActivity opens directly.
        MySharePreferences.preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        MySharePreferences.editor = MySharePreferences.preferences.edit();
        MySharePreferences.editor.putString("LAST_UPDATE", last_update);
        MySharePreferences.editor.commit();
        // kiem tra file hsken ton tai chua
        if (!checkFile("hsken.sqlite")) {
            // update data -> execute task
            new UnZipFile().execute();
        } else {
            // data exist
            startMainActivity();
        }
    }

    /**
     * Removes only the extracted hsken.sqlite, leaving both the zip and the DOWNLOAD_DATABASE flag
     * as they are.
     */
    @Override
    public void onDeleteDatabase() {
        // lay ten database
        String mDatabaseName = getApplicationInfo().dataDir + "/databases/" + "hsken.sqlite";
        // kiem tra file database
        File f = new File(mDatabaseName);
        // neu co
        if (f.exists()) {
            // delete check file
            f.delete();
            Log.d(TAG, "Delete database hsken.sqlite");
        }
    }

    /**
     * Resets DOWNLOAD_DATABASE to 0; init calls it right after deleting a leftover zip, so that
     * cleanup runs once for each unfinished download.
     */
    @Override
    public void onDownloadDataBaseComplete() {
        MySharePreferences.preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        MySharePreferences.editor = MySharePreferences.preferences.edit();
        MySharePreferences.editor.putInt("DOWNLOAD_DATABASE", 0);
        MySharePreferences.editor.commit();
    }

    /**
     * Sets DOWNLOAD_DATABASE to 1 and commits synchronously, so the flag is already stored if the
     * process ends before the download finishes, and init deletes hsken.zip on the next launch.
     */
    @Override
    public void onDownloadDataBaseNotComplete() {
        MySharePreferences.preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        MySharePreferences.editor = MySharePreferences.preferences.edit();
        MySharePreferences.editor.putInt("DOWNLOAD_DATABASE", 1);
        MySharePreferences.editor.commit();
    }

    // kiêm tra database file ton tai chua
    public boolean checkFile(String fileName) {
        // lay ten database
        String mDatabaseName = getApplicationInfo().dataDir + "/databases/" + fileName;
        // kiem tra file
        File f = new File(mDatabaseName);
        // neu co
        if (f.exists()) {
            return true;
        }
        return false;
    }

    // Unzip
    private class UnZipFile extends AsyncTask<Void, Void, Void> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread; it is not
         * cancelable, so the screen stays blocked until extraction ends.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(ThemeActivity.this);
            pDialog.setMessage("Extracting data. Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // kiem tra file hsken ton tai chua
            if (!checkFile("hsken.sqlite")) {
                // Checks again on the worker thread so an existing hsken.sqlite is never unpacked
                // over; otherwise hsken.zip is extracted into the same databases folder that
                // checkFile looks in.
                Decompress.unzip(getApplicationInfo().dataDir + "/databases/" + "hsken.zip",
                        getApplicationInfo().dataDir + "/databases/");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismissed before startMainActivity, which finishes this activity 700 ms later, so
            // the dialog is not left attached to a closing window.
            pDialog.dismiss();
            // start main Activity
            startMainActivity();
        }

    }

    // dia chi server: MyPref "SERVER_URL", mac dinh la server cua app
    public String getServerUrl() {
        // Reads SERVER_URL from MyPref and falls back to a built-in default that ends in a slash;
        // callers append relative paths such as audio/ or index.php?task=viewen directly to the
        // result.
        return getSharedPreferences("MyPref", MODE_PRIVATE).getString("SERVER_URL", "http://203.0.113.10:84/apphsk/");
    }

    /**
     * The JSON reply must carry the string fields name, the version label, and data, the zip URL.
     * Volley calls both listeners on the main thread, so they can show toasts and start tasks, and
     * the request joins the shared application queue under the tag json_obj_get_database.
     */
    public void getDatabase() {

        // making fresh volley request and getting json

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, getServerUrl() + "index.php?task=viewen", null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d(TAG, response.toString());
                // A missing name or data field throws JSONException, which is only printed, so
                // none of the following steps run.
                try {
                    String name = response.getString("name");
                    String url = response.getString("data");

                    MySharePreferences.preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
                    // With no saved LAST_UPDATE the default is used, so a first launch normally
                    // counts as a new version.
                    last_update = MySharePreferences.preferences.getString("LAST_UPDATE", "");

                    // neu version khac
                    if (!last_update.equals(name)) {
                        Toast.makeText(ThemeActivity.this, "Updating data...", Toast.LENGTH_LONG).show();
                        // Example: saved v3 and server v4; last_update becomes v4 here, both local
                        // files are deleted, the zip is downloaded, and v4 reaches LAST_UPDATE
                        // only when onDownloadDatebaseSuccess runs.
                        last_update = name;
                        // Lay ten database
                        String mDatabaseName = getApplicationInfo().dataDir + "/databases/";
                        // kiem tra file data, neu co thi xoa
                        File f = new File(mDatabaseName + "hsken.sqlite");
                        // neu co
                        if (f.exists()) {
                            // delete check file
                            f.delete();
                            Log.d(TAG, "Delete hsken.sqlite from data dir...");
                        }
                        // kiem tra file.zip data, neu co thi xoa
                        File f2 = new File(mDatabaseName + "hsken.zip");
                        // neu co
                        if (f2.exists()) {
                            // delete check file
                            f2.delete();
                            Log.d(TAG, "Delete hsken.zip from data dir...");
                        }
                        // Download zip file
                        new DownloadFileFromURL(ThemeActivity.this, "hsken.zip", ThemeActivity.this).execute(url);

                    } else {
                        // update database thanh cong
                        onDownloadDatebaseSuccess();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Request failed: an existing database is kept along with its saved version;
                // without one there is nothing to show, so the activity closes.
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // lay ten database
                String mDatabaseName = getApplicationInfo().dataDir + "/databases/";
                // kiem tra file data, neu khong ton tai thi dong man hinh
                File f = new File(mDatabaseName + "hsken.sqlite");
                if (f.exists()) {
                    // giu version da luu
                    MySharePreferences.preferences = getSharedPreferences("MyPref", MODE_PRIVATE);
                    // Reloaded because this path never assigns last_update from a response, so
                    // onDownloadDatebaseSuccess writes the same saved value back and v3 stays v3.
                    last_update = MySharePreferences.preferences.getString("LAST_UPDATE", "");
                    onDownloadDatebaseSuccess();
                } else {
                    // Close Application
                    finish();

                }
            }
        });

        // Adding request to request queue
        AnalyticsApplication.getInstance().addToRequestQueue(jsonObjReq, "json_obj_get_database");
    }

    /**
     * Opens MainActivity 700 ms later with a right-to-left slide and finishes this screen, so Back
     * from MainActivity does not return here.
     */
    public void startMainActivity() {
        // post Handle
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                Intent it = new Intent(ThemeActivity.this, MainActivity.class);
                startActivity(it);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
                finish();

            }
        }, 700);
    }

    // get Audios
    public void getAudios() {
        // DownloadMultipleFiles receives type 1, the URLs, and the matching names collected by
        // getDownloadLink; success continues with getImages, failure closes the activity, and an
        // empty list goes straight to getImages.
        ArrayList<String> filename = new ArrayList<String>();

        // filename is filled as a side effect, in the same order as the returned URLs.
        String[] urls = getDownloadLink(filename);
        // execute Async Task downloading Audios
        if (urls.length > 0 && filename.size() > 0) {
            new DownloadMultipleFiles(1, filename, ThemeActivity.this, new ServerCallback() {

                @Override
                public void onSuccess() {
                    getImages();
                }

                @Override
                public void onFail() {
                    // Close Application
                    finish();

                }
            }).execute(urls);
        } else {
            getImages();
        }
    }

    public String[] getDownloadLink(ArrayList<String> filename) {
        ArrayList<String> audios = new ArrayList<>();
        String audioUrl = getServerUrl() + "audio/";
        String[] urls = new String[audios.size()];

        // tao thu muc HSKTest
        File folder = new File(Environment.getExternalStorageDirectory().getPath(), "HSKTest");
        if (!folder.exists() && folder.mkdir()) {
            folder.mkdirs();
        }

        int i = 0;
        for (int k = 0; k < audios.size(); k++) {
            String name = audios.get(k);
            // Only files absent from the external HSKTest folder are queued, so a file already on
            // disk is not listed again.
            File f = new File(folder + File.separator + name);

            if (!f.exists()) {
                urls[i] = audioUrl + name;
                filename.add(name);
                i++;
            }
        }

        return urls;
    }

    // get Images
    public void getImages() {
        ArrayList<String> filename = new ArrayList<String>();

        // Same pattern as getAudios, with type 2; this is the last step of the chain, so success,
        // or having nothing to fetch, opens MainActivity.
        String[] urls = getDownloadLinkImage(filename);
        // execute Async Task downloading Images
        if (urls.length > 0 && filename.size() > 0) {
            new DownloadMultipleFiles(2, filename, ThemeActivity.this, new ServerCallback() {

                @Override
                public void onSuccess() {
                    startMainActivity();
                }

                @Override
                public void onFail() {
                    // Close Application
                    finish();

                }
            }).execute(urls);
        } else {
            startMainActivity();
        }
    }

    public String[] getDownloadLinkImage(ArrayList<String> filename) {
        ArrayList<String> picture = new ArrayList<>();
        String pictureUrl = getServerUrl() + "images/";
        String[] urls = new String[picture.size()];

        // tao thu muc HSKTest
        File folder = new File(Environment.getExternalStorageDirectory().getPath(), "HSKTest");
        if (!folder.exists() && folder.mkdir()) {
            folder.mkdirs();
        }

        int j = 0;
        for (int i = 0; i < picture.size(); i++) {
            String imageName = picture.get(i);
            // Keeps the text after the first images/: for data/images/cat.png, indexOf gives 5 and
            // start is 12, so name is cat.png, which serves as both the local file name and the
            // filename entry.
            int start = imageName.indexOf("images/") + 7;
            String name = imageName.substring(start, imageName.length());

            File f = new File(folder + File.separator + name);
            if (!f.exists()) {
                // The URL appends the whole stored path, so the example becomes the server's
                // images/ folder followed by data/images/cat.png.
                urls[j] = pictureUrl + imageName;
                filename.add(name);
                j++;
            }
        }

        return urls;
    }
}
