/*
 * Shows a web page in a WebView under a title. The address comes from the launching intent's "url"
 * extra and the title from its "title" extra, and the plain WebViewClient keeps link taps inside
 * the view instead of handing them to a browser.
 */
package com.draralor.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.draralor.IdRes;
import com.draralor.LayoutIds;
import com.draralor.ViewIds;
import com.draralor.ui.HugBaseActivity;

/**
 * A web page inside the app (agreement, privacy policy, pages named by pushes) under its title.
 */
public class AppWebViewActivity extends HugBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.web_view_layout);
        ((TextView) findViewById(IdRes.web_view_title)).setText(getIntent().getStringExtra("title"));
        WebView webView = findViewById(ViewIds.webview);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a "url" extra the page stays blank, but the title is still set.
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
