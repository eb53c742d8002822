/*
 * Fetches the class timetable for one student and shows it as a vertical list. onCreate sets up
 * the toolbar and the wait dialog, init wires the RecyclerView and pull-to-refresh, and
 * loadTimetable then runs once at start and again on each refresh. mList is the one list shared
 * with TimetableAdapter, so a load clears and refills it in place and then notifies the adapter.
 * The server replies with a JSON array whose first object carries "result", an optional "message"
 * and the "routines" rows.
 */
package com.jaldatix.dpsbharatpur;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaldatix.dpsbharatpur.adapter.TimetableAdapter;
import com.jaldatix.dpsbharatpur.model.timetable.TimeTableModel;
import com.jaldatix.dpsbharatpur.service.ApiClientDynamic;
import com.jaldatix.dpsbharatpur.service.ApiInterface;
import com.jaldatix.dpsbharatpur.utility.App;
import com.jaldatix.dpsbharatpur.utility.RecyclerTouchListener;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeTableActivity extends AppCompatActivity {

    private static final String TAG = TimeTableActivity.class.getSimpleName();
    private IOSDialog mDialog;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * This same instance is handed to the adapter in init, so it must only be cleared and
     * refilled, never reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<TimeTableModel> mList;
    private TimetableAdapter mTimeTableAdapter;
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timetable);
        // Must exist before init() runs, because init passes it to the adapter.
        mList = new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });

        // Built before init() and loadTimetable(), since loadTimetable shows it immediately.
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorPrimary))
                .setSpinnerColorRes(R.color.colorPrimary)
                .setCancelable(true)
                .build();
        init();
        loadTimetable();

    }

    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                R.color.colorGreen, R.color.colorPrimaryDark);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
        mTimeTableAdapter = new TimetableAdapter(this, mList);

        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext(),
                RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mTimeTableAdapter);
        // row click listener
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position is the adapter position, which indexes mList directly because the
                // adapter was built on the same list.
                TimeTableModel model = mList.get(position);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // refresh listener i.e refreshing recycler items (pull down to refresh request)
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Log.d("Swipe", "Refreshing Number");
                // A refresh reruns the full load; both response callbacks turn the refresh spinner
                // off again.
                loadTimetable();
            }
        });

    }

    /**
     * Shows the wait dialog, posts a "studentID" to the timetable endpoint and, on a successful
     * reply, replaces the rows. The call is asynchronous, so the method returns before any data
     * arrives.
     */
    public void loadTimetable() {
        mDialog.show();
        ApiInterface apiInterface = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> map = new HashMap<>();
        // A "Student" user (any letter case) sends their own login ID; any other user type sends
        // the ID of the student stored in preferences, so that student must already be set.
        if (App.getInstance().getPrefManager().getUser().getUsertype().equalsIgnoreCase("Student")) {
            map.put("studentID", App.getInstance().getPrefManager().getUser().getLoginuserID());
        } else {
            map.put("studentID", App.getInstance().getPrefManager().getStudent().getStudentID());
        }
        apiInterface.studentClassTimetable(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Both indicators are stopped before parsing, so they clear even if the body turns
                // out to be unreadable.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // Any status other than 200 leaves the current rows as they are.
                    if (response.code() == 200) {
                        String json = response.body().string();
                        JSONArray jsonArray = new JSONArray(json);
                        // The message is shown whether the result is success or not.
                        if (jsonArray.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jsonArray.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        // For any result other than "success" the list keeps its previous rows.
                        if (jsonArray.getJSONObject(0).getString("result").equalsIgnoreCase("success")) {

                            JSONArray list_array = jsonArray.getJSONObject(0).getJSONArray("routines");
                            // TypeToken keeps the generic element type, which Gson needs to build
                            // TimeTableModel items. String.valueOf turns the JSONArray back into
                            // JSON text.
                            ArrayList<TimeTableModel> arr = new Gson().fromJson(String.valueOf(list_array), new TypeToken<List<TimeTableModel>>() {
                            }.getType());
                            // Parsing happens before the clear, so a Gson failure leaves the old
                            // rows in place.
                            mList.clear();
                            mList.addAll(arr);
                            mTimeTableAdapter.notifyDataSetChanged();
                            // Replays the RecyclerView's layout animation over the new rows.
                            mRecyclerView.scheduleLayoutAnimation();

                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // The refresh spinner was already stopped at the top of onResponse, so only
                    // the dialog is closed here.
                    mDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the list is left unchanged and no message is shown.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }

}
