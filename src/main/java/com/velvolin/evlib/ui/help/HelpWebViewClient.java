/*
 * Keeps link navigation inside the help WebView: every URL the page tries to open is loaded back
 * into the same view and reported as handled.
 */
package com.velvolin.evlib.ui.help;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
    final MyHelp helpActivity;

    HelpWebViewClient(MyHelp helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
