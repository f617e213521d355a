/*
 * Binds a list of Word items to rows of R.layout.word_row, filling four text views per row from
 * the word's title, phien_am, nghia_tieng_viet and loai_tu. The list is the caller's own object,
 * so VocabularyLevelFragment appends to it and calls notifyDataSetChanged to show new rows;
 * getItemCount reads its current size each time.
 */
package com.telvadex.hsktest.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvadex.hsktest.R;
import com.telvadex.hsktest.model.Word;

import java.util.ArrayList;

public class WordAdapter extends RecyclerView.Adapter<WordAdapter.MyViewHolder> {
    private final ArrayList<Word> wordList;

    /**
     * Looks up the four text views once per inflated row so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, pinyin, meaning, wordClass;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.word_title);
            pinyin = view.findViewById(R.id.word_pinyin);
            meaning = view.findViewById(R.id.word_meaning);
            wordClass = view.findViewById(R.id.word_class);
        }
    }

    public WordAdapter(ArrayList<Word> wordList) {
        // Keeps the reference, not a copy, so later changes by the owner are what the adapter
        // shows.
        this.wordList = wordList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.word_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // All four fields are set on each bind so a recycled row never keeps text from its
        // previous word.
        Word word = wordList.get(position);
        holder.title.setText(word.getTitle());
        holder.pinyin.setText(word.getPhien_am());
        holder.meaning.setText(word.getNghia_tieng_viet());
        holder.wordClass.setText(word.getLoai_tu());
    }

    @Override
    public int getItemCount() {
        return wordList.size();
    }
}
