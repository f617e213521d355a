/*
 * Shows the words of one HSK level as a list that grows page by page as the user scrolls. The
 * level comes from the arguments bundle set by newInstance and read in onCreate; onCreateView
 * wires a WordAdapter to the words list, loads the first page and restyles MainActivity's toolbar
 * with a back icon and the title "HSK <level>". getData asks DataAdapter to fill tempWords
 * starting at offset words.size() and appends them to words, so the adapter, the scroll check and
 * the offset all read that one list. The back icon goes through onBack to VocabularyFragment with
 * the backward animation.
 */
package com.telvadex.hsktest.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.telvadex.hsktest.R;
import com.telvadex.hsktest.adapter.WordAdapter;
import com.telvadex.hsktest.database.DataAdapter;
import com.telvadex.hsktest.model.Word;
import com.telvadex.hsktest.ulti.DividerItemDecoration;
import com.telvadex.hsktest.ulti.GoogleAnalytic;

import java.util.ArrayList;

public class VocabularyLevelFragment extends Fragment {
    /**
     * Bundle key written by newInstance and read in onCreate.
     */
    private static final String ARG_LEVEL = "level";

    private int level;
    private LinearLayoutManager linearLayoutManager;
    private WordAdapter mAdapter;
    // cac tu dang hien thi
    private ArrayList<Word> words = new ArrayList<>();
    /**
     * Scratch list that DataAdapter.getWordsLevel fills; its contents are appended to words after
     * each call.
     */
    private ArrayList<Word> tempWords = new ArrayList<>();

    public VocabularyLevelFragment() {
        // Required empty public constructor
    }

    /**
     * Keeps the level in the arguments so it survives recreation by the fragment manager, which
     * uses the empty constructor, not this method.
     */
    public static VocabularyLevelFragment newInstance(int level) {
        VocabularyLevelFragment fragment = new VocabularyLevelFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LEVEL, level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; with only the empty constructor getArguments()
        // returns null and this line throws.
        level = getArguments().getInt(ARG_LEVEL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_vocabulary_level, container, false);
        RecyclerView recyclerView = v.findViewById(R.id.vocab_level_recycleview);

        // The adapter holds this same list object, so appending to words and calling
        // notifyDataSetChanged is enough to show new rows.
        mAdapter = new WordAdapter(words);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // cuon toi cuoi danh sach thi lay them 25 tu
                if (dy > 0 && linearLayoutManager.findLastVisibleItemPosition() == words.size() - 1) {
                    // Runs only on a downward scroll while the last row is visible; for example
                    // with 25 words loaded, the last visible position 24 equals words.size() - 1,
                    // so the next page is asked for at offset 25. If nothing comes back, words
                    // stays the same and each later downward scroll at the end repeats the query.
                    getData();
                }
            }
        });
        // words starts empty, so this first call reads from offset 0.
        getData();

        // Needed for this fragment to receive onOptionsItemSelected, where the toolbar's
        // navigation icon arrives as android.R.id.home.
        setHasOptionsMenu(true);
        ((MainActivity) getActivity()).getSupportActionBar().show();
        ((MainActivity) getActivity()).mToolbar.setBackgroundColor(Color.rgb(54, 163, 220));
        ((MainActivity) getActivity()).actionBarTitle.setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).actionBarTitle.setTextColor(Color.WHITE);
        ((MainActivity) getActivity()).actionBarTitle.setText("HSK " + level);
        ((MainActivity) getActivity()).actionBarTitleImage.setVisibility(View.INVISIBLE);
        ((MainActivity) getActivity()).actionBarIconImage.setVisibility(View.GONE);
        ((MainActivity) getActivity()).mToolbar.setNavigationIcon(R.drawable.ic_action_back);
        return v;
    }

    // lay 25 tu tiep theo cua level
    private void getData() {
        // The offset is the number of words already shown, so each call continues where the last
        // page ended.
        DataAdapter.getInstance(getActivity()).getWordsLevel(tempWords, level, words.size());
        // An empty result adds nothing and skips the adapter notification.
        if (!tempWords.isEmpty()) {
            words.addAll(tempWords);
            // Rebinds every row, not only the appended ones.
            mAdapter.notifyDataSetChanged();
        }
    }

    public void onBack() {
        // Logs the press, then returns to VocabularyFragment with type 2, the backward slide.
        GoogleAnalytic.sendActiontracker(MainActivity.mTracker, "Vocabulary Level Screen", "Press Button", "Back");
        ((MainActivity) getActivity()).showQuangCaoFull(new VocabularyFragment(), 2);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back arrow set in onCreateView is delivered as this item id.
        if (item.getItemId() == android.R.id.home) {
            onBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen name carries the level, e.g. level 3 gives "Vocabulary Level 3 Screen".
        GoogleAnalytic.sendScreenName(MainActivity.mTracker, "Vocabulary Level " + level + " Screen");
    }
}
