/*
 * Binds a list of News items to rows of R.layout.news_row, showing each title and tinting the row
 * whose selected flag is set. The adapter keeps the caller's list rather than a copy, so callers
 * change items or the list and then notify the adapter; the row count always follows
 * newsList.size().
 */
package com.telvadex.hsktest.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvadex.hsktest.R;
import com.telvadex.hsktest.model.News;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.MyViewHolder> {
    private final ArrayList<News> newsList;

    /**
     * Caches the title view once per inflated row so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.news_title);
        }
    }

    public NewsAdapter(ArrayList<News> newsList) {
        this.newsList = newsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both the title and the background are set on every bind because a recycled holder still
        // shows its previous item's values; the transparent case clears a highlight left from a
        // selected row.
        News news = newsList.get(position);
        holder.title.setText(news.getTitle());
        // dong dang chon co mau nen rieng
        holder.itemView.setBackgroundColor(news.isSelected() ? Color.rgb(252, 215, 206) : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }
}
