/*
 * Runs the login screen. It handles phone and password login, a password visibility toggle, links
 * to registration and password recovery, and a clickable privacy and user-agreement text. It also
 * has the same one-key carrier login as GuideActivity, driven by LoginRefreshTask and
 * LoginPhoneCallback. Password login sends the MD5 of the trimmed password as "user_login". On
 * code 0 both login paths save the account in SpUtil, open MainActivity, set RESULT_OK and finish,
 * which lets a GuideActivity that started this screen close as well.
 */
package com.prirenia.yunbo.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

public class LoginActivity extends BaseActivity {

    /**
     * Assigned by LoginActivity_ViewBinding, like the other bound fields below.
     */
    @BindView(R.id.et_login_phone)
    EditText edtPhone;
    @BindView(R.id.et_login_pwd)
    EditText edtPwd;
    @BindView(R.id.visible)
    ImageView ivVisible;
    @BindView(R.id.txt_protocol)
    TextView tvProtocol;
    @BindView(R.id.bt_login1)
    RelativeLayout oneKey;

    /**
     * true means the next tap on the eye icon reveals the password; each tap flips it.
     */
    private boolean changeToVisible = true;

    @Override
    public int initLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();

        // Prefills the stored "user_id", which both login paths take from result.phone rather than
        // from the typed number.
        String account = SpUtil.getString(mContext, "user_id");
        edtPhone.setText(account);

        tvProtocol.setText(getClickableSpan());
        // Without LinkMovementMethod the ClickableSpans in the protocol text would not receive
        // taps.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        // Hides the one-key entry unless "sy_init" is true, the same gate GuideActivity uses.
        if(!SpUtil.getBoolean(mContext,"sy_init")){
            oneKey.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back,R.id.tv_reg,R.id.tv_find,R.id.bt_login,R.id.visible,R.id.bt_login1,})
    public void click(View v){
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.tv_find:
                startActivity(new Intent(mContext,FindPwdActivity.class));
                break;
            case R.id.tv_reg:
                startActivity(new Intent(mContext,RegistActivity.class));
                break;
            case R.id.bt_login:
                // Both values are trimmed before the empty checks, so input made only of spaces
                // counts as empty; the phone is checked first, so only one toast appears.
                String phoneNumber = edtPhone.getText().toString().trim();
                String pwd = edtPwd.getText().toString().trim();
                if (phoneNumber.isEmpty()) {
                    ToastUtil.showShort(mContext, getString(R.string.login_account_hint));
                    return;
                }
                if (pwd.isEmpty()) {
                    ToastUtil.showShort(mContext, getString(R.string.tip_input_pwd));

                    return;
                }
                // Reached only when both fields are non-empty.
                login(phoneNumber, pwd);
                break;
            case R.id.visible:
                // Read before the transformation changes so that the cursor can be put back at the
                // end of the text afterwards.
                String pwd1 = edtPwd.getText().toString().trim();
                // true switches to plain text and marks the icon selected; false switches back to
                // dots.
                if (changeToVisible) {
                    ivVisible.setSelected(true);
                    changeToVisible = false;
                    edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivVisible.setSelected(false);
                    changeToVisible = true;
                    edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                edtPwd.setSelection(pwd1.length());
                break;
            case R.id.bt_login1:
                // With mobile data off, only the dialog in the else branch appears.
                if (AppUtils.getMobileDataState(mContext, null)) {
                    // Wi-Fi blocks the attempt only when "sy_get_phone" is also true.
                    if (AppUtils.wifiOpen(mContext)&&SpUtil.getBoolean(mContext,"sy_get_phone")) {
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
                        // The first prefetch runs 2 seconds later; the loading view stays up until
                        // LoginRefreshTask sees code 1022.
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
        }
    }

    /**
     * Shared with LoginRefreshTask, which removes runnablerefreshStatus from it on code 1022.
     */
    Handler handlerCount = new Handler();
    // Polls the one-key login prefetch until it succeeds or the screen is destroyed
    Runnable runnablerefreshStatus = new LoginRefreshTask(this);

    final void shanyan()
    {
        // Queues one attempt; LoginRefreshTask calls this again on each code other than 1022.
        handlerCount.postDelayed(runnablerefreshStatus, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the queued attempt so polling stops once the screen is destroyed.
        handlerCount.removeCallbacks(runnablerefreshStatus);
    }

    /**
     * Called by LoginPhoneCallback with the number from ShanYanManager, which goes out as "uid"
     * under "flash_submit".
     */
    final void oneKeyLogin(String mobile) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", mobile);
        RequestManager.getInstance(LoginActivity.this).requestAsyn("flash_submit", 2, map, new RequestManager.ReqCallBack<LoginResult>() {
            @Override
            public void onReqSuccess(LoginResult result) {
                ToastUtil.showShort(LoginActivity.this, result.msg);
                hideLoading();
                // Any code other than 0 only hides the loading view, keeping the user on this
                // screen.
                if (result.code == 0) {
                    SpUtil.putString(mContext, "user_phone", mobile);
                    SpUtil.putString(mContext, "user_id", result.phone);
                    // Hashes the password returned by the server; login() hashes the typed one
                    // instead.
                    SpUtil.putString(mContext, "user_account_pwd", Encrypt.getMD5Str(result.pwd));
                    SpUtil.putBoolean(mContext, "incall_visible", result.display.equals("1"));
                    // Posted only on this one-key path; login() does not post "refresh".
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
    /**
     * The server only ever receives the MD5 of the trimmed password, never the plain text.
     */
    private void login(String phone, String pwd) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", phone);
        map.put("pwd", Encrypt.getMD5Str(pwd));
        RequestManager.getInstance(LoginActivity.this).requestAsyn("user_login", 2, map, new RequestManager.ReqCallBack<LoginResult>() {
            @Override
            public void onReqSuccess(LoginResult result) {
                ToastUtil.showShort(LoginActivity.this, result.msg);
                hideLoading();
                // On code 0 the typed phone goes to "user_phone" and the server's phone goes to
                // "user_id".
                if (result.code == 0) {
                    SpUtil.putString(mContext, "user_phone", phone);
                    SpUtil.putString(mContext, "user_id", result.phone);
                    // Stored under the same key and in the same hashed form that oneKeyLogin uses.
                    SpUtil.putString(mContext, "user_account_pwd", Encrypt.getMD5Str(pwd));
                    // Only the exact string "1" enables "incall_visible".
                    SpUtil.putBoolean(mContext, "incall_visible", result.display.equals("1"));
                    startActivity(new Intent(mContext, MainActivity.class));
                    // RESULT_OK reaches GuideActivity's onActivityResult when that screen started
                    // this one with request 1000.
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

    /**
     * Builds a 15-character string with two tappable ranges, each underlined, clickable and tinted
     * with theme_color.
     */
    private SpannableString getClickableSpan() {
        String protocol = "《隐私政策》和《用户许可协议》";
        SpannableString spanStr = new SpannableString(protocol);
        //隐私政策点击事件
        spanStr.setSpan(new UnderlineSpan(), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent1 = new Intent(mContext, WebViewActivity.class);
                // Opens WebViewActivity with a remote page passed in the "url" extra.
                intent1.putExtra("url", "https://portal.example/mobile/article/detail?merid=8&source=app&id=284");
                startActivity(intent1);
            }
        }, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 0,6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //用户协议点击事件
        spanStr.setSpan(new UnderlineSpan(), 8, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent1 = new Intent(mContext, WebViewActivity.class);
                // The agreement is loaded from a bundled asset file, not from the network.
                intent1.putExtra("url", "file:///android_asset/user_protocol.html");
                startActivity(intent1);
            }
        }, 8, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 8,15,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanStr;
    }
}
