/*
 * Connects ManageUserActivity's back button and three text fields to views looked up under a
 * source view. A click on the back button calls the activity's no-argument onViewClicked through a
 * debouncing listener. The button's view is kept so that unbind can remove its listener after
 * nulling all four activity fields. A second unbind throws.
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

public class ManageUserActivity_ViewBinding implements Unbinder {
  private ManageUserActivity target;

  private View view2131361842;

  @UiThread
  public ManageUserActivity_ViewBinding(ManageUserActivity target) {
    // By default, views are found under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManageUserActivity_ViewBinding(final ManageUserActivity target, View source) {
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
    // The three TextViews are only assigned and get no listeners. findRequiredViewAsType throws if
    // a view is missing or has a different type.
    target.mainUserName = Utils.findRequiredViewAsType(source, R.id.main_user_name, "field 'mainUserName'", TextView.class);
    target.mainUserPhone = Utils.findRequiredViewAsType(source, R.id.main_user_phone, "field 'mainUserPhone'", TextView.class);
    target.manageProfile = Utils.findRequiredViewAsType(source, R.id.manage_profile, "field 'manageProfile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageUserActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.backbutton = null;
    target.mainUserName = null;
    target.mainUserPhone = null;
    target.manageProfile = null;

    // The listener is removed through the stored view, since the activity's field was already set
    // to null above.
    view2131361842.setOnClickListener(null);
    view2131361842 = null;
  }
}
