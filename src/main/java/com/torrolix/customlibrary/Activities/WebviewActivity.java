/*
 * Shows the page named by the intent's "url" extra in a WebView. onCreate binds the WebView and
 * the ProgressBar, installs PageClient and turns on JavaScript, automatic image loading and DOM
 * storage before loading. PageClient shares pb with the activity. It shows the bar when a link is
 * followed and hides it when a page finishes. The back key walks the WebView history before
 * leaving.
 */
package com.torrolix.customlibrary.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torrolix.customlibrary.R;

import androidx.appcompat.app.AppCompatActivity;

public final class WebviewActivity extends AppCompatActivity {
    public ProgressBar pb;
    public WebView wv;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_webview);
        View findViewById = findViewById(R.id.wv);
        WebView webView = (WebView) findViewById;
        this.wv = webView;
        View findViewById2 = findViewById(R.id.pb);
        this.pb = (ProgressBar) findViewById2;
        // Installed before loadUrl below, so PageClient already handles link taps and the finish
        // of the first page.
        webView.setWebViewClient(new PageClient());
        WebView webView2 = this.wv;
        WebSettings settings = webView2.getSettings();
        settings.setJavaScriptEnabled(true);
        WebView webView3 = this.wv;
        WebSettings settings2 = webView3.getSettings();
        settings2.setLoadsImagesAutomatically(true);
        WebView webView4 = this.wv;
        WebSettings settings3 = webView4.getSettings();
        settings3.setDomStorageEnabled(true);
        WebView webView5 = this.wv;
        webView5.setScrollBarStyle(0);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // If the intent carries no extras at all, no page is loaded.
        if (extras != null) {
            String str = extras.getString("url", "");
            WebView webView6 = this.wv;
            webView6.loadUrl(str);
        }
    }

    @Override
    public void onBackPressed() {
        WebView webView = this.wv;
        // Back steps through the pages visited inside the WebView first. Only when no earlier page
        // remains does the activity's default back handling run.
        if (webView.canGoBack()) {
            WebView webView2 = this.wv;
            webView2.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /** Keeps navigation inside the WebView and shows the progress bar while a page loads. */
    public final class PageClient extends WebViewClient {

        @Override // android.webkit.WebViewClient
        public boolean shouldOverrideUrlLoading(WebView webView, String str) {
            ProgressBar progressBar = WebviewActivity.this.pb;
            progressBar.setVisibility(View.VISIBLE);
            webView.loadUrl(str);
            // Returning true tells the WebView the navigation is already handled, because loadUrl
            // above has started it. pb then stays visible until onPageFinished hides it.
            return true;
        }

        @Override // android.webkit.WebViewClient
        public void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            ProgressBar progressBar = WebviewActivity.this.pb;
            progressBar.setVisibility(View.GONE);
        }
    }
}
