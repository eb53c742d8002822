/*
 * Opens a web conference URL outside the app. It reads a WebConferenceModel from the launching
 * intent, opens the model's URL in a Custom Tab, and then finishes itself at once. The WebView is
 * set up with JavaScript, zoom and a logging client, but no page is loaded into it here, so its
 * client callbacks only run if something loads a URL into it.
 */
package com.jaldatix.dpsbharatpur;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;

import com.jaldatix.dpsbharatpur.model.ExamModel;
import com.jaldatix.dpsbharatpur.model.webconference.WebConferenceModel;
import com.gmail.samehadar.iosdialog.IOSDialog;

import java.util.ArrayList;

public class WebConferenceWebviewActivity extends AppCompatActivity {

    private static final String TAG = WebConferenceWebviewActivity.class.getSimpleName();
    private IOSDialog mDialog;
    private WebView mWebView;
    /**
     * Set from the intent in onCreate; init dereferences it, so callers must supply the extra.
     */
    private WebConferenceModel model;
    private ArrayList<ExamModel> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_webview);
        // The extra must be stored under exactly this key and must be a serialized
        // WebConferenceModel, or the cast fails.
        model = (WebConferenceModel) getIntent().getSerializableExtra("com.carimov.app.utility.OBJECT");
        mDialog = new IOSDialog.Builder(this)
                .setMessageContent(getResources().getString(R.string.please_wait))
                .setMessageColor(getResources().getColor(R.color.colorPrimary))
                .setSpinnerColorRes(R.color.colorPrimary)
                .setCancelable(true)
                .build();
        // Looked up before init(), which configures it.
        mWebView = findViewById(R.id.mWebView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        init();


    }

    private void init() {
        // Shown and then dismissed within this same method, once the tab has been launched.
        mDialog.show();

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript and pop-up windows are allowed for whatever page this WebView loads.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // With wide viewport and overview mode on, an initial scale of 1 makes pages start zoomed
        // out to fit their full width.
        mWebView.setInitialScale(1);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new myWebClient());
        // the conference is opened in a custom tab and this activity closes
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                .build();
        // Uri.parse accepts any string, so an unusual URL only fails when the tab opens it.
        customTabsIntent.launchUrl(this, Uri.parse(model.getUrl()));

        Log.e(TAG, model.getUrl());
        // Finishing right after launching the tab means pressing back from the tab returns to the
        // previous screen, not to this empty activity. The wait dialog closes with it.
        mDialog.dismiss();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Logs the WebView's page events and closes the wait dialog when a page finishes.
     */
    public class myWebClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            Log.e(TAG, "ERORORRR" + error.toString());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e(TAG, "onPageStarted " + url);
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e(TAG, "shouldOverrideUrlLoading " + url);

            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            Log.e(TAG, url);

            super.onPageFinished(view, url);


            // The wait dialog is dismissed once a page in the WebView finishes loading.
            mDialog.dismiss();
        }

    }
}
