/*
 * Builds a titleless dialog holding only an indeterminate progress bar, which back and outside
 * touches cannot dismiss. The caller shows and dismisses it.
 */
package com.prirenia.yunbo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/** 加载中的圈圈 */
public class LoadingDialog {
    public static Dialog createDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }
}
