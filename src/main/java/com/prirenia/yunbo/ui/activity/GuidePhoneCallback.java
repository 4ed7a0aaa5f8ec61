/*
 * Carries the number from ShanYanManager back to GuideActivity through the task's activity
 * reference and starts oneKeyLogin with it.
 */
package com.prirenia.yunbo.ui.activity;

import com.prirenia.yunbo.utils.ShanYanManager;

class GuidePhoneCallback implements ShanYanManager.OnGetPhoneSuccess {
    final GuideRefreshTask task;

    GuidePhoneCallback(GuideRefreshTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String mobile) {
        task.activity.oneKeyLogin(mobile);
    }

    @Override
    public void onFail(String msg) {
        // An empty message is ignored; a non-empty one is passed to oneKeyLogin as the uid.
        if (!msg.isEmpty()) {
            task.activity.oneKeyLogin(msg);
        }
    }
}
