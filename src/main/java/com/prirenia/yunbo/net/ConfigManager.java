/*
 * Each public method posts an empty form to one server action. On success it saves the raw reply
 * body under a fixed preference key. A failure is only logged, so the last saved value stays.
 */
package com.prirenia.yunbo.net;

import android.content.Context;

import com.prirenia.yunbo.utils.LogUtil;
import com.prirenia.yunbo.utils.SpUtil;

import java.util.HashMap;

/**
 * Asks the server for the app's settings and keeps each answer (its JSON) under its own key.
 */
public class ConfigManager {
    private final Context mContext;

    private ConfigManager(Context context) {
        mContext = context;
    }

    /**
     * Returns a fresh instance on each call, and the instances share no state beyond the context.
     */
    public static ConfigManager getInstance(Context context) {
        return new ConfigManager(context);
    }

    /** 客户配置 */
    public void getConfig() {
        request("get_config", "config");
    }

    /** 客户推广地址 */
    public void getAdConfig() {
        request("get_ad_config", "ad_config");
    }

    /** 版本 */
    public void getUpdate() {
        request("get_update", "update");
    }

    private void request(String action, String key) {
        // Because the callback type is String, RequestManager passes the body through untouched,
        // so the stored value is exactly the server's JSON text.
        RequestManager.getInstance(mContext).requestAsyn(action, 2, new HashMap<>(), new RequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                SpUtil.putString(mContext, key, result);
            }

            @Override
            public void onReqFailed(String errorMsg) {
                LogUtil.i("ConfigManager", action + "：" + errorMsg);
            }
        });
    }
}
