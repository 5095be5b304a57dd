/*
 * Shows a web page whose address comes in the "clothLink" extra, inside a WebView that keeps
 * in-page navigation to itself. The toolbar back button and the back key both step back through
 * the page history and close the screen once there is nothing left to go back to. onDestroy clears
 * the WebView, detaches it and destroys it before the activity goes.
 */
package com.brivilio.tozmartsdk_s6;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.brivilio.tozmartsdk_s6.utils.StatusBarUtils;

import java.util.concurrent.TimeUnit;

public class ClothingDetailActivity extends BaseActivity {
    private WebView webViewDetail;

    private RelativeLayout toolbarBack;

    /**
     * Empty string when the extra is absent from a present bundle; stays null when the intent has
     * no extras at all.
     */
    private String clothLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clothing_detail);
        StatusBarUtils.setStatusBarLightMode(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            clothLink = bundle.getString("clothLink", "");
        }

        toolbarBack = findViewById(R.id.public_toolbar_back);
        webViewDetail =  findViewById(R.id.web_view_detail);
        // Listeners and settings are in place before loadUrl, so the first page is already loaded
        // with them.
        setClickEvent();
        initWebView(webViewDetail);
        webViewDetail.loadUrl(clothLink);
    }

    private void initWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        // Remote inspection of the page is switched on only when the app is built debuggable.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Loading the address in the same view and returning true keeps each link inside this
        // WebView; every address is also logged.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webResourceRequest) {
                Log.e("WebViewClient",webResourceRequest.getUrl().toString());
                view.loadUrl(webResourceRequest.getUrl().toString());
                return true;
            }
        });
    }

    private void setClickEvent() {
        addDisposable(RxView.clicks(toolbarBack)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> webBack()));
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the first back event is handled, and returning true consumes it so the default back
        // handling, which would finish at once, does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            webBack();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * With history, e.g. after following one link, the first back returns to the first page; the
     * next back finishes the activity.
     */
    private void webBack() {
        if (webViewDetail.canGoBack()) {
            webViewDetail.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (webViewDetail != null) {
            // The view is blanked and its history cleared, then removed from its parent before
            // destroy. The field is nulled so a second call skips this block.
            webViewDetail.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webViewDetail.clearHistory();
            ((ViewGroup) webViewDetail.getParent()).removeView(webViewDetail);
            webViewDetail.destroy();
            webViewDetail = null;
        }
        super.onDestroy();
    }
}
