/*
 * A preset two-button dialog showing the agreement text, which cannot be dismissed with back or an
 * outside touch.
 */
package com.prirenia.yunbo.widget;

import android.content.Context;

import com.prirenia.yunbo.R;

/**
 * 首次启动的用户授权对话框：左边“不同意”，右边“同意”。
 */
public class AuthTipDialog extends CustomNormalDialog {
    public AuthTipDialog(Context context) {
        super(context, context.getString(R.string.auth_tip), "不同意", "同意", false);
        setCancelable(false);
    }

    public void init() {
        inite();
    }
}
