/*
 * The call log query runs on the main thread during initView. It fills data completely before the
 * fragment transaction is committed, and the fragment depends on that order.
 */
package com.prirenia.yunbo.ui.activity;

import android.database.Cursor;
import android.provider.CallLog;
import android.text.TextUtils;

import com.prirenia.yunbo.R;
import com.prirenia.yunbo.bean.CallLogBean;
import com.prirenia.yunbo.bean.ContactBean;
import com.prirenia.yunbo.ui.fragment.CallLogDetailFragment;

import java.util.Collections;

/** 联系人（extra "data"）的通话记录，新的在前，由 CallLogDetailFragment 显示。 */
public class CallLogDetailActivity extends BaseActivity {
    /** Read by CallLogDetailFragment; set before the fragment is added. */
    public CallLogBean data = new CallLogBean();

    @Override
    public int initLayoutId() {
        return R.layout.activity_fragment;
    }

    @Override
    public void initView() {
        super.initView();
        ContactBean contact = (ContactBean) getIntent().getSerializableExtra("data");
        setTitleBarTitle(R.drawable.back, contact.name, "");
        // One placeholder per number keeps the numbers out of the SQL text. For example, two
        // numbers give "number IN (?,?)", with both numbers bound as arguments. Matching is exact
        // text equality, so a number stored with different spacing or a country prefix is not
        // found.
        String selection = CallLog.Calls.NUMBER + " IN (" + TextUtils.join(",", Collections.nCopies(contact.numbers.size(), "?")) + ")";
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.DATE, CallLog.Calls.TYPE, CallLog.Calls.DURATION},
                selection, contact.numbers.toArray(new String[0]), CallLog.Calls.DATE + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                CallLogBean.Record record = new CallLogBean.Record();
                // The column indexes follow the projection order: date in epoch milliseconds, then
                // type, then duration in seconds.
                record.date = cursor.getLong(0);
                record.type = cursor.getInt(1);
                record.duration = cursor.getLong(2);
                data.getRecordList().add(record);
            }
            cursor.close();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new CallLogDetailFragment()).commit();
    }
}
