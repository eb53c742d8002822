/*
 * Loads the web conference list, keeps only the entries for the logged-in user's class, and shows
 * them in a list. Tapping a row splits its URL into a server URL and a room name, then opens that
 * room with the Jitsi Meet SDK. onCreate builds the dialog and toolbar, init wires the list, the
 * row tap and pull-to-refresh, and loadConferences then runs at start and on each refresh. mList
 * is shared with WebConferenceListAdapter and is cleared and refilled in place on every reload.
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

import com.jaldatix.dpsbharatpur.adapter.WebConferenceListAdapter;
import com.jaldatix.dpsbharatpur.model.webconference.WebConferenceModel;
import com.jaldatix.dpsbharatpur.service.ApiClientDynamic;
import com.jaldatix.dpsbharatpur.service.ApiInterface;
import com.jaldatix.dpsbharatpur.utility.App;
import com.jaldatix.dpsbharatpur.utility.RecyclerTouchListener;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.jitsi.meet.sdk.JitsiMeet;
import org.jitsi.meet.sdk.JitsiMeetActivity;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebConferenceListActivity extends AppCompatActivity {

    private static final String TAG = WebConferenceListActivity.class.getSimpleName();
    private IOSDialog mDialog;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The same instance is given to the adapter, so loads change it in place and never replace it.
     */
    private ArrayList<WebConferenceModel> mList;
    private WebConferenceListAdapter mAdapter;

    /**
     * Handed to the adapter along with the list, so the adapter, not this activity, decides what
     * it shows.
     */
    private TextView tvInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elearning_by_category);
        mList = new ArrayList<>();
        // Created before init() and loadConferences(), because the load shows it at once.
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorWhite))
                .setSpinnerColorRes(R.color.colorWhite)
                .setCancelable(true)
                .build();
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

        init();
        loadConferences();
    }


    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary,
                R.color.colorGreen, R.color.colorPrimaryDark);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
        // The adapter receives mList itself, so the adapter positions used below index straight
        // into mList.
        mAdapter = new WebConferenceListAdapter(this, mList, tvInfo);
        mRecyclerView.setHasFixedSize(true);
        // The single-argument constructor gives a vertical, top-to-bottom list.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
        // row click listener: split the conference URL into server URL and room name
        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                WebConferenceModel model = mList.get(position);
                Log.e("model", model.getUrl());

                // Everything before the last '/' is the server and everything after it is the
                // room. For example, "host/a/room7" gives server "host/a" and room "room7". A URL
                // with no '/' gives an empty server part, which is refused below. A trailing '/'
                // gives an empty room name.
                int lastSlashIndex = model.getUrl().lastIndexOf("/");
                // Math.max keeps the end index at 0 when lastIndexOf returns -1, so substring
                // returns an empty string instead of throwing.
                String url = model.getUrl().substring(0, Math.max(lastSlashIndex, 0));
                Log.e("url", url);
                // With no '/' at all, lastSlashIndex + 1 is 0, so "room7" alone becomes the room
                // name while the server part stays empty.
                String roomName = model.getUrl().substring(lastSlashIndex + 1);
                Log.e(TAG, url + " <> " + roomName);

                URL serverURL;
                try {
                    // java.net.URL needs a protocol, so a server part such as "host/a" with no
                    // scheme prefix is rejected here.
                    serverURL = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // A malformed server part is told to the user, and the row is not joined.
                    Toast.makeText(getApplicationContext(), "Invalid server URL!", Toast.LENGTH_SHORT).show();
                    return;
                }
                JitsiMeetConferenceOptions defaultOptions
                        = new JitsiMeetConferenceOptions.Builder()
                        .setServerURL(serverURL)
                        .setWelcomePageEnabled(false)
                        .build();
                // Sets the server globally for the SDK. The room-only options built next rely on
                // these defaults to know which server to use.
                JitsiMeet.setDefaultConferenceOptions(defaultOptions);

                JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions.Builder()
                        .setRoom(roomName)
                        .build();
                // Starts the SDK's own conference screen; this list stays on the back stack
                // beneath it.
                JitsiMeetActivity.launch(WebConferenceListActivity.this, options);


            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // pull down to refresh reloads the list
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reruns the whole load, which clears and rebuilds the rows.
                loadConferences();
            }
        });
    }


    /**
     * Requests every conference with an empty parameter map and filters them by class on the
     * device. It turns on both the dialog and the refresh spinner, and both callbacks turn them
     * off.
     */
    public void loadConferences() {
        Log.e("ckassId", App.getInstance().getPrefManager().getUser().getClassesID());
        mDialog.show();
        // Set explicitly, so the spinner also shows on the first load and not only after a pull.
        mSwipeRefreshLayout.setRefreshing(true);
        ApiInterface apiInterface = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> map = new HashMap<>();
        apiInterface.web_confrence_list(map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                // Logs the response object's summary, not its body.
                Log.e("rspo", "" + response);
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    if (response.code() == 200) {
                        String json = response.body().string();
                        Log.e(TAG, "loadConferences " + json);
                        JSONArray arr = new JSONArray(json);
                        // Only the first top-level object's message is shown, even when the array
                        // holds several objects.
                        if (arr.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), arr.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        // A reload replaces the rows. Only conferences for the logged-in user's class
                        // are kept.
                        mList.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            // Each top-level object may carry its own "list" array, and their rows
                            // are merged. An object without "list" gives null here, so the loop
                            // stops through the catch below.
                            JSONArray subarr = arr.optJSONObject(i).optJSONArray("list");
                            for (int j = 0; j < subarr.length(); j++) {
                                JSONObject json1 = subarr.optJSONObject(j);
                                // optString yields an empty string for a missing key, so models
                                // hold empty strings rather than nulls.
                                String id = json1.optString("id");
                                String checkall = json1.optString("checkall");
                                String classId = json1.optString("classId");
                                String sectionId = json1.optString("sectionId");
                                String subject = json1.optString("subject");
                                String chapter = json1.optString("chapter");
                                String url = json1.optString("url");
                                String title = json1.optString("title");
                                String filename = json1.optString("filename");
                                String fileType = json1.optString("fileType");
                                String date = json1.optString("date");
                                // Only the class ID selects rows, compared ignoring case: with a
                                // user class of "5", an entry with classId "5" is kept and one
                                // with "6" is skipped. sectionId and checkall are stored but play
                                // no part in the choice.
                                if (App.getInstance().getPrefManager().getUser().getClassesID().equalsIgnoreCase(classId)) {
                                    WebConferenceModel model = new WebConferenceModel();
                                    model.setId(id);
                                    model.setCheckall(checkall);
                                    model.setClassId(classId);
                                    model.setSectionId(sectionId);
                                    model.setSubject(subject);
                                    model.setChapter(chapter);
                                    model.setTitle(title);
                                    model.setFilename(filename);
                                    model.setFileType(fileType);
                                    model.setDate(date);
                                    model.setUrl(url);
                                    mList.add(model);
                                }

                            }
                        }
                        // Notified once after the whole parse instead of once per row.
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scheduleLayoutAnimation();
                    }
                } catch (Exception e) {
                    // A failure partway through keeps the rows already added, and the adapter
                    // shows them, or the no-data message.
                    e.printStackTrace();
                    // The dialog and spinner were already stopped at the top of onResponse.
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the previous rows stay and nothing is reported to the user.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like back.
        onBackPressed();
        return true;
    }

}
