/*
 * Wires the btn_cancel view under the given root to RequestCancelActivity.click through a
 * debouncing listener; unbind detaches that listener once and throws if called again.
 */
package com.prirenia.yunbo.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirenia.yunbo.R;

public class RequestCancelActivity_ViewBinding implements Unbinder {
  private RequestCancelActivity target;

  private View cancelView;

  public RequestCancelActivity_ViewBinding(RequestCancelActivity target) {
    // Searches the activity's decor view for the button.
    this(target, target.getWindow().getDecorView());
  }

  public RequestCancelActivity_ViewBinding(final RequestCancelActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'click'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because click takes no parameters.
        target.click();
      }
    });
  }

  @Override
  public void unbind() {
    RequestCancelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
