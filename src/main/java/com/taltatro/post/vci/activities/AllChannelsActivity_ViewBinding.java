/*
 * Binds the activity's back-arrow view: it finds R.id.left_arrow inside the given root view, which
 * by default is the window's decor view, stores it in leftArrow and sends clicks through a
 * debouncing listener to onViewClicked. unbind clears the field and the listener.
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

public class AllChannelsActivity_ViewBinding implements Unbinder {
  private AllChannelsActivity target;

  /**
   * Keeps the bound view so unbind can remove its click listener.
   */
  private View view2131362036;

  @UiThread
  public AllChannelsActivity_ViewBinding(AllChannelsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllChannelsActivity_ViewBinding(final AllChannelsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_arrow, "field 'leftArrow' and method 'onViewClicked'");
    target.leftArrow = Utils.castView(view, R.id.left_arrow, "field 'leftArrow'", ImageView.class);
    view2131362036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllChannelsActivity target = this.target;
    // Target is cleared on the first unbind, so a second call throws instead of acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftArrow = null;

    view2131362036.setOnClickListener(null);
    view2131362036 = null;
  }
}
