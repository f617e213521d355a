package com.telvadex.hsktest.ulti;

import android.content.Context;

// duong ke giua cac dong cua RecyclerView
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
