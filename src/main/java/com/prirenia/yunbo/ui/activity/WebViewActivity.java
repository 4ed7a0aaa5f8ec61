/*
 * Loading starts only after the progress callback is set, so the bar receives every update from
 * the first page.
 */
package com.prirenia.yunbo.ui.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.prirenia.yunbo.R;
import com.prirenia.yunbo.widget.X5Webview;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/** Shows the page of the "url" extra; the bar follows its loading progress. */
public class WebViewActivity extends BaseActivity {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.webview)
    X5Webview mWebView;

    @Override
    public int initLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        super.initView();
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Progress runs from 0 to 100. The bar hides at 100 and reappears for any lower
                // value, so following a link shows it again.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }
}
