/*
 * The main screen. The title bar shows the app name and a right-side action that opens
 * RequestCancelActivity. The content area hosts ContactPageFragment, which replaces anything
 * already there.
 */
package com.prirenia.yunbo.ui.activity;

import android.content.Intent;

import com.prirenia.yunbo.R;
import com.prirenia.yunbo.ui.fragment.ContactPageFragment;

/** 主界面：通讯录，标题栏右边是申请注销账号。 */
public class MainActivity extends BaseActivity {
    @Override
    public int initLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, getString(R.string.app_name), "注销账号");
        findViewById(R.id.tv_right).setOnClickListener(v -> startActivity(new Intent(mContext, RequestCancelActivity.class)));
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new ContactPageFragment()).commit();
    }
}
