/*
 * Shows one News item's HTML content in a WebView and lets the user share it or go back to the
 * list. newInstance stores the News in the arguments, onCreate reads it back, and onCreateView
 * builds two HTML strings from its content. tempInput is the plain wrapped copy used later as
 * share text, and input is the styled copy that is rendered. onCreateView also restyles the
 * toolbar and title of the host MainActivity, so the fragment only works inside that activity.
 */
package com.telvadex.hsktest.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvadex.hsktest.R;
import com.telvadex.hsktest.model.News;
import com.telvadex.hsktest.ulti.GoogleAnalytic;
import com.telvadex.hsktest.ulti.ShareHelper;

import java.util.regex.Pattern;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link IntroDetailFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class IntroDetailFragment extends Fragment {
    WebView webView;
    /**
     * Set only from the arguments in onCreate; onCreateView and the share action dereference it,
     * so the fragment must be created through newInstance with a non-null News.
     */
    private News news;
    /**
     * Keeps the share text, which has no added style rules or colour changes.
     */
    String tempInput;
    String input;
    private static final String ARG_PARAM1 = "param1";

    public IntroDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment IntroDetailFragment.
     */
    public static IntroDetailFragment newInstance(News param1) {
        IntroDetailFragment fragment = new IntroDetailFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            news = getArguments().getParcelable(ARG_PARAM1);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_intro_detail, container, false);
        webView = v.findViewById(R.id.intro_webview);
        // The body background is transparent, matching the transparent WebView background set
        // below.
        tempInput = "<html><body style=\"background-color: transparent;\">" + "<div align = \"justify\">" + news.getContent() + "</div></body></html>";
        // Only one rewrite runs: if any image points at the codeigniter_cke path, single-quoted
        // sources elsewhere in the content are left as they are.
        if(tempInput.contains("src='/codeigniter_cke/"))
        {
            // Pattern.quote makes replaceAll match the text literally, and the replacement holds
            // no dollar sign or backslash, so it is inserted as written.
            tempInput = tempInput.replaceAll(Pattern.quote("src='/codeigniter_cke/"), "src='http://clip.media-host.example/codeigniter_cke/");
        }
        else
        {
            // The pattern has no regex metacharacters, so every single-quoted src gets the image
            // base prefixed, e.g. src='a.png' becomes src='<base>/a.png'; double-quoted sources
            // are not changed.
            tempInput = tempInput.replaceAll("src='", "src='http://203.0.113.114:84/apphsk/images/");
        }

        // The test runs on the raw content, and table borders are added only when the content has
        // an inline-styled table.
        if(news.getContent().contains("<table style"))
        {
            // The img rule scales large images down to the view width while keeping their aspect
            // ratio.
            input = "<html><body>" + "<div align = \"justify\"><style>img{max-width: 100%; width:auto; height: auto;} table, tr, td {border:1; border-color: black;} </style> " + news.getContent() + "</div></body></html>";
        }
        else
        {
            input = "<html><body>" + "<div align = \"justify\"><style>img{max-width: 100%; width:auto; height: auto;} </style> " + news.getContent() + "</div></body></html>";
        }

        if(input.contains("src='/codeigniter_cke/"))
        {
            input = input.replaceAll(Pattern.quote("src='/codeigniter_cke/"), "src='http://clip.media-host.example/codeigniter_cke/");
        }
        else
        {
            input = input.replaceAll("src='", "src='http://203.0.113.114:84/apphsk/images/");
        }
        // Both spellings of the same light grey are turned into black; the match is
        // case-sensitive, so other spellings such as #EDEDED stay.
        input = input.replaceAll(Pattern.quote("rgb(237, 237, 237)"), "#000000");
        input = input.replaceAll(Pattern.quote("#ededed"), "#000000");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setBackgroundColor(Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.getSettings().setDefaultFontSize(20);

        // This client is replaced two lines below, and the later one stays installed.
        webView.setWebViewClient(new WebViewClient());
        // The base URL is null, so only the absolute sources produced above can load images. input
        // is passed as an argument, not as the format, so percent signs in the content are not
        // read as format codes.
        webView.loadDataWithBaseURL(null, String.format(" %s ", input), "text/html", "UTF-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Redraws the view one second after the page finishes.
                webView.postInvalidateDelayed(1000);
            }
        });
        // Needed so the two menu callbacks below are called for this fragment.
        setHasOptionsMenu(true);
        ((MainActivity)getActivity()).getSupportActionBar().show();
        ((MainActivity)getActivity()).mToolbar.setBackgroundColor(Color.rgb(242, 103, 74));
        ((MainActivity)getActivity()).actionBarTitle.setVisibility(View.VISIBLE);
        ((MainActivity)getActivity()).actionBarTitle.setText(news.getTitle());
        ((MainActivity)getActivity()).actionBarTitle.setTextColor(Color.WHITE);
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
        // Of the four toolbar items this screen shows only share.
        menu.findItem(R.id.action_setup).setVisible(false);
        menu.findItem(R.id.action_list).setVisible(false);
        menu.findItem(R.id.action_share).setVisible(true);
        menu.findItem(R.id.action_none).setVisible(false);
    }
    public void onBack()
    {
        // The new list fragment restores its highlight and scroll position from the saved
        // preferences.
        IntroFragment fragment = new IntroFragment();
        ((MainActivity)getActivity()).showQuangCaoFull(fragment, 2);
        GoogleAnalytic.sendActiontracker(MainActivity.mTracker, "Intro Detail Screen", "Press Button", "Back");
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
        }else if(id == R.id.action_share)
        {
            String aTitleText = "\n\n" + news.getTitle();
            // Html.fromHtml turns the unstyled copy into text with the tags removed.
            String aBodyText = "\n" + Html.fromHtml(tempInput);

            ShareHelper shareHelper = new ShareHelper(getActivity(),
                    "https://play.google.com/store/apps/details?id=com.telvadex.hsktest",
                    aTitleText, aBodyText);
            shareHelper.share();
            GoogleAnalytic.sendActiontracker(MainActivity.mTracker, "Intro Detail Screen", "Press Button", "Share button");
            return true;
        }else if(id == R.id.action_setup)
        {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalytic.sendScreenName(MainActivity.mTracker, "Intro Detail Screen");
    }
}
