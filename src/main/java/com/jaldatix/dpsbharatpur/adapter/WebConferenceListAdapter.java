/*
 * Binds conference or link entries to item_web_conference rows showing the title, "subject -
 * chapter" and the date string as sent. After each full data change it shows or hides the given
 * empty-state TextView. The caller's list is read by reference.
 */
package com.jaldatix.dpsbharatpur.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.dpsbharatpur.R;
import com.jaldatix.dpsbharatpur.model.webconference.WebConferenceModel;

import java.util.ArrayList;

/**
 * One row an entry of the list that the conference and link screens fill in place; tvInfo shows
 * when a refresh leaves nothing to show.
 */
public class WebConferenceListAdapter extends RecyclerView.Adapter<WebConferenceListAdapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<WebConferenceModel> mList;

    public WebConferenceListAdapter(Context context, ArrayList<WebConferenceModel> list, final TextView tvInfo) {
        mContext = context;
        mList = list;
        // onChanged fires only for notifyDataSetChanged, not for item-range notifications and not
        // at construction, so tvInfo keeps its layout visibility until the first full refresh.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                tvInfo.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_web_conference, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        WebConferenceModel model = mList.get(position);
        holder.tvTitle.setText(model.getTitle());
        // String concatenation turns a missing subject or chapter into the text "null"; for Maths
        // and Algebra the row reads "Maths - Algebra".
        holder.tvSubject.setText(model.getSubject() + " - " + model.getChapter());
        holder.tvDate.setText(model.getDate());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView tvTitle, tvSubject, tvDate;

        MyViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvSubject = view.findViewById(R.id.tvSubject);
            tvDate = view.findViewById(R.id.tvDate);
        }
    }
}
