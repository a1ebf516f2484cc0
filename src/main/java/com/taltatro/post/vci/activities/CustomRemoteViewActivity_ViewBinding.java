/*
 * Binds CustomRemoteViewActivity's annotated fields to views found under a root view and routes
 * back-button clicks to onViewClicked through a debouncing listener that ignores rapid repeat
 * taps. unbind clears the fields and that listener and may run only once; a second call throws
 * IllegalStateException.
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

public class CustomRemoteViewActivity_ViewBinding implements Unbinder {
  private CustomRemoteViewActivity target;

  /**
   * Kept only so unbind can remove the back button's click listener.
   */
  private View view2131361842;

  @UiThread
  public CustomRemoteViewActivity_ViewBinding(CustomRemoteViewActivity target) {
    // The one-argument form searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomRemoteViewActivity_ViewBinding(final CustomRemoteViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if backbutton is missing from the layout, so the problem shows at
    // bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.backbutton, "field 'backbutton' and method 'onViewClicked'");
    target.backbutton = Utils.castView(view, R.id.backbutton, "field 'backbutton'", ImageView.class);
    view2131361842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.addDevice = Utils.findRequiredViewAsType(source, R.id.add_device, "field 'addDevice'", ImageView.class);
    target.emptyviewii = Utils.findRequiredViewAsType(source, R.id.emptyviewii, "field 'emptyviewii'", TextView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomRemoteViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backbutton = null;
    target.addDevice = null;
    target.emptyviewii = null;
    target.editButton = null;

    view2131361842.setOnClickListener(null);
    view2131361842 = null;
  }
}
