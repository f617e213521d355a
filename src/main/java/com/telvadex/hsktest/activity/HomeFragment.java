/*
 * Builds the home screen with two buttons, each of which logs an event through GoogleAnalytic and
 * asks the hosting MainActivity to swap in another fragment with the forward slide animation (type
 * 1). While creating its view it also restyles the toolbar that MainActivity owns: blue
 * background, white app-name title, both images hidden and no navigation icon. Every call goes
 * through getActivity() cast to MainActivity, so it works only inside that activity, and it relies
 * on MainActivity.mTracker being set in MainActivity.onCreate before any button press or resume.
 */
package com.telvadex.hsktest.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvadex.hsktest.R;
import com.telvadex.hsktest.ulti.GoogleAnalytic;

public class HomeFragment extends Fragment {

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_home, container, false);

        v.findViewById(R.id.home_intro_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged before the transaction, since this fragment is replaced
                // right after.
                GoogleAnalytic.sendActiontracker(MainActivity.mTracker, "Home Screen", "Press button", "Intro");
                ((MainActivity) getActivity()).showQuangCaoFull(new IntroFragment(), 1);
            }
        });
        v.findViewById(R.id.home_vocab_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GoogleAnalytic.sendActiontracker(MainActivity.mTracker, "Home Screen", "Press button", "Vocabulary");
                ((MainActivity) getActivity()).showQuangCaoFull(new VocabularyFragment(), 1);
            }
        });

        // action bar cua man hinh home: khong co nut back
        ((MainActivity) getActivity()).getSupportActionBar().show();
        ((MainActivity) getActivity()).mToolbar.setBackgroundColor(Color.rgb(54, 163, 220));
        ((MainActivity) getActivity()).actionBarTitle.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).actionBarTitle.setTextColor(Color.WHITE);
        ((MainActivity) getActivity()).actionBarTitle.setText(getString(R.string.app_name));
        ((MainActivity) getActivity()).actionBarTitleImage.setVisibility(View.GONE);
        ((MainActivity) getActivity()).actionBarIconImage.setVisibility(View.GONE);
        ((MainActivity) getActivity()).mToolbar.setNavigationIcon(null);
        // The toolbar settings made above stay after this fragment is replaced, so each screen in
        // the container resets every toolbar field itself, as VocabularyLevelFragment does.
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, so coming back from the background counts as another view of the
        // Home Screen.
        GoogleAnalytic.sendScreenName(MainActivity.mTracker, "Home Screen");
    }
}
