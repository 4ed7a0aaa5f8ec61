/*
 * Backs the contact list with a list of ContactBean that it expects to be grouped by index letter.
 * Each row shows the name and the numbers joined by spaces. The first row of each letter group
 * also shows the letter as a header, unless search mode is on. getAlphaIndexed lets a letter index
 * jump to a group.
 */
package com.prirenia.yunbo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prirenia.yunbo.R;
import com.prirenia.yunbo.bean.ContactBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表：每个字母的第一个联系人上方显示字母（搜索时不显示），下面是名字和号码。
 */
public class ContactAdapter extends BaseAdapter {
    private final Context mContext;
    private List<ContactBean> mList = new ArrayList<>();
    private boolean searchMode;

    public ContactAdapter(Context context) {
        mContext = context;
    }

    /**
     * Keeps the given list itself rather than a copy, and redraws at once.
     */
    public void onDataChanged(List<ContactBean> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Only sets the flag, so the headers change on the next redraw, such as the one onDataChanged
     * triggers.
     */
    public void setSearchMode(String keyword) {
        searchMode = !TextUtils.isEmpty(keyword);
    }

    /** 该字母第一个联系人的位置，没有时为 -10 */
    public int getAlphaIndexed(String letter) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).letter.equals(letter)) {
                return i;
            }
        }
        return -10;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public ContactBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_contact, null);
        }
        ContactBean bean = getItem(position);
        TextView tvLetter = convertView.findViewById(R.id.tv_letter);
        tvLetter.setText(bean.letter);
        // A row gets a header when it is the first row or when its letter differs from the row
        // above. For letters A, A, B the headers show at positions 0 and 2 only.
        boolean first = position == 0 || !getItem(position - 1).letter.equals(bean.letter);
        tvLetter.setVisibility(!searchMode && first ? View.VISIBLE : View.GONE);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.name);
        ((TextView) convertView.findViewById(R.id.tv_number)).setText(TextUtils.join(" ", bean.numbers));
        return convertView;
    }
}
