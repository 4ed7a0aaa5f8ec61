/*
 * Holds the button it changes and updates it on every tick, so the owner must cancel the timer
 * when its screen goes away.
 */
package com.prirenia.yunbo.ui.activity;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.prirenia.yunbo.R;

/**
 * 获取验证码按钮的倒计时（注册、找回密码）：倒计时中按钮不可点，显示剩余秒数，结束后恢复“获取验证码”。
 */
class MyCountDownTimer extends CountDownTimer {
    private final TextView code;

    /**
     * @param millisInFuture    表示以毫秒为单位 倒计时的总数
     *                          <p>
     *                          例如 millisInFuture=1000 表示1秒
     * @param countDownInterval 表示 间隔 毫秒
     *                          <p>
     *                          例如 countDownInterval=1000 表示每1000毫秒调用一次onTick()
     */
    MyCountDownTimer(TextView code, long millisInFuture, long countDownInterval) {

        super(millisInFuture, countDownInterval);
        this.code = code;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The button stays unclickable while counting, so no second code request can start.
        code.setClickable(false);
        code.setSelected(true);
        // Integer division drops the fraction, so 59,400 ms left shows 59. The number is passed to
        // the format string as text.
        code.setText(String.format(code.getContext().getString(R.string.count_down_resend), (millisUntilFinished / 1000) + ""));
    }

    @Override
    public void onFinish() {
        code.setClickable(true);
        code.setSelected(false);
        code.setText(code.getContext().getString(R.string.get_code));
    }
}
