/*
 * Shows a contact's name and all its numbers, one per line. Tapping the call log entry opens
 * CallLogDetailActivity for that contact.
 */
package com.prirenia.yunbo.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirenia.yunbo.R;
import com.prirenia.yunbo.bean.ContactBean;

/** 联系人详情：名字、号码，以及通话记录的入口。extras: "data" 联系人，"position" 它在列表中的位置。 */
public class ContactDetailActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_number)
    TextView tvNumber;

    private ContactBean data;

    @Override
    public int initLayoutId() {
        return R.layout.activity_contact_detail;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleBarTitle(R.drawable.back, "联系人详情", "");
        data = (ContactBean) getIntent().getSerializableExtra("data");
        tvName.setText(data.name);
        tvNumber.setText(TextUtils.join("\n", data.numbers));
    }

    @OnClick(R.id.tv_call_log)
    public void click() {
        Intent intent = new Intent(mContext, CallLogDetailActivity.class);
        // The same ContactBean is passed on under the same "data" key, which CallLogDetailActivity
        // reads to build its query.
        intent.putExtra("data", data);
        startActivity(intent);
    }
}
