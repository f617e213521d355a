/*
 * Lists News entries in a RecyclerView and opens IntroDetailFragment for the tapped one.
 * tempEntries is the same list the adapter shows, so getData clears and refills it in place and
 * then notifies the adapter. A tap saves the first visible row, the tapped position and that row's
 * top offset in the "MyPref" preferences. getData reads those values when the view is built,
 * highlights the entry and scrolls back to it. onBack resets the values to -1, -1 and 0 before
 * leaving for HomeFragment, so a fresh visit starts with nothing highlighted.
 */
package com.telvadex.hsktest.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.telvadex.hsktest.R;
import com.telvadex.hsktest.adapter.NewsAdapter;
import com.telvadex.hsktest.model.News;
import com.telvadex.hsktest.ulti.DividerItemDecoration;
import com.telvadex.hsktest.ulti.GoogleAnalytic;
import com.telvadex.hsktest.ulti.MySharePreferences;
import com.telvadex.hsktest.ulti.RecyclerTouchListener;

import java.util.ArrayList;

public class IntroFragment extends Fragment {
    LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private NewsAdapter mAdapter;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * The adapter keeps this list instance, so it is changed in place and never reassigned.
     */
    private ArrayList<News> tempEntries = new ArrayList<>();


    public IntroFragment() {
        // Required empty public constructor

    }


    public static IntroFragment newInstance(String param1, String param2) {
        IntroFragment fragment = new IntroFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_intro, container, false);
        recyclerView = v.findViewById(R.id.intro_recycleview);

        mAdapter = new NewsAdapter(tempEntries);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(mAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A position outside 0 to size-1 is ignored, so tempEntries.get cannot go out of
                // range.
                if(position >= 0 && position <= tempEntries.size() - 1)
                {
                    // Remember the scroll state so the list can be restored when coming back
                    int index = linearLayoutManager.findFirstVisibleItemPosition();
                    View v = linearLayoutManager.findViewByPosition(index);
                    // getTop is relative to the list and goes negative when the first row is
                    // partly scrolled off. For example, -40 restores a row pushed 40 pixels above
                    // the top edge.
                    float top = v.getTop();

                    MySharePreferences.preferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    MySharePreferences.editor = MySharePreferences.preferences.edit();
                    MySharePreferences.editor.putInt("INTRO_CURRENT_INDEX", index);
                    MySharePreferences.editor.putInt("INTRO_CURRENT_POS", position);
                    MySharePreferences.editor.putFloat("INTRO_CURRENT_TOP", top);
                    // commit writes synchronously, so the values are stored before the detail
                    // fragment replaces this one.
                    MySharePreferences.editor.commit();

                    News news = tempEntries.get(position);
                    // Leaves exactly one entry selected, the tapped one.
                    for (int i = 0;i<tempEntries.size();i++)
                    {
                        if(i != position)
                        {
                            tempEntries.get(i).setSelected(false);
                        }
                        else
                        {
                            tempEntries.get(i).setSelected(true);
                        }
                    }
                    mAdapter.notifyDataSetChanged();

                    GoogleAnalytic.sendActiontracker(MainActivity.mTracker, "Intro Screen", "View Intro", news.getTitle());
                    IntroDetailFragment fragment = IntroDetailFragment.newInstance(news);
                    ((MainActivity)getActivity()).showQuangCaoFull(fragment, 1);
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:

                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:

                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Runs after the layout manager and adapter are attached, because getData may scroll the
        // list.
        getData();
        setHasOptionsMenu(true);
        ((MainActivity)getActivity()).getSupportActionBar().show();
        ((MainActivity)getActivity()).mToolbar.setBackgroundColor(Color.rgb(242, 103, 74));
        ((MainActivity)getActivity()).actionBarTitle.setVisibility(View.VISIBLE);
        ((MainActivity)getActivity()).actionBarTitle.setTextColor(Color.WHITE);
        ((MainActivity)getActivity()).actionBarTitle.setText(getString(R.string.intro));
        ((MainActivity)getActivity()).actionBarTitleImage.setVisibility(View.INVISIBLE);
        ((MainActivity)getActivity()).actionBarIconImage.setVisibility(View.GONE);
        ((MainActivity)getActivity()).mToolbar.setNavigationIcon(R.drawable.ic_action_back);
        return v;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_main, menu);
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_setup).setVisible(false);
        menu.findItem(R.id.action_list).setVisible(false);
        menu.findItem(R.id.action_share).setVisible(false);
        menu.findItem(R.id.action_none).setVisible(true);
    }
    public void onBack()
    {

        // Clearing the position to -1 makes getData skip the restore the next time the list is
        // built.
        MySharePreferences.preferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        MySharePreferences.editor = MySharePreferences.preferences.edit();
        MySharePreferences.editor.putInt("INTRO_CURRENT_INDEX", -1);
        MySharePreferences.editor.putInt("INTRO_CURRENT_POS", -1);
        MySharePreferences.editor.putFloat("INTRO_CURRENT_TOP", 0);
        MySharePreferences.editor.commit();

        GoogleAnalytic.sendActiontracker(MainActivity.mTracker, "Intro Screen", "Press Button", "Back");
        HomeFragment fragment = new HomeFragment();
        ((MainActivity)getActivity()).showQuangCaoFull(fragment, 2);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }else if(id == android.R.id.home)
        {
            onBack();
            return true;
        }else if(id == R.id.action_setup)
        {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reloads the entries from MySharePreferences, then restores the saved highlight and scroll
     * position. The preference defaults (-1, -1, 0) mean nothing was saved.
     */
    private void getData()
    {
        tempEntries.clear();
        MySharePreferences.getNews(getActivity(), tempEntries);
        mAdapter.notifyDataSetChanged();

        MySharePreferences.preferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        int index = MySharePreferences.preferences.getInt("INTRO_CURRENT_INDEX", -1);
        int pos = MySharePreferences.preferences.getInt("INTRO_CURRENT_POS", -1);
        float top = MySharePreferences.preferences.getFloat("INTRO_CURRENT_TOP", 0);

        // A pos of -1, or one beyond a list that has since shrunk, leaves every entry unselected
        // and the list at the top.
        if(pos > -1 && pos < tempEntries.size())
        {
            for(int i = 0;i< tempEntries.size();i++)
            {
                if(i == pos)
                {
                    tempEntries.get(i).setSelected(true);
                }
                else
                {
                    tempEntries.get(i).setSelected(false);
                }
            }
            mAdapter.notifyDataSetChanged();
            // With no saved first row, or when the last entry was tapped, it scrolls just far
            // enough to show pos. Otherwise it puts the saved first row back at its old offset,
            // e.g. index 5 and top -40 places row 5 forty pixels above the top.
            if(index == -1 || pos == tempEntries.size() - 1)
            {
                recyclerView.smoothScrollToPosition(pos);
            }
            else
            {
                linearLayoutManager.scrollToPositionWithOffset(index, (int)top);
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalytic.sendScreenName(MainActivity.mTracker, "Intro Screen");
    }

}
