/*
 * Static helper that forwards a news request to the DataAdapter singleton, which fills the list
 * the caller passes in.
 */
package com.telvadex.hsktest.ulti;

import android.content.Context;
import android.content.SharedPreferences;

import com.telvadex.hsktest.database.DataAdapter;
import com.telvadex.hsktest.model.News;

import java.util.ArrayList;

public class MySharePreferences {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    // lay danh sach news tu database
    public static void getNews(Context context, ArrayList<News> arrNews) {
        // The results land in the caller's list; nothing is returned.
        DataAdapter.getInstance(context).getNews(arrNews);
    }
}
