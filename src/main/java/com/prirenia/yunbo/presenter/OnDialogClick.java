/*
 * A callback with a single no-argument method for a dialog's confirm action.
 */
package com.prirenia.yunbo.presenter;

public interface OnDialogClick {
    void onOkClick();
}
