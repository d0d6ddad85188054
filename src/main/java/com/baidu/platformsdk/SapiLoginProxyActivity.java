/*
 * Opens a web page for a result and sets RESULT_OK as soon as any page in its WebView finishes
 * loading, so the caller sees OK on return only if loading got that far.
 */
package com.baidu.platformsdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The page of a login action that the sign-in service asks for. Its result is OK once the action's
 * page has loaded, so leaving it then lets the login go on.
 */
public class SapiLoginProxyActivity extends WebActivity {

    public static void startForResult(Activity activity, String title, String url,
                                      int requestCode) {
        activity.startActivityForResult(
                intentFor(activity, SapiLoginProxyActivity.class, title, url), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, which creates webView; this client replaces the parent's
        // plain one and still keeps navigation inside the WebView.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                setResult(RESULT_OK);
            }
        });
    }
}
