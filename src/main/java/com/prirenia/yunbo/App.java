package com.prirenia.yunbo;

import android.app.Application;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.prirenia.yunbo.utils.SpUtil;

/** Starts the one-key sign-in SDK; "sy_init" records whether it is ready (code 1022). */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        OneKeyLoginManager.getInstance().init(this, (code, result) -> SpUtil.putBoolean(this, "sy_init", code == 1022));
    }
}
