/*
 * Makes one prefetch attempt per run through OneKeyLoginManager. On code 1022 it hides the loading
 * view, cancels the queued repeat and asks ShanYanManager for the mobile through
 * GuidePhoneCallback. Any other code re-enters shanyan() to try again 2 seconds later.
 */
package com.prirenia.yunbo.ui.activity;

import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.prirenia.yunbo.utils.ShanYanManager;

class GuideRefreshTask implements Runnable {
    final GuideActivity activity;

    GuideRefreshTask(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OneKeyLoginManager.getInstance().getPhoneInfo((code, result) -> {
            Log.e("VVV", "预取号： code==" + code + "   result==" + result);
            if (code == 1022) {
                activity.hideLoading();
                activity.handlerCount.removeCallbacks(activity.runnablerefreshStatus);
                ShanYanManager.getInstance(activity.mContext).getMobile(new GuidePhoneCallback(this));
            } else {
                activity.shanyan();
            }
        });
    }
}
