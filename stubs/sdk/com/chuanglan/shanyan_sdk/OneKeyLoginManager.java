/*
 * Stand-in for the one-key sign-in SDK (not served by any registry). It does not reach the
 * carrier: its answers come from the device's state, the SIM card, mobile data and the SIM's
 * line number. Codes: 1022 ready, 1023 not ready, 1000 number given, 1011 no number.
 */
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private TelephonyManager telephony;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** Ready (1022) when a SIM card is ready. */
    public void init(Context context, ResultListener listener) {
        telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        boolean ready = telephony.getSimState() == TelephonyManager.SIM_STATE_READY;
        listener.onResult(ready ? 1022 : 1023, ready ? "初始化成功" : "SIM卡不可用");
    }

    /** Prefetch: ready (1022) when a SIM card is ready and mobile data is on. */
    public void getPhoneInfo(ResultListener listener) {
        boolean ready = telephony.getSimState() == TelephonyManager.SIM_STATE_READY && telephony.isDataEnabled();
        listener.onResult(ready ? 1022 : 1023, ready ? "预取号成功" : "请打开移动数据");
    }

    /** The user's authorisation: 1000 with the SIM's line number, 1011 when it has none. */
    public void openLoginAuth(ResultListener listener) {
        String number = telephony.getLine1Number();
        listener.onResult(TextUtils.isEmpty(number) ? 1011 : 1000, number == null ? "" : number);
    }

    public interface ResultListener {
        void onResult(int code, String result);
    }
}
