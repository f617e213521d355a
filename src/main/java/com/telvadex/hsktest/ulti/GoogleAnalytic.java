/*
 * Two static helpers that build a hit as a map of parameters and send it through the given
 * tracker: one for a screen view after setting the tracker's screen name, one for an event
 * carrying a category, action and label.
 */
package com.telvadex.hsktest.ulti;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

public class GoogleAnalytic {

    public static void sendScreenName(Tracker tracker, String screenName) {
        // Set on the tracker itself, so the name stays on for hits sent after this one too.
        tracker.setScreenName(screenName);
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "screenview");
        tracker.send(hit);
    }

    public static void sendActiontracker(Tracker tracker, String category, String action, String label) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "event");
        hit.put("&ec", category);
        hit.put("&ea", action);
        hit.put("&el", label);
        tracker.send(hit);
    }
}
