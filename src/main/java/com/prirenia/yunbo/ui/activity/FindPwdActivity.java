/*
 * Handles password recovery in two steps on one form. The code button asks the server to send a
 * verification code for the phone number. The submit button sends the phone, the code and the new
 * password, RC4-encrypted as hex. A successful code request starts a 60-second lockout on the code
 * button, and a successful submit closes the screen.
 */
package com.prirenia.yunbo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirenia.yunbo.R;
import com.prirenia.yunbo.bean.UserInfo;
import com.prirenia.yunbo.net.RequestManager;
import com.prirenia.yunbo.utils.Encrypt;
import com.prirenia.yunbo.utils.StringUtils;
import com.prirenia.yunbo.utils.ToastUtil;

import java.util.HashMap;

/** 找回密码：手机号、验证码、新密码；成功后回到登录。 */
public class FindPwdActivity extends BaseActivity {
    @BindView(R.id.et_login_phone)
    EditText edtPhone;
    @BindView(R.id.et_code)
    EditText edtCode;
    @BindView(R.id.et_pwd)
    EditText edtPwd;
    @BindView(R.id.code)
    TextView code;

    private MyCountDownTimer mMyCountDownTimer;

    @Override
    public int initLayoutId() {
        return R.layout.activity_find_pwd;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, "找回密码", "");
    }

    /**
     * Both buttons share one validation chain, and the phone checks come first for both. The code
     * button stops after those checks and sends only the phone. Submit also needs a non-empty code
     * and a non-empty password. Each failed check shows one toast and sends nothing.
     */
    @OnClick({R.id.code, R.id.bt_login})
    public void click(View v) {
        String phone = edtPhone.getText().toString().trim();
        String vcode = edtCode.getText().toString().trim();
        String pwd = edtPwd.getText().toString().trim();
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        if (phone.isEmpty()) {
            ToastUtil.showShort(mContext, getString(R.string.login_account_hint));
        } else if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtil.showShort(mContext, getString(R.string.number_type_error));
        } else if (v.getId() == R.id.code) {
            request("find_pwd_code", map);
        } else if (vcode.isEmpty()) {
            ToastUtil.showShort(mContext, getString(R.string.input_code));
        } else if (pwd.isEmpty()) {
            ToastUtil.showShort(mContext, getString(R.string.tip_input_pwd));
        } else {
            map.put("vcode", vcode);
            map.put("pwd", Encrypt.rc4toHex(pwd, "YOUR_RC4_KEY"));
            request("find_pwd_submit", map);
        }
    }

    /** find_pwd_code 成功后开始倒计时，find_pwd_submit 成功后回到登录 */
    private void request(String action, HashMap<String, String> map) {
        showLoading();
        RequestManager.getInstance(this).requestAsyn(action, 2, map, new RequestManager.ReqCallBack<UserInfo>() {
            @Override
            public void onReqSuccess(UserInfo userInfo) {
                hideLoading();
                ToastUtil.showShort(mContext, userInfo.msg);
                // Code 0 means success. For any other code only the server's message is shown, and
                // the form stays as it is. The countdown runs for 60000 ms in 1000 ms steps.
                if (userInfo.code == 0 && action.equals("find_pwd_code")) {
                    mMyCountDownTimer = new MyCountDownTimer(code, 60000, 1000);
                    mMyCountDownTimer.start();
                } else if (userInfo.code == 0) {
                    finish();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failure only closes the loading dialog and shows no message to the user.
                hideLoading();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so its ticks stop updating the button after the screen is
        // gone.
        if (mMyCountDownTimer != null) {
            mMyCountDownTimer.cancel();
        }
    }
}
