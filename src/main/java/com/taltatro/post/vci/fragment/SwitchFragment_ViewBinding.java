/*
 * Binds SwitchFragment's add-new layout and its switch RecyclerView, with clicks on the layout
 * calling onViewClicked with no argument. unbind clears both fields and the listener, and it
 * throws if it is called again.
 */
package com.taltatro.post.vci.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltatro.post.vci.R;

public class SwitchFragment_ViewBinding implements Unbinder {
  private SwitchFragment target;

  private View view2131362087;

  @UiThread
  public SwitchFragment_ViewBinding(final SwitchFragment target, View source) {
    this.target = target;

    View view;
    // noneaddnew is looked up once, cast for the field, and kept in its own field so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.noneaddnew, "field 'noneaddnew' and method 'onViewClicked'");
    target.noneaddnew = Utils.castView(view, R.id.noneaddnew, "field 'noneaddnew'", LinearLayout.class);
    view2131362087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped here because this onViewClicked takes no parameter.
        target.onViewClicked();
      }
    });
    target.rvSwitches = Utils.findRequiredViewAsType(source, R.id.rv_switch, "field 'rvSwitches'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled right after the check, so only the first unbind clears the fields.
    this.target = null;

    target.noneaddnew = null;
    target.rvSwitches = null;

    // The listener is removed through the stored view, since the fragment's field is already null
    // at this point.
    view2131362087.setOnClickListener(null);
    view2131362087 = null;
  }
}
