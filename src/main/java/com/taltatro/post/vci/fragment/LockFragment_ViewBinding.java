/*
 * Binds the lock screen's camera button to LockFragment.btnViewCamera and forwards its clicks to
 * onButtonClick with the clicked view. unbind clears the field and the listener, and throws if it
 * is called a second time.
 */
package com.taltatro.post.vci.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltatro.post.vci.R;

public class LockFragment_ViewBinding implements Unbinder {
  private LockFragment target;

  private View view2131361874;

  @UiThread
  public LockFragment_ViewBinding(final LockFragment target, View source) {
    this.target = target;

    View view;
    // The button is found once, then cast for the field and kept in its own field so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_view_camera, "field 'btnViewCamera' and method 'onButtonClick'");
    target.btnViewCamera = Utils.castView(view, R.id.btn_view_camera, "field 'btnViewCamera'", Button.class);
    view2131361874 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockFragment target = this.target;
    // target is checked and nulled before clearing, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnViewCamera = null;

    // The listener is removed through the stored view because the fragment's field was already set
    // to null.
    view2131361874.setOnClickListener(null);
    view2131361874 = null;
  }
}
