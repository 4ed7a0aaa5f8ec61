/*
 * Opens the one-key login SDK's authorization page and passes its result on through a two-method
 * callback. getInstance builds a new object on every call. The Context it holds is used only when
 * authorization fails, to read the user_phone value through SpUtil.
 */
package com.prirenia.yunbo.utils;

import android.content.Context;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;

/**
 * 一键登录取号。用户在 SDK 的授权页同意后，拿到本机号码。
 */
public class ShanYanManager {
    private final Context mContext;

    private ShanYanManager(Context context) {
        mContext = context;
    }

    public static ShanYanManager getInstance(Context context) {
        return new ShanYanManager(context);
    }

    /**
     * 授权成功（1000）时 onSuccess 给出本机号码；失败时 onFail 给出上次登录的号码，没有则为空。
     */
    public void getMobile(OnGetPhoneSuccess listener) {
        OneKeyLoginManager.getInstance().openLoginAuth((code, result) -> {
            // Any result code other than 1000 takes the failure path.
            if (code == 1000) {
                listener.onSuccess(result);
            } else {
                listener.onFail(SpUtil.getString(mContext, "user_phone"));
            }
        });
    }

    public interface OnGetPhoneSuccess {
        void onSuccess(String phone);

        void onFail(String phone);
    }
}
