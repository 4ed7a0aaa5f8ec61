/*
 * Turns one contact's call records into list rows. Each row shows the call time, a readable call
 * type and the duration in seconds. The adapter reads the list it was given directly, so later
 * changes to that list appear only after the owner redraws the view.
 */
package com.prirenia.yunbo.adapter;

import android.content.Context;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirenia.yunbo.R;
import com.prirenia.yunbo.bean.CallLogBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** 通话记录：时间、类型、时长 */
public class CalllogDetailAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<CallLogBean.Record> mList;
    /**
     * Formats the record's millisecond timestamp in the device time zone as year-month-day
     * hour:minute, using a 24-hour clock.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public CalllogDetailAdapter(Context context, List<CallLogBean.Record> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CallLogBean.Record getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is offered. A recycled row has all three
        // texts overwritten, so no old values remain.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_calllog, null);
        }
        CallLogBean.Record record = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(format.format(new Date(record.date)));
        ((TextView) convertView.findViewById(R.id.tv_type)).setText(typeName(record.type));
        ((TextView) convertView.findViewById(R.id.tv_duration)).setText(record.duration + "秒");
        return convertView;
    }

    /**
     * Maps the three CallLog.Calls types to incoming, outgoing and missed labels. Any other type
     * value, such as a rejected call, gets the generic label.
     */
    private static String typeName(int type) {
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                return "呼入";
            case CallLog.Calls.OUTGOING_TYPE:
                return "呼出";
            case CallLog.Calls.MISSED_TYPE:
                return "未接";
            default:
                return "其他";
        }
    }
}
