/*
 * Registration screen with two paths: a form of phone, SMS code and password, and a one-key login
 * that reads the device number through the one-key login SDK. The form path validates input and
 * posts reg_submit; on success it calls user_login with the same password and stores user id,
 * phone and an MD5 password in SpUtil before opening MainActivity. The one-key path posts
 * PhoneRefreshTask on handlerCount every 2 seconds until prefetching returns 1022. PhoneCallback
 * then hands the number to oneKeyLogin, which posts flash_submit and stores the same session keys;
 * onDestroy stops both the countdown and any pending prefetch.
 */
package com.prirenia.yunbo.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.prirenia.yunbo.bean.UserInfo;
import com.prirenia.yunbo.net.RequestManager;
import com.prirenia.yunbo.utils.AppUtils;
import com.prirenia.yunbo.utils.Encrypt;
import com.prirenia.yunbo.utils.SpUtil;
import com.prirenia.yunbo.utils.StringUtils;
import com.prirenia.yunbo.utils.ToastUtil;
import com.prirenia.yunbo.widget.CustomNormalDialog;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * The view fields are filled by RegistActivity_ViewBinding, and click() is the single handler for
 * every bound button; it picks the action by view id.
 */
public class RegistActivity extends BaseActivity {
    @BindView(R.id.et_login_phone)
    EditText edtPhone;
    @BindView(R.id.et_pwd)
    EditText edtPwd;
    @BindView(R.id.et_code)
    EditText edtCode;
    @BindView(R.id.visible)
    ImageView ivVisible;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.txt_protocol)
    TextView tvProtocol;
    @BindView(R.id.bt_login1)
    RelativeLayout oneKey;
    /**
     * True while the password is masked; each tap on the eye icon flips it, along with the icon's
     * selected state and the transformation method.
     */
    private boolean changeToVisible = true;


    /**
     * Null until a code request first succeeds; it is reassigned on each successful request, and
     * onDestroy cancels whichever timer is current.
     */
    private MyCountDownTimer mMyCountDownTimer;

    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, getString(R.string.settings),"");
        tvProtocol.setText(getClickableSpan());
        // ClickableSpan regions only react to taps when the TextView uses LinkMovementMethod.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());

        // The one-key button is hidden when the stored sy_init flag reads false, so those users
        // see only the form.
        if (!SpUtil.getBoolean(mContext,"sy_init")){
            oneKey.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.back, R.id.bt_login, R.id.code, R.id.bt_login1,R.id.visible})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.visible:
                String pwd = edtPwd.getText().toString().trim();
                // When the password is masked, reveal the text and mark the icon selected;
                // otherwise mask it again and clear the selection.
                if (changeToVisible) {
                    ivVisible.setSelected(true);
                    changeToVisible = false;
                    edtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivVisible.setSelected(false);
                    changeToVisible = true;
                    edtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor at the trimmed length, which never exceeds the field's text
                // length, so the index stays valid; any trailing spaces end up after the cursor.
                edtPwd.setSelection(pwd.length());
                break;
            case R.id.code:
                String phone = edtPhone.getText().toString().trim();
                // The checks run in order, empty first and then format, and only a value that
                // passes both reaches getCode; each failure shows one toast and stops there.
                if (phone.isEmpty()) {
                    ToastUtil.showShort(mContext, getString(R.string.login_account_hint));
                } else if (!StringUtils.isPhoneNumber(phone)) {
                    ToastUtil.showShort(mContext, getString(R.string.number_type_error));
                } else {
                    getCode(phone);
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.bt_login:
                String phone1 = edtPhone.getText().toString().trim();
                String vcode = edtCode.getText().toString().trim();
                String pwd1 = edtPwd.getText().toString().trim();
                // Validation order is phone empty, phone format, code empty, password empty; the
                // first failure shows a toast and nothing is sent, and only trimmed values go to
                // regist.
                if (phone1.isEmpty()) {
                    ToastUtil.showShort(mContext, getString(R.string.login_account_hint));
                } else if (!StringUtils.isPhoneNumber(phone1)) {
                    ToastUtil.showShort(mContext, getString(R.string.number_type_error));
                } else if (vcode.isEmpty()) {
                    ToastUtil.showShort(mContext, getString(R.string.input_code));
                } else if (pwd1.isEmpty()) {
                    ToastUtil.showShort(mContext, getString(R.string.tip_input_pwd));
                } else {
                    regist(phone1,pwd1, vcode);
                }
                break;

            case R.id.bt_login1:
                // One-key login needs mobile data on. If Wi-Fi is also on and the sy_get_phone
                // flag is set, a dialog asks the user to turn Wi-Fi off, and the method returns
                // before any loading is shown.
                if (AppUtils.getMobileDataState(mContext, null)){
                    if (AppUtils.wifiOpen(mContext)){
                        if (SpUtil.getBoolean(mContext,"sy_get_phone")){
                            final CustomNormalDialog dialog1 = new CustomNormalDialog(mContext, "认证失败，请关闭WIFI并打开3G/4G/5G网络下才可认证成功", "", "确定", true);
                            dialog1.inite();
                            dialog1.setClicklistener(new CustomNormalDialog.ClickListenerInterface() {
                                @Override
                                public void doLeft() {
                                    dialog1.dismiss();
                                }

                                @Override
                                public void doRight() {
                                    dialog1.dismiss();
                                }
                            });
                            dialog1.show();
                            return;
                        }
                    }
                    // Loading stays visible through the 2-second retries; PhoneRefreshTask hides
                    // it once prefetching returns 1022.
                    showLoading();
                    shanyan();
                } else {
                    // With mobile data off, only an explanatory dialog appears, and both of its
                    // buttons just dismiss it.
                    final CustomNormalDialog dialog1 = new CustomNormalDialog(mContext, "认证失败，请打开3G/4G/5G网络下才可认证成功", "", "确定", true);
                    dialog1.inite();
                    dialog1.setClicklistener(new CustomNormalDialog.ClickListenerInterface() {
                        @Override
                        public void doLeft() {
                            dialog1.dismiss();
                        }

                        @Override
                        public void doRight() {
                            dialog1.dismiss();
                        }
                    });
                    dialog1.show();
                }
                break;

        }
    }


    /**
     * 2秒后预取号，未收到返回码【1022】时会再次调用本方法
     */
    final void shanyan() {
        // Each call queues one run of PhoneRefreshTask. Because a non-1022 result calls this
        // again, the calls form a retry every 2000 ms until 1022 arrives or the callback is
        // removed.
        handlerCount.postDelayed(runnablerefreshStatus, 2000);
    }

    /**
     * Created along with the activity on the thread that constructs it, so queued runs of the
     * prefetch task execute on that thread's looper.
     */
    Handler handlerCount = new Handler();
    /**
     * A single shared instance, so removeCallbacks in PhoneRefreshTask and onDestroy cancels
     * exactly the runnable that shanyan posts.
     */
    Runnable runnablerefreshStatus = new PhoneRefreshTask(this);


    /**
     * Called by PhoneCallback with the number the SDK resolved, or with the non-empty fallback
     * from onFail; the number is sent as uid to flash_submit.
     */
    final void oneKeyLogin(final String mobile) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", mobile);
        RequestManager.getInstance(this).requestAsyn("flash_submit", 2, map, new RequestManager.ReqCallBack<LoginResult>() {

            @Override
            public void onReqSuccess(LoginResult result) {
                // The server message is shown as a toast for every response, whatever its code;
                // only code 0 stores the session.
                ToastUtil.showShort(RegistActivity.this,result.msg);
                hideLoading();
                if (result.code == 0) {
                    // The stored password is the MD5 of the pwd the server returns, the same form
                    // login() stores and RequestCancelActivity later sends back; incall_visible is
                    // true only when display is exactly "1".
                    SpUtil.putString(mContext,"user_phone",mobile);
                    SpUtil.putString(mContext, "user_id", result.phone);
                    SpUtil.putString(mContext, "user_account_pwd", Encrypt.getMD5Str(result.pwd));
                    SpUtil.putBoolean(mContext, "incall_visible", result.display.equals("1"));
                    // Posts the string "refresh" on the default EventBus so subscribers can
                    // reload; the form path in login() does not post it.
                    EventBus.getDefault().post("refresh");
                    startActivity(new Intent(mContext,MainActivity.class));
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
     * Requests an SMS code through reg_code for a phone number that click() has already validated.
     */
    private void getCode(String phone) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        RequestManager.getInstance(this).requestAsyn("reg_code", 2, map, new RequestManager.ReqCallBack<UserInfo>() {

            @Override
            public void onReqSuccess(UserInfo userInfo) {
                hideLoading();
                ToastUtil.showShort(mContext, userInfo.msg);
                // On code 0 a countdown starts on the code TextView with 60000 and 1000 as
                // arguments; any other code only shows the server message.
                if (userInfo.code == 0) {
                    //成功后开始倒计时
                    mMyCountDownTimer = new MyCountDownTimer(code, 60000, 1000);
                    mMyCountDownTimer.start();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();
            }
        });
    }


    /**
     * Sends the password encoded by Encrypt.rc4toHex, together with an empty invite. On code 0 the
     * loading indicator stays up and login() is called right away with the plain password, which
     * login() hashes itself.
     */
    private void regist(final String phone,String pwd, String vcode) {
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("invite", "");
        map.put("vcode", vcode);
        map.put("pwd", Encrypt.rc4toHex(pwd,"YOUR_RC4_KEY"));

        RequestManager.getInstance(this).requestAsyn("reg_submit", 2, map, new RequestManager.ReqCallBack<LoginResult>() {

            @Override
            public void onReqSuccess(LoginResult result) {
                ToastUtil.showShort(RegistActivity.this,result.msg);
                if (result.code==0){
                    SpUtil.putString(RegistActivity.this,"user_phone",phone);
                    login(phone,pwd);
                }else {
                    // A non-zero code ends the flow here, so loading must be hidden now; on
                    // success login() hides it later.
                    hideLoading();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();

            }
        });
    }

    /**
     * Logs in with uid and the MD5 of the plain password, then stores the same session keys as
     * oneKeyLogin before opening MainActivity with RESULT_OK.
     */
    private void login(String phone, final String pwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", phone);
        map.put("pwd", Encrypt.getMD5Str(pwd));
        RequestManager.getInstance(this).requestAsyn("user_login", 2, map, new RequestManager.ReqCallBack<LoginResult>() {

            @Override
            public void onReqSuccess(LoginResult result) {
                ToastUtil.showShort(mContext, result.msg);
                hideLoading();
                if (result.code == 0) {
                    SpUtil.putString(mContext, "user_phone", phone);
                    SpUtil.putString(mContext, "user_id", result.phone);
                    SpUtil.putString(mContext, "user_account_pwd", Encrypt.getMD5Str(pwd));
                    SpUtil.putBoolean(mContext, "incall_visible", result.display.equals("1"));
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
    public void onDestroy() {
        super.onDestroy();
        // The timer is null if no code request ever succeeded.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
        // Removes any pending prefetch run so the retry chain stops when the activity is
        // destroyed.
        handlerCount.removeCallbacks(runnablerefreshStatus);

    }

    /**
     * Builds the two-part agreement link. Span ends are exclusive: 0..6 covers characters 0-5, the
     * first title with both brackets, and 8..15 runs from index 8 to the last character of the
     * 15-character string. Each range gets an underline, a click handler and the theme color.
     */
    private SpannableString getClickableSpan() {
        String content = "《隐私政策》和《用户许可协议》";
        SpannableString spannable = new SpannableString(content);
        spannable.setSpan(new UnderlineSpan(),0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                //设置部分文字点击事件
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The first range opens WebViewActivity on a remote page; the second range
                        // loads a page bundled in the app's assets.
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", "https://app.example/mobile/article/detail?merid=8&source=app&id=284");
                        startActivity(intent);
                    }
                },0,6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.theme_color)),0,6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new UnderlineSpan(),8,15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                //设置部分文字点击事件
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        intent.putExtra("url", "file:///android_asset/user_protocol.html");
                        startActivity(intent);
                    }
                },8,15,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.theme_color)),8,15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
    @Override
    public int initLayoutId() {
        return R.layout.activity_regist;
    }

}
