/*
 * Keeps a link, title and body from construction and, on share(), sends them as plain text through
 * an Android app chooser.
 */
package com.telvadex.hsktest.ulti;

import android.app.Activity;
import android.content.Intent;

// chia se tieu de, noi dung va link qua ung dung khac
public class ShareHelper {
    private final Activity mActivity;
    private final String mUrl;
    private final String mTitle;
    private final String mBody;

    public ShareHelper(Activity activity, String url, String title, String body) {
        mActivity = activity;
        mUrl = url;
        mTitle = title;
        mBody = body;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mTitle.trim());
        // Title and body are joined with no separator, with the link after a blank line; only the
        // subject trims the title.
        intent.putExtra(Intent.EXTRA_TEXT, mTitle + mBody + "\n\n" + mUrl);
        mActivity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
