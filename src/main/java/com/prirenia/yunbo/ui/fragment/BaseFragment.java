/*
 * Base for the app's fragments. It keeps the hosting activity as mContext, asks the subclass for
 * its root view through initLayout and binds ButterKnife fields to that view. Once the view exists
 * it calls init, initData, initView and initListener in that fixed order, so subclasses can set
 * state in initData and use it in initView. It also offers a reusable loading dialog, a single
 * replaceable progress dialog and a one-button confirm dialog.
 */
package com.prirenia.yunbo.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.prirenia.yunbo.presenter.OnDialogClick;
import com.prirenia.yunbo.widget.CustomNormalDialog;
import com.prirenia.yunbo.widget.LoadingDialog;

public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    private View mView;
    private Dialog dialog;
    private ProgressDialog mProgressDialog;

    //--------------------------------实现方法-----------------------------------
    /**start(初始化)*/
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is set here, before onCreateView, so initLayout implementations can inflate
        // with it.
        mContext = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        mView = initLayout();

        // Binding has to happen before onViewCreated, because the init hooks read the @BindView
        // fields.
        ButterKnife.bind(this, mView);

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        init();//初始化操作
        initData();//初始化数据
        initView();//初始化View
        initListener();//初始化监听
    }


    /**显示进度对话框*/
    protected void loadProgressDialog(String msg) {
        // Any previous progress dialog is dismissed first so at most one is on screen; the new one
        // replaces the field.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }
    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, so the next
        // loadProgressDialog starts fresh.
        mProgressDialog = null;
    }
    //--------------------------------各项业务-----------------------------------
    /**init(初始化)*/
    protected void init(){

    }

    /**initData(初始化数据)*/
    protected void initData(){

    }

    /**initLayout(初始化)*/
    protected abstract View initLayout();

    /**initView(初始化View)*/
    protected void initView(){

    }

    /**initListener(初始化监听)*/
    protected void initListener(){

    }

    /**添加圈圈*/
    public void showLoading(){
        // The loading dialog is created once on first use and reused; calls made while it is
        // already showing do nothing.
        if (dialog == null){
            dialog = LoadingDialog.createDialog(mContext);
        }
        if (!dialog.isShowing()){
            dialog.show();
        }
    }

    /**隐藏圈圈*/
    public void hideLoading(){
        if (dialog!=null){
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    public void baseTipDialog(String msg, String left_tip, String right_tip, OnDialogClick listener){
        CustomNormalDialog tipDialog = new CustomNormalDialog(mContext,msg,left_tip,right_tip,true);
        tipDialog.inite();
        tipDialog.setClicklistener(new CustomNormalDialog.ClickListenerInterface() {
            @Override
            public void doLeft() {
                tipDialog.dismiss();
            }

            @Override
            public void doRight() {
                tipDialog.dismiss();
                // Only the right button triggers the listener, after dismissing; the left button
                // only dismisses. listener must be non-null because doRight calls it directly.
                listener.onOkClick();
            }
        });
        tipDialog.show();
    }

}
