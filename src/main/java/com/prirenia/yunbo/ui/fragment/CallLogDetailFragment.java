/*
 * Lists the call records of the hosting CallLogDetailActivity, using a CalllogDetailAdapter over
 * activity.data.getRecordList().
 */
package com.prirenia.yunbo.ui.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.prirenia.yunbo.R;
import com.prirenia.yunbo.adapter.CalllogDetailAdapter;
import com.prirenia.yunbo.ui.activity.CallLogDetailActivity;

public class CallLogDetailFragment extends BaseFragment{
    @BindView(R.id.listview)
    ListView listview;

    private CalllogDetailAdapter mAdapter;
    private CallLogDetailActivity activity;

    @Override
    protected View initLayout() {
        return View.inflate(mContext,R.layout.fragment_list_detail,null);
    }

    @Override
    protected void initData() {
        super.initData();

        // BaseFragment calls initData before initView, so activity is set when the adapter is
        // built. A host of any other activity class makes this cast throw.
        activity = (CallLogDetailActivity) getActivity();
    }

    @Override
    protected void initView() {
        super.initView();

        mAdapter = new CalllogDetailAdapter(mContext,activity.data.getRecordList());

        listview.setAdapter(mAdapter);
    }
}
