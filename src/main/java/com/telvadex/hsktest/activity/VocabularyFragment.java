/*
 * Shows six level cards; releasing a touch on one opens VocabularyLevelFragment for that level
 * through MainActivity.showQuangCaoFull and logs the press to analytics. Each card dims to half
 * opacity while pressed and returns to full opacity on release or cancel. When its view is
 * created, the fragment also restyles MainActivity's toolbar and enables a menu in which only
 * action_none stays visible. The toolbar back icon leads to onBack, which returns to HomeFragment
 * through the same showQuangCaoFull call, and each resume reports the screen name.
 */
package com.telvadex.hsktest.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telvadex.hsktest.R;
import com.telvadex.hsktest.ulti.GoogleAnalytic;

public class VocabularyFragment extends Fragment {
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public VocabularyFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment VocabularyFragment.
     */
    public static VocabularyFragment newInstance(String param1, String param2) {
        VocabularyFragment fragment = new VocabularyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the public constructor is used instead of newInstance, and
        // mParam1 and mParam2 then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }

    /**
     * Runs each time the view is rebuilt, so coming back restores the vocabulary toolbar look. The
     * casts require the host to be MainActivity with non-null mToolbar, actionBarTitle,
     * actionBarTitleImage and actionBarIconImage; any other host throws ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_vocabulary, container, false);

        // tao ra doi tuong
        CardView level1Card = v.findViewById(R.id.vocab_level_1_card);
        CardView level2Card = v.findViewById(R.id.vocab_level_2_card);
        CardView level3Card = v.findViewById(R.id.vocab_level_3_card);
        CardView level4Card = v.findViewById(R.id.vocab_level_4_card);
        CardView level5Card = v.findViewById(R.id.vocab_level_5_card);
        CardView level6Card = v.findViewById(R.id.vocab_level_6_card);

        // A touch listener stands in for a click listener: returning true on ACTION_DOWN claims
        // the gesture, so the card also receives the later MOVE, UP and CANCEL events and can undo
        // the 0.5 alpha dimming.
        level1Card.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setAlpha(0.5f);
                        return true;
                    }
                    // CANCEL arrives when a parent, such as a scrolling container, takes over the
                    // gesture; the card only restores its opacity and opens nothing.
                    case MotionEvent.ACTION_CANCEL: {
                        v.setAlpha(1.0f);
                        return false;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.setAlpha(1.0f);
                        // Level 1 is passed to newInstance; showQuangCaoFull receives 1 here,
                        // while onBack passes 2.
                        Fragment fragment = VocabularyLevelFragment.newInstance(1);
                        ((MainActivity) getActivity()).showQuangCaoFull(fragment, 1);
                        // The level in the label matches the number given to newInstance, so each
                        // card reports separately.
                        GoogleAnalytic.sendActiontracker(MainActivity.mTracker,"Vocabulary Screen","Press button","Level 1");
                        return true;
                    }
                    default:
                        break;
                }
                // Actions that are not listed, such as MOVE, are consumed as well, which keeps the
                // gesture with this card until UP or CANCEL.
                return true;
            }
        });

        // Same handler as level 1; only the level number and the analytics label change, to 2.
        level2Card.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setAlpha(0.5f);
                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.setAlpha(1.0f);
                        return false;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.setAlpha(1.0f);
                        Fragment fragment = VocabularyLevelFragment.newInstance(2);
                        ((MainActivity) getActivity()).showQuangCaoFull(fragment, 1);
                        GoogleAnalytic.sendActiontracker(MainActivity.mTracker,"Vocabulary Screen","Press button","Level 2");
                        return true;
                    }
                    default:
                        break;
                }
                return true;
            }
        });

        // Third copy of the handler, with level 3 in both newInstance and the tracker label.
        level3Card.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setAlpha(0.5f);
                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.setAlpha(1.0f);
                        return false;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.setAlpha(1.0f);
                        Fragment fragment = VocabularyLevelFragment.newInstance(3);
                        ((MainActivity) getActivity()).showQuangCaoFull(fragment, 1);
                        GoogleAnalytic.sendActiontracker(MainActivity.mTracker,"Vocabulary Screen","Press button","Level 3");
                        return true;
                    }
                    default:
                        break;
                }
                return true;
            }
        });

        // Level 4 card, with the same press, cancel and release steps; any change to the touch
        // behaviour has to be made in all six listeners.
        level4Card.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setAlpha(0.5f);
                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.setAlpha(1.0f);
                        return false;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.setAlpha(1.0f);
                        Fragment fragment = VocabularyLevelFragment.newInstance(4);
                        ((MainActivity) getActivity()).showQuangCaoFull(fragment, 1);
                        GoogleAnalytic.sendActiontracker(MainActivity.mTracker,"Vocabulary Screen","Press button","Level 4");
                        return true;
                    }
                    default:
                        break;
                }
                return true;
            }
        });

        // Level 5 card, identical apart from the number 5.
        level5Card.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setAlpha(0.5f);
                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.setAlpha(1.0f);
                        return false;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.setAlpha(1.0f);
                        Fragment fragment = VocabularyLevelFragment.newInstance(5);
                        ((MainActivity) getActivity()).showQuangCaoFull(fragment, 1);
                        GoogleAnalytic.sendActiontracker(MainActivity.mTracker,"Vocabulary Screen","Press button","Level 5");
                        return true;
                    }
                    default:
                        break;
                }
                return true;
            }
        });

        // Level 6 card, the last copy, which opens VocabularyLevelFragment.newInstance(6).
        level6Card.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setAlpha(0.5f);
                        return true;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.setAlpha(1.0f);
                        return false;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.setAlpha(1.0f);
                        Fragment fragment = VocabularyLevelFragment.newInstance(6);
                        ((MainActivity) getActivity()).showQuangCaoFull(fragment, 1);
                        GoogleAnalytic.sendActiontracker(MainActivity.mTracker,"Vocabulary Screen","Press button","Level 6");
                        return true;
                    }
                    default:
                        break;
                }
                return true;
            }
        });
        // bat menu
        setHasOptionsMenu(true);

        // hien thi Action bar
        ((MainActivity) getActivity()).getSupportActionBar().show();
        ((MainActivity) getActivity()).mToolbar.setBackgroundColor(Color.rgb(54, 163, 220));
        // doi title
        ((MainActivity) getActivity()).actionBarTitle.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).actionBarTitle.setTextColor(Color.WHITE);
        ((MainActivity) getActivity()).actionBarTitle.setText(getString(R.string.vocab));
        ((MainActivity) getActivity()).actionBarTitleImage.setVisibility(View.INVISIBLE);
        ((MainActivity) getActivity()).actionBarIconImage.setVisibility(View.GONE);

        // doi icon navigation
        ((MainActivity) getActivity()).mToolbar.setNavigationIcon(R.drawable.ic_action_back);

        // Returns the view with listeners already attached to every card; setHasOptionsMenu above
        // makes the host call onCreateOptionsMenu and onPrepareOptionsMenu for this fragment.
        return v;
    }

    // tao menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_main, menu);
    }

    // menu duoc hien thi
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // All four ids must exist in menu_main, because findItem returns null for a missing id and
        // setVisible would then throw NullPointerException.
        menu.findItem(R.id.action_setup).setVisible(false);
        menu.findItem(R.id.action_list).setVisible(false);
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_none).setVisible(true);
    }

    /**
     * Reached from the toolbar navigation icon through onOptionsItemSelected; it logs the press
     * and swaps in a new HomeFragment, passing 2 to showQuangCaoFull.
     */
    public void onBack() {
        GoogleAnalytic.sendActiontracker(MainActivity.mTracker,"Vocabulary Screen","Press Button","Back");
        Fragment fragment = new HomeFragment();
        ((MainActivity) getActivity()).showQuangCaoFull(fragment, 2);
    }

    // chinh sua onOptionItemSelected method
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        // android.R.id.home is the id of the navigation icon set in onCreateView, so that back
        // arrow goes through onBack and the click is reported as handled.
        if (id == android.R.id.home) {
            onBack();

            return true;
        }

        if (id == R.id.action_setup) {


            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent on every resume, including when the user returns from another app, not only when
        // the screen first appears.
        GoogleAnalytic.sendScreenName(MainActivity.mTracker,"Vocabulary Screen");
    }
}
