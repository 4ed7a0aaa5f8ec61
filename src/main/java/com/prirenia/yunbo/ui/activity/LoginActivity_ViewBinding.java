/*
 * Connects LoginActivity's five view fields and six click targets. EditTexts and the protocol
 * TextView are looked up and type-checked in one call. Views that are both a field and clickable
 * are found once, cast into the field, and reused for the listener. Each clickable view gets a
 * DebouncingOnClickListener that forwards to click(View). The views are kept so that unbind() can
 * clear the listeners and fields.
 */
package com.prirenia.yunbo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirenia.yunbo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View visibleView;
  private View oneKeyView;
  private View loginView;
  private View backView;
  private View regView;
  private View findView;

  public LoginActivity_ViewBinding(LoginActivity activity) {
    // Roots the lookup at the decor view, which only works after the content view is set.
    this(activity, activity.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not an EditText.
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'edtPhone'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'edtPwd'", EditText.class);
    // One lookup serves both the ivVisible field and the click listener.
    view = Utils.findRequiredView(source, R.id.visible, "field 'ivVisible' and method 'click'");
    target.ivVisible = Utils.castView(view, R.id.visible, "field 'ivVisible'", ImageView.class);
    visibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Gets no listener; its taps go through the ClickableSpans set up in initView.
    target.tvProtocol = Utils.findRequiredViewAsType(source, R.id.txt_protocol, "field 'tvProtocol'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_login1, "field 'oneKey' and method 'click'");
    // The layout view for bt_login1 must be a RelativeLayout, or castView throws.
    target.oneKey = Utils.castView(view, R.id.bt_login1, "field 'oneKey'", RelativeLayout.class);
    oneKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // bt_login, back, tv_reg and tv_find get only listeners and no fields.
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'click'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reg, "method 'click'");
    regView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find, "method 'click'");
    findView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they stop pointing at views after unbind.
    target.edtPhone = null;
    target.edtPwd = null;
    target.ivVisible = null;
    target.tvProtocol = null;
    target.oneKey = null;

    // Each listener is removed before its view reference is dropped.
    visibleView.setOnClickListener(null);
    visibleView = null;
    oneKeyView.setOnClickListener(null);
    oneKeyView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    backView.setOnClickListener(null);
    backView = null;
    regView.setOnClickListener(null);
    regView = null;
    findView.setOnClickListener(null);
    findView = null;
  }
}
