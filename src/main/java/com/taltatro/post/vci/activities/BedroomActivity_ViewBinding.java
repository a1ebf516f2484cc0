/*
 * Finds BedroomActivity's annotated views in the layout, assigns them to its fields and routes
 * back-button clicks to onViewClicked; unbind clears all of this. The one-argument constructor
 * looks views up under the activity window's decor view.
 */
package com.taltatro.post.vci.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltatro.post.vci.R;

public class BedroomActivity_ViewBinding implements Unbinder {
  private BedroomActivity target;

  private View backbuttonView;

  @UiThread
  public BedroomActivity_ViewBinding(BedroomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BedroomActivity_ViewBinding(final BedroomActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backbutton, "field 'backbutton' and method 'onViewClicked'");
    target.backbutton = Utils.castView(view, R.id.backbutton, "field 'backbutton'", ImageView.class);
    backbuttonView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.addDevice = Utils.findRequiredViewAsType(source, R.id.add_device, "field 'addDevice'", ImageView.class);
    target.emptyviewii = Utils.findRequiredViewAsType(source, R.id.emptyviewii, "field 'emptyviewii'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BedroomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw IllegalStateException.
    this.target = null;

    target.backbutton = null;
    target.addDevice = null;
    target.emptyviewii = null;

    // Removes the click listener so the view no longer reaches the activity through it.
    backbuttonView.setOnClickListener(null);
    backbuttonView = null;
  }
}
