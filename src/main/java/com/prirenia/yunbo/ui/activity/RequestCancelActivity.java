/*
 * Account deactivation screen: one button sends the stored user_id and user_account_pwd to the
 * deactivation endpoint. On code 0 it blanks the stored password, opens LoginActivity, finishes
 * and shows a fixed confirmation; other codes show the server message, and request failures show
 * the error text.
 */
package com.prirenia.yunbo.ui.activity;

import android.content.Intent;

import butterknife.OnClick;

import com.prirenia.yunbo.R;
import com.prirenia.yunbo.bean.UserInfo;
import com.prirenia.yunbo.net.RequestManager;
import com.prirenia.yunbo.utils.SpUtil;
import com.prirenia.yunbo.utils.ToastUtil;

import java.util.HashMap;

public class RequestCancelActivity extends BaseWhiteBarActivity {
    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, "申请注销账号","");
    }

    @OnClick(R.id.btn_cancel)
    public void click(){
        showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", SpUtil.getString(mContext,"user_id"));
        // user_account_pwd holds the MD5 form written at login, so it is sent as it is.
        map.put("pwd", SpUtil.getString(mContext,"user_account_pwd"));
        RequestManager.getInstance(mContext).requestAsyn("deactivation", 2, map, new RequestManager.ReqCallBack<UserInfo>() {

            @Override
            public void onReqSuccess(UserInfo userInfo) {
                hideLoading();
                String msg = userInfo.msg;
                // Only the stored password is cleared; user_id and user_phone remain stored.
                if (userInfo.code==0){
                    SpUtil.putString(mContext,"user_account_pwd","");
                    startActivity(new Intent(mContext,LoginActivity.class));
                    finish();
                    msg = "您的已经成功申请注销帐号";
                }
                ToastUtil.showShort(mContext,msg);

            }

            @Override
            public void onReqFailed(String errorMsg) {
                hideLoading();
                ToastUtil.showShort(mContext,errorMsg);
            }
        });
    }
    @Override
    public int initLayoutId() {
        return R.layout.activity_request_cancel;
    }
}
