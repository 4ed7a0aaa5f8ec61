/* Stand-in for AndPermission (see AndPermission.java). */
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Request {
    private final Activity activity;
    int requestCode;
    String[] permissions;
    private PermissionListener listener;

    Request(Activity activity) {
        this.activity = activity;
    }

    public Request requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public Request permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Request callback(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    /** Answers at once when all are granted, else asks the system through PermissionActivity. */
    public void start() {
        if (AndPermission.hasPermission(activity, permissions)) {
            listener.onSucceed(requestCode, Arrays.asList(permissions));
        } else {
            PermissionActivity.request = this;
            activity.startActivity(new Intent(activity, PermissionActivity.class));
        }
    }

    void onResult() {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (AndPermission.hasPermission(activity, permission) ? granted : denied).add(permission);
        }
        if (denied.isEmpty()) {
            listener.onSucceed(requestCode, granted);
        } else {
            listener.onFailed(requestCode, denied);
        }
    }
}
