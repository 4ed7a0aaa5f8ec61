/*
 * Launch screen that shows a full-screen layout, fires three configuration requests through
 * ConfigManager and then decides where to go. A stored "auth_flag" preference gates the flow:
 * until the user agrees in AuthTipDialog, only the agreement dialog is shown. Once the flag is
 * set, skipToMain waits one second and opens MainActivity or GuideActivity depending on
 * "has_guide", while initPhone prefetches one-key-login phone info at the same time. The back key
 * is swallowed, so the screen is left only through that navigation.
 */
package com.prirenia.yunbo.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.prirenia.yunbo.R;
import com.prirenia.yunbo.net.ConfigManager;
import com.prirenia.yunbo.utils.SpUtil;
import com.prirenia.yunbo.utils.YXTimeUtil;
import com.prirenia.yunbo.widget.AuthTipDialog;
import com.prirenia.yunbo.widget.CustomNormalDialog;

import java.util.Date;
import java.util.List;

public class SplashActivity extends Activity {
    /**
     * Request code passed to AndPermission; checkPermission starts the permission flow only for
     * this value.
     */
    public static final int READ_WRITE_CONTACTS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the framework throws
        // once the window already has content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        //配置信息
        initConfig();

        if(SpUtil.getBoolean(this,"auth_flag")){
            initPermission();

        }else {
            showAuthDialog();
        }

    }

    /**
     * The three ConfigManager calls fire on every launch, before and regardless of the agreement
     * check, and nothing here waits for their results.
     */
    private void initConfig() {
        //客户配置
        ConfigManager.getInstance(this).getConfig();
        //客户推广地址
        ConfigManager.getInstance(this).getAdConfig();
        //版本
        ConfigManager.getInstance(this).getUpdate();

    }

    /**
     * Requests no permission: it starts the delayed navigation and the phone-info prefetch side by
     * side, so navigation does not wait for the prefetch.
     */
    private void initPermission() {
        skipToMain();
        initPhone();
    }

    private void initPhone() {
        OneKeyLoginManager.getInstance().getPhoneInfo((code, result) -> {
            // Any code other than 1022 stores true for "sy_get_phone". Then, if YXTimeUtil reports
            // the saved "one_key_login_time" as over its limit relative to now, the
            // "one_key_login" flag is cleared.
            SpUtil.putBoolean(this,"sy_get_phone",code != 1022);
            //判断一键登录是否超时
            long time = SpUtil.getLong(this, "one_key_login_time");
            if(YXTimeUtil.isOverTime(new Date().getTime(),time)){//超时
                SpUtil.putBoolean(this,"one_key_login",false);
            }

            Log.e("VVV","预取号： code=="+code+"   result=="+result);
        });
    }

    public void skipToMain() {
        // The Handler binds to the calling thread's looper, so the runnable runs on that thread
        // 1000 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                boolean has_guide = SpUtil.getBoolean(SplashActivity.this, "has_guide");

                // auth_flag is read when the delay ends, not when the runnable is posted. finish()
                // after either start keeps the splash out of the back stack.
                if (SpUtil.getBoolean(SplashActivity.this,"auth_flag")) {
                    if (has_guide){
                        startActivity(new Intent(SplashActivity.this, MainActivity.class));
                        finish();
                    }else {
                        startActivity(new Intent(SplashActivity.this, GuideActivity.class));
                        finish();
                    }
                }else {
                    showAuthDialog();
                }

            }

        }, 1000);
    }

    private void showAuthDialog() {
        AuthTipDialog authTipDialog = new AuthTipDialog(SplashActivity.this);
        authTipDialog.init();
        authTipDialog.setClicklistener(new AuthTipDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                tipDialog(SplashActivity.this, "您需要同意后，才能继续使用云信电话的服务。", "", "确定",true);
            }

            @Override
            public void doRight() {
                authTipDialog.dismiss();
                // The flag must be saved before initPermission, because skipToMain's delayed
                // runnable re-reads it and would otherwise reopen this dialog.
                SpUtil.putBoolean(SplashActivity.this,"auth_flag",true);
                initPermission();
            }
        });
        authTipDialog.show();
    }

    public void tipDialog(Context context, String msg, String lefttext, String righttext,boolean onlyright) {
        CustomNormalDialog tipDialog = new CustomNormalDialog(context,msg,lefttext,righttext,onlyright);
        tipDialog.inite();
        tipDialog.setClicklistener(new CustomNormalDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                tipDialog.dismiss();
            }

            @Override
            public void doRight() {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    public void checkPermission(int requestCode) {
        if (requestCode == READ_WRITE_CONTACTS) {
            // All four permissions must already be held for the direct path; otherwise the whole
            // set is requested and the result arrives in permissionListener.
            boolean hasPermission = AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CONTACTS);
            if (!hasPermission) {
                // 申请授权。
                AndPermission.with(this)
                        .requestCode(READ_WRITE_CONTACTS)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_CONTACTS,
                                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CONTACTS)
                        .callback(permissionListener)
                        .start();
            } else {
                // 已有权限
                skipToMain();
                initPhone();
            }
        }
    }

    PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            skipToMain();
            initPhone();
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // On denial navigation still proceeds, but the phone-info prefetch is skipped and a
            // toast reports the failure.
            skipToMain();
            Toast.makeText(SplashActivity.this, "获取通讯录权限失败",
                    Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so the splash cannot be closed with it; every other
        // key gets default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
