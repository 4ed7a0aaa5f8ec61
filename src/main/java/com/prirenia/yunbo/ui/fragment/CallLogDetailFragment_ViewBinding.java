/*
 * Finds the fragment's required ListView by id in the given view and stores it in the fragment's
 * listview field. unbind clears that field again.
 */
package com.prirenia.yunbo.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirenia.yunbo.R;

/**
 * View binding for CallLogDetailFragment, built from the view passed in by BaseFragment's
 * ButterKnife.bind.
 */
public class CallLogDetailFragment_ViewBinding implements Unbinder {
  private CallLogDetailFragment target;

  @UiThread
  public CallLogDetailFragment_ViewBinding(CallLogDetailFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    CallLogDetailFragment target = this.target;
    // A second unbind fails loudly instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
