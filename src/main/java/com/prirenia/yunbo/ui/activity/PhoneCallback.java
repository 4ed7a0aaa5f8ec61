/*
 * Passes the number from ShanYanManager to the activity's oneKeyLogin; on failure, a non-empty
 * fallback number is still logged in, while an empty one does nothing.
 */
package com.prirenia.yunbo.ui.activity;

import com.prirenia.yunbo.utils.ShanYanManager;

class PhoneCallback implements ShanYanManager.OnGetPhoneSuccess {
    final PhoneRefreshTask task;

    PhoneCallback(PhoneRefreshTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(String real_phone) {
        task.activity.oneKeyLogin(real_phone);
    }

    @Override
    public void onFail(String phone) {
        if (!phone.isEmpty()) {
            task.activity.oneKeyLogin(phone);
        }
    }
}
