/*
 * A WebView on the X5 engine with JavaScript turned on, which loads every link a page follows in
 * this same view.
 */
package com.prirenia.yunbo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/** 腾讯 X5 内核的 WebView，页面内的链接在本控件中打开 */
public class X5Webview extends WebView {
    public X5Webview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Returning true tells the engine the navigation was handled here, so no other app
                // is asked to open it.
                return true;
            }
        });
    }
}
