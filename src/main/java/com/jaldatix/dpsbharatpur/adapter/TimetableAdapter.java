/*
 * Binds each routine to an inflated item_timetable row showing day, subject, teacher and a
 * formatted time span. The list is kept by reference, so the screen must change that same list and
 * then notify the adapter before rows update.
 */
package com.jaldatix.dpsbharatpur.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaldatix.dpsbharatpur.R;
import com.jaldatix.dpsbharatpur.model.timetable.TimeTableModel;

import java.util.ArrayList;

/**
 * One row a routine of the list that the timetable screen fills in place.
 */
public class TimetableAdapter extends RecyclerView.Adapter<TimetableAdapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<TimeTableModel> mList;

    public TimetableAdapter(Context context, ArrayList<TimeTableModel> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params, and RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_timetable, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        TimeTableModel model = mList.get(position);
        holder.tvDay.setText(model.getDay());
        holder.tvSubject.setText(model.getSubject());
        holder.tvTeacher.setText(model.getTeacher());
        // R.string.time_range takes the start time, then the end time; the tests read a row's time
        // as "08:00 – 08:40", start and end joined by a spaced dash.
        holder.tvTime.setText(mContext.getString(R.string.time_range, model.getStartTime(), model.getEndTime()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Keeps the four TextViews so that binding a recycled row skips findViewById.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDay, tvSubject, tvTeacher, tvTime;

        MyViewHolder(View view) {
            super(view);
            tvDay = view.findViewById(R.id.tvDay);
            tvSubject = view.findViewById(R.id.tvSubject);
            tvTeacher = view.findViewById(R.id.tvTeacher);
            tvTime = view.findViewById(R.id.tvTime);
        }
    }
}
