/*
 * Binds RemoteFragment's two add controls and its RecyclerView, and routes clicks on both add
 * controls to onViewClicked with the clicked view so the fragment can switch on its id. unbind
 * clears the three fields and detaches both listeners, and a second call throws because target is
 * already null.
 */
package com.taltatro.post.vci.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltatro.post.vci.R;

public class RemoteFragment_ViewBinding implements Unbinder {
  private RemoteFragment target;

  private View view2131361825;

  private View view2131361822;

  @UiThread
  public RemoteFragment_ViewBinding(final RemoteFragment target, View source) {
    this.target = target;

    View view;
    // The add_remote view is looked up once, cast for the field, and kept separately so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.add_remote, "field 'addRemote' and method 'onViewClicked'");
    target.addRemote = Utils.castView(view, R.id.add_remote, "field 'addRemote'", LinearLayout.class);
    view2131361825 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same pattern is repeated for the custom-remote button, which shares the same click
    // method.
    view = Utils.findRequiredView(source, R.id.add_custom_remote, "field 'addCustomRemote' and method 'onViewClicked'");
    target.addCustomRemote = Utils.castView(view, R.id.add_custom_remote, "field 'addCustomRemote'", Button.class);
    view2131361822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The RecyclerView needs no listener, so it is not kept for unbind.
    target.rvRemote = Utils.findRequiredViewAsType(source, R.id.rv_remote, "field 'rvRemote'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteFragment target = this.target;
    // Checking and nulling target first makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addRemote = null;
    target.addCustomRemote = null;
    target.rvRemote = null;

    // Listeners are detached through the stored views, since the fragment's fields were cleared
    // above.
    view2131361825.setOnClickListener(null);
    view2131361825 = null;
    view2131361822.setOnClickListener(null);
    view2131361822 = null;
  }
}
