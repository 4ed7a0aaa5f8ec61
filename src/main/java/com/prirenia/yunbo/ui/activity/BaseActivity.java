package com.prirenia.yunbo.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.prirenia.yunbo.R;
import com.prirenia.yunbo.widget.LoadingDialog;

/**
 * Base activity. Sets the layout of initLayoutId, binds its views, then runs init and initView.
 */
public abstract class BaseActivity extends FragmentActivity {

    protected Context mContext;
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(initLayoutId());
        ButterKnife.bind(this);
        init();//初始化操作
        initView();//初始化View
    }

    public abstract int initLayoutId();

    public void init() {

    }

    public void initView() {

    }

    /**添加圈圈*/
    public void showLoading() {
        if (dialog == null) {
            dialog = LoadingDialog.createDialog(mContext);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**隐藏圈圈*/
    public void hideLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Fills the title bar (layout title_bar): the back icon, which closes the screen, the title and
     * the text on the right.
     */
    public void setTitleBarTitle(int icon, String title, String right) {
        ImageView back = findViewById(R.id.back);
        back.setImageResource(icon);
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_right)).setText(right);
    }
}
