/*
 * Binds the activity's two ImageView fields from a root view and forwards their clicks to
 * onViewClicked, keeping each view so unbind can remove its listener. The one-argument constructor
 * uses the window's decor view as the root, so the content view must already be set. unbind clears
 * the fields and listeners and throws if it is called a second time.
 */
package com.taltatro.post.vci.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltatro.post.vci.R;

public class ManageDeviceActivity_ViewBinding implements Unbinder {
  private ManageDeviceActivity target;

  private View view2131361824;

  private View view2131361842;

  @UiThread
  public ManageDeviceActivity_ViewBinding(ManageDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageDeviceActivity_ViewBinding(final ManageDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent from the layout, so a
    // missing id shows up at bind time.
    view = Utils.findRequiredView(source, R.id.backbutton, "field 'backbutton' and method 'onViewClicked'");
    target.backbutton = Utils.castView(view, R.id.backbutton, "field 'backbutton'", ImageView.class);
    view2131361842 = view;
    // Both views share one handler, and onViewClicked tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_device_and_hub, "field 'addDeviceAndHub' and method 'onViewClicked'");
    target.addDeviceAndHub = Utils.castView(view, R.id.add_device_and_hub, "field 'addDeviceAndHub'", ImageView.class);
    view2131361824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageDeviceActivity target = this.target;
    // target doubles as the bound flag: it is nulled next, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backbutton = null;
    target.addDeviceAndHub = null;

    view2131361842.setOnClickListener(null);
    view2131361842 = null;
    view2131361824.setOnClickListener(null);
    view2131361824 = null;
  }
}
