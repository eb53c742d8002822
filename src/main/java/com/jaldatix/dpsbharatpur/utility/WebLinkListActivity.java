/*
 * A screen that lists web links for the stored user's class and section. onCreate builds the wait
 * dialog and toolbar, init wires the RecyclerView, adapter, touch listener and refresh listener
 * over the shared mList, and then loadWebLinks starts the first fetch. The network callback parses
 * the JSON reply and refills mList. The adapter shows that list and the click handler indexes it,
 * so a tapped position maps to the row shown. A tap opens WebViews with that row's url, and
 * pull-to-refresh runs the fetch again.
 */
package com.jaldatix.dpsbharatpur.utility;

import android.content.Intent;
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

import com.jaldatix.dpsbharatpur.R;
import com.jaldatix.dpsbharatpur.WebViews;
import com.jaldatix.dpsbharatpur.adapter.WebConferenceListAdapter;
import com.jaldatix.dpsbharatpur.model.webconference.WebConferenceModel;
import com.jaldatix.dpsbharatpur.service.ApiClientDynamic;
import com.jaldatix.dpsbharatpur.service.ApiInterface;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WebLinkListActivity extends AppCompatActivity {
    private static final String TAG = WebLinkListActivity.class.getSimpleName();
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tvInfo;
    /**
     * Shown at the start of each fetch and dismissed in both callback branches. It is cancelable,
     * so the user can close it early.
     */
    private IOSDialog mDialog;
    private WebConferenceListAdapter mAdapter;
    /**
     * Shared by the adapter, the click handler and loadWebLinks. It is refilled in place, never
     * reassigned, because the adapter holds this same instance.
     */
    private ArrayList<WebConferenceModel> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elearning_by_category);
        // Must exist before init, which passes it to the adapter.
        mList=new ArrayList<>();
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorWhite))
                .setSpinnerColorRes(R.color.colorWhite)
                .setCancelable(true)
                .build();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because a toolbar was just set as the action bar.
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

        // init() sets the views and adapter that loadWebLinks() uses, so this order is required.
        init();
        loadWebLinks();

    }
    private void init() {
        mSwipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary,
                R.color.colorGreen,
                R.color.colorPrimaryDark);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        tvInfo = findViewById(R.id.tvInfo);
        mAdapter = new WebConferenceListAdapter(this, mList, tvInfo);

        // Tells RecyclerView that changes to its items won't change its own size.
        mRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, mRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position indexes mList, the same list the adapter shows.
                WebConferenceModel model = mList.get(position);
                // Hands the row's link to WebViews under the "url" extra key.
                startActivity(new Intent(WebLinkListActivity.this, WebViews.class).putExtra("url",model.getUrl()));
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // pull down to refresh reloads the list
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadWebLinks();
            }
        });
    }
    /**
     * Sends classId and sectionId from the stored user, so a user must be stored before this runs.
     * Each answer's rows replace those in mList.
     */
    public void loadWebLinks() {
        // Turns on both the dialog and the refresh spinner. Each callback turns both off again.
        mDialog.show();
        mSwipeRefreshLayout.setRefreshing(true);
        // A new Retrofit service is built from ApiClientDynamic on every call.
        ApiInterface apiService = ApiClientDynamic.getClient().create(ApiInterface.class);
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("classId", App.getInstance().getPrefManager().getUser().getClassesID());
        hashMap.put("sectionId", App.getInstance().getPrefManager().getUser().getSectionID());

        Call<ResponseBody> call = apiService.web_url_list(hashMap);
        // enqueue is asynchronous, and Retrofit on Android delivers these callbacks on the main
        // thread, so they can touch views.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                mDialog.dismiss();
                // Logs the ResponseBody object, not its text. The text is read once, below.
                Log.e("WebKLisn", String.valueOf(response.body()));

                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // Only status 200 is handled. Any other code leaves mList and the adapter
                    // unchanged, with no message shown.
                    if (response.code() == 200) {
                        String mResponse = response.body().string();
                        Log.e(TAG, "loadWebLinks " + mResponse);
                        // The reply must be a top-level JSON array. If it is empty,
                        // getJSONObject(0) throws and the catch runs before mList is cleared, so
                        // the old rows stay.
                        JSONArray jsonArray = new JSONArray(mResponse);
                        // A "message" on the first element is shown as a toast, but parsing still
                        // goes on.
                        if (jsonArray.getJSONObject(0).has("message")) {
                            Toast.makeText(getApplicationContext(), jsonArray.getJSONObject(0).getString("message"), Toast.LENGTH_SHORT).show();
                        }

                        mList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element must carry a "list" array. If one lacks it, this is
                            // null and the inner loop throws. Rows added before that stay in mList
                            // and the catch refreshes the adapter.
                            JSONArray jsonArray1 = jsonArray.optJSONObject(i).optJSONArray("list");
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject object = jsonArray1.optJSONObject(j);
                                // optString returns an empty string for a missing key, so absent
                                // fields become "" rather than null.
                                String id = object.optString("id");
                                String checkall = object.optString("checkall");
                                String classId = object.optString("classId");
                                String sectionId = object.optString("sectionId");
                                String subject = object.optString("subject");
                                String chapter = object.optString("chapter");
                                String url = object.optString("url");
                                String title = object.optString("title");
                                String filename = object.optString("filename");
                                String fileType = object.optString("fileType");
                                String date = object.optString("date");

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
                        // Redraws every row, then runs the RecyclerView's layout animation if one
                        // is set.
                        mAdapter.notifyDataSetChanged();
                        mRecyclerView.scheduleLayoutAnimation();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Shows the rows read so far, or the no-data message.
                    mAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a network failure the list and adapter are left as they were, so earlier rows
                // stay visible.
                mDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Treats the toolbar's Up arrow as Back and returns true to mark it handled.
        onBackPressed();
        return true;
    }
}
