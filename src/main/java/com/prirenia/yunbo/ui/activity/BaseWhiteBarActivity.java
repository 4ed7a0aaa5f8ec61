package com.prirenia.yunbo.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/** An activity with a white status bar and dark status icons. */
public abstract class BaseWhiteBarActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(Color.WHITE);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
