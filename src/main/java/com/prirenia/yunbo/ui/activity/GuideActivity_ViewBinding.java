/*
 * Connects GuideActivity's layout to its oneKey field and its click(View) handler. The constructor
 * looks up bt_one_key, bt_login and regist in the source view. It casts the first of them into
 * oneKey and gives each a DebouncingOnClickListener that forwards to click. The three views are
 * kept so that unbind() can detach their listeners.
 */
package com.prirenia.yunbo.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirenia.yunbo.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View oneKeyView;
  private View loginView;
  private View registView;

  public GuideActivity_ViewBinding(GuideActivity activity) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(activity, activity.getWindow().getDecorView());
  }

  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.bt_one_key, "field 'oneKey' and method 'click'");
    target.oneKey = Utils.castView(view, R.id.bt_one_key, "field 'oneKey'", TextView.class);
    oneKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'click'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.regist, "method 'click'");
    registView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // target is cleared on the first call, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oneKey = null;

    oneKeyView.setOnClickListener(null);
    oneKeyView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    registView.setOnClickListener(null);
    registView = null;
  }
}
