/*
 * Wires ContactPageFragment to its layout. Each @BindView field is filled from the source view,
 * and three views are hooked to the fragment's click method through debouncing listeners. The
 * views that carry listeners are kept in fields so unbind can detach them. unbind also nulls every
 * bound field and may run only once.
 */
package com.prirenia.yunbo.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirenia.yunbo.R;
import com.prirenia.yunbo.widget.AlphaView;

public class ContactPageFragment_ViewBinding implements Unbinder {
  private ContactPageFragment target;

  private View view7f080059;

  private View view7f080041;

  private View view7f080040;

  @UiThread
  public ContactPageFragment_ViewBinding(final ContactPageFragment target, View source) {
    this.target = target;

    View view;
    target.lvContacts = Utils.findRequiredViewAsType(source, R.id.lv_contact, "field 'lvContacts'", ListView.class);
    target.alphaView = Utils.findRequiredViewAsType(source, R.id.alpha, "field 'alphaView'", AlphaView.class);
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_alpha, "field 'tvLetter'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // bt_search_del is both a field and a click source, so it is looked up once, cast for the
    // field and kept in view7f080059 for unbind.
    view = Utils.findRequiredView(source, R.id.bt_search_del, "field 'vDelSearch' and method 'click'");
    target.vDelSearch = Utils.castView(view, R.id.bt_search_del, "field 'vDelSearch'", ImageView.class);
    view7f080059 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap calls click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.ll_add_contact = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_add_contact'", LinearLayout.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.bt_one_key, "field 'open'", TextView.class);
    target.ll_no_permission = Utils.findRequiredViewAsType(source, R.id.ll_no_permission, "field 'll_no_permission'", LinearLayout.class);
    // add_new_contact and add_contact have no field; their views are kept only so unbind can
    // remove the listeners.
    view = Utils.findRequiredView(source, R.id.add_new_contact, "method 'click'");
    view7f080041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_contact, "method 'click'");
    view7f080040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ContactPageFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvContacts = null;
    target.alphaView = null;
    target.tvLetter = null;
    target.etSearch = null;
    target.vDelSearch = null;
    target.ll_add_contact = null;
    target.open = null;
    target.ll_no_permission = null;

    // Detaching the listeners removes the views' references to the fragment through target.
    view7f080059.setOnClickListener(null);
    view7f080059 = null;
    view7f080041.setOnClickListener(null);
    view7f080041 = null;
    view7f080040.setOnClickListener(null);
    view7f080040 = null;
  }
}
