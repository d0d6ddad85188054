/*
 * Shows a single URL in a full-screen WebView under the given title. open starts it, and intentFor
 * builds the Intent so that subclasses reuse the same title and URL extras.
 */
package com.baidu.platformsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows a web page under its title.
 */
public class WebActivity extends Activity {

    static final String EXTRA_TITLE = "title";

    static final String EXTRA_URL = "url";

    /**
     * Created in onCreate, so subclasses may use it only after super.onCreate returns.
     */
    protected WebView webView;

    public static void open(Context context, String title, String url) {
        context.startActivity(intentFor(context, WebActivity.class, title, url));
    }

    /**
     * Package-private so that subclasses in this package can start their own class with the same
     * extras.
     */
    static Intent intentFor(Context context, Class<?> page, String title, String url) {
        return new Intent(context, page).putExtra(EXTRA_TITLE, title).putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
