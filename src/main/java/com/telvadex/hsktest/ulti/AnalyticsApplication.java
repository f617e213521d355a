/*
 * Application subclass that exposes itself through a static field and lazily creates two shared
 * objects, a Volley RequestQueue and the app's analytics Tracker. mInstance is set in onCreate, so
 * getInstance returns null before the application has been created. MainActivity takes the tracker
 * through getDefaultTracker.
 */
package com.telvadex.hsktest.ulti;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {
    private static AnalyticsApplication mInstance;
    private RequestQueue mRequestQueue;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AnalyticsApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built on first use with the application context, so the queue holds no activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The tag lets requests be cancelled later as a group through the queue.
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    // the one tracker of the app
    public synchronized Tracker getDefaultTracker() {
        // synchronized so concurrent first calls create just one tracker.
        if (mTracker == null) {
            mTracker = new Tracker();
        }
        return mTracker;
    }
}
