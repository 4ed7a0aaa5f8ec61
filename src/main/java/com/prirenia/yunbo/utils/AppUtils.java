/*
 * Two quick checks of the device's connectivity switches: whether mobile data is enabled and
 * whether Wi-Fi is turned on. Neither method checks that a connection actually works.
 */
package com.prirenia.yunbo.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class AppUtils {
    /** 移动数据是否打开（arg 保留不用，传 null） */
    public static boolean getMobileDataState(Context context, Object[] arg) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.isDataEnabled();
    }

    /** WIFI是否打开 */
    public static boolean wifiOpen(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm.isWifiEnabled();
    }
}
