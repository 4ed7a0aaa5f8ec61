/*
 * Runs the first-run guide screen, which offers one-key carrier login, password login and
 * registration. A tap on any button records "has_guide". The one-key path checks the network, then
 * shanyan() posts GuideRefreshTask on handlerCount every 2 seconds until the prefetch returns code
 * 1022. GuidePhoneCallback then feeds the obtained mobile into oneKeyLogin. A successful server
 * reply saves the account in SpUtil, opens MainActivity and finishes. LoginActivity or
 * RegistActivity returning RESULT_OK for request 1000 also closes this screen.
 */
package com.prirenia.yunbo.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirenia.yunbo.R;
import com.prirenia.yunbo.bean.LoginResult;
import com.prirenia.yunbo.net.RequestManager;
import com.prirenia.yunbo.utils.AppUtils;
import com.prirenia.yunbo.utils.Encrypt;
import com.prirenia.yunbo.utils.SpUtil;
import com.prirenia.yunbo.utils.ToastUtil;
import com.prirenia.yunbo.widget.CustomNormalDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class GuideActivity extends BaseActivity {
    /**
     * Assigned by GuideActivity_ViewBinding and set back to null by its unbind().
     */
    @BindView(R.id.bt_one_key)
    TextView oneKey;

    @Override
    public int initLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void init() {
        super.init();
        // With "sy_init" false the one-key button is gone, so the prefetch loop can only start
        // when that flag is true.
        if(!SpUtil.getBoolean(mContext,"sy_init")){
            oneKey.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.bt_one_key, R.id.bt_login, R.id.regist})
    public void click(View view) {
        // Written before the switch, so every one of the three buttons marks the guide as seen,
        // even when the chosen path later fails.
        SpUtil.putBoolean(mContext, "has_guide", true);

        switch (view.getId()) {
            case R.id.bt_one_key:
                // With mobile data off, the else branch shows a dialog and no prefetch is started.
                if (AppUtils.getMobileDataState(mContext, null)) {
                    // Wi-Fi blocks the attempt only when "sy_get_phone" is also true; with Wi-Fi
                    // on and that flag false the prefetch still runs.
                    if (AppUtils.wifiOpen(mContext)&&SpUtil.getBoolean(mContext,"sy_get_phone")) {
                        // Both dialog callbacks only dismiss, so the user has to tap the button
                        // again after changing the network.
                        CustomNormalDialog dialog = new CustomNormalDialog(mContext, "认证失败，请关闭WIFI并打开3G/4G/5G网络下才可认证成功", "", "确定",true);
                        dialog.inite();
                        dialog.setClicklistener(new CustomNormalDialog.ClickListenerInterface() {
                            @Override
                            public void doLeft() {
                                dialog.dismiss();
                            }

                            @Override
                            public void doRight() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        showLoading();
                        // The first attempt runs 2 seconds after the tap, not immediately.
                        shanyan();
                    }
                } else {
                    CustomNormalDialog dialog = new CustomNormalDialog(mContext, "认证失败，请打开3G/4G/5G网络下才可认证成功", "", "确定",true);
                    dialog.inite();
                    dialog.setClicklistener(new CustomNormalDialog.ClickListenerInterface() {
                        @Override
                        public void doLeft() {
                            dialog.dismiss();
                        }

                        @Override
                        public void doRight() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
                break;
            case R.id.bt_login:
                // Request code 1000 is matched in onActivityResult, so a successful child screen
                // also finishes this one.
                startActivityForResult(new Intent(mContext, LoginActivity.class), 1000);
                break;
            case R.id.regist:
                startActivityForResult(new Intent(mContext, RegistActivity.class), 1000);
                break;
        }
    }

    /**
     * Shared with GuideRefreshTask, which cancels runnablerefreshStatus through it once the
     * prefetch reports code 1022.
     */
    Handler handlerCount = new Handler();
    // Polls the one-key login prefetch until it succeeds or the screen is destroyed
    Runnable runnablerefreshStatus = new GuideRefreshTask(this);

    final void shanyan()
    {
        // Each call queues one run, and GuideRefreshTask calls back here on every other code,
        // giving a 2-second polling loop with no attempt limit.
        handlerCount.postDelayed(runnablerefreshStatus, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued attempt so the loop stops posting runs after the screen is gone.
        handlerCount.removeCallbacks(runnablerefreshStatus);
    }

    /**
     * Sends mobile as "uid"; the phone field of the reply, not mobile, is what gets stored as
     * "user_id".
     */
    final void oneKeyLogin(String mobile) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", mobile);
        RequestManager.getInstance(GuideActivity.this).requestAsyn("flash_submit", 2, map, new RequestManager.ReqCallBack<LoginResult>() {
            @Override
            public void onReqSuccess(LoginResult result) {
                // The server message is shown for every reply, before the code is checked.
                ToastUtil.showShort(GuideActivity.this, result.msg);
                hideLoading();
                // Only code 0 saves the account; any other code leaves this screen open with the
                // loading view hidden.
                if (result.code == 0) {
                    SpUtil.putString(mContext, "user_phone", mobile);
                    SpUtil.putString(mContext, "user_id", result.phone);
                    // Stores the MD5 of the password returned by the server, the same form
                    // LoginActivity.login stores for a typed password.
                    SpUtil.putString(mContext, "user_account_pwd", Encrypt.getMD5Str(result.pwd));
                    // Only the exact string "1" turns "incall_visible" on.
                    SpUtil.putBoolean(mContext, "incall_visible", result.display.equals("1"));
                    EventBus.getDefault().post("refresh");
                    startActivity(new Intent(mContext, MainActivity.class));
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both child screens use request code 1000, so either one returning RESULT_OK finishes the
        // guide.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                finish();
            }
        }
    }
}
