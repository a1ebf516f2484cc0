/*
 * Binds EditHostActivity's backbutton and profileImage fields to views under a root view and
 * forwards back-button clicks to onViewClicked through a debouncing listener that ignores rapid
 * repeat taps. unbind nulls both fields and removes the listener; calling it twice throws
 * IllegalStateException.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class EditHostActivity_ViewBinding implements Unbinder {
  private EditHostActivity target;

  private View view2131361842;

  @UiThread
  public EditHostActivity_ViewBinding(EditHostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditHostActivity_ViewBinding(final EditHostActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.backbutton, "field 'backbutton' and method 'onViewClicked'");
    target.backbutton = Utils.castView(view, R.id.backbutton, "field 'backbutton'", ImageView.class);
    view2131361842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Throws if the view is missing or is not a CircleImageView, for example a plain ImageView in
    // the layout.
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditHostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backbutton = null;
    target.profileImage = null;

    // The listener is removed before the reference is dropped so the back button no longer calls
    // into the released target.
    view2131361842.setOnClickListener(null);
    view2131361842 = null;
  }
}
