/*
 * Hosts every screen as a fragment in R.id.container and owns the toolbar views that those
 * fragments restyle through the public fields. onCreate must run first: it fetches the shared
 * analytics tracker into the static mTracker, looks up the toolbar views, installs the toolbar as
 * the action bar, and shows HomeFragment only on a fresh start. showQuangCaoFull is the navigation
 * call the fragments use, passing 1 to go forward and 2 to go back.
 */
package com.telvadex.hsktest.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.Tracker;
import com.telvadex.hsktest.R;
import com.telvadex.hsktest.ulti.AnalyticsApplication;

public class MainActivity extends AppCompatActivity {
    /**
     * Static so fragments can read it without a reference to the activity; it holds the value from
     * the latest onCreate.
     */
    public static Tracker mTracker;
    public Toolbar mToolbar;
    public TextView actionBarTitle;
    public ImageView actionBarTitleImage;
    public ImageView actionBarIconImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();

        mToolbar = findViewById(R.id.toolbar);
        actionBarTitle = findViewById(R.id.action_bar_title);
        actionBarTitleImage = findViewById(R.id.action_bar_title_image);
        actionBarIconImage = findViewById(R.id.action_bar_icon_image);
        // the Toolbar is the action bar; its own title stays hidden behind actionBarTitle
        setSupportActionBar(mToolbar);
        // Hides the action bar's built-in title so only the custom actionBarTitle text shows.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // After recreation the saved state is non-null and the fragment manager restores the
        // previous screen; showing HomeFragment again would replace it with Home.
        if (savedInstanceState == null) {
            // Type 0 matches neither animation branch, so the first screen appears without a
            // custom animation.
            showQuangCaoFull(new HomeFragment(), 0);
        }
    }

    // hien thi fragment thay cho fragment dang hien: type 1 di toi, type 2 quay lai
    public void showQuangCaoFull(Fragment fragment, int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Any type other than 1 or 2 leaves the transaction with no custom animation.
        if (type == 1) {
            transaction.setCustomAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        } else if (type == 2) {
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
        // replace removes the fragment now in the container and nothing goes on the back stack, so
        // screens go back only through explicit calls with type 2, as
        // VocabularyLevelFragment.onBack does.
        transaction.replace(R.id.container, fragment).commit();
    }
}
