/*
 * Binds the activity's four views from its layout into its fields and routes clicks on the read
 * button to onViewClicked. unbind clears those fields and the listener, and a second call throws.
 */
package com.taltatro.post.vci.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltatro.post.vci.R;

public class WaitingForVarificationButtonDataActivity_ViewBinding implements Unbinder {
  private WaitingForVarificationButtonDataActivity target;

  private View readdataView;

  @UiThread
  public WaitingForVarificationButtonDataActivity_ViewBinding(
      WaitingForVarificationButtonDataActivity target) {
    // Uses the window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitingForVarificationButtonDataActivity_ViewBinding(
      final WaitingForVarificationButtonDataActivity target, View source) {
    this.target = target;

    View view;
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    // A required view, so if this id is missing from the layout the lookup fails at once.
    view = Utils.findRequiredView(source, R.id.readdata, "field 'readdata' and method 'onViewClicked'");
    target.readdata = Utils.castView(view, R.id.readdata, "field 'readdata'", Button.class);
    readdataView = view;
    // The debouncing listener ignores rapid repeat taps, so one tap leads to a single publish run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.couunter = Utils.findRequiredViewAsType(source, R.id.couunter, "field 'couunter'", TextView.class);
    target.cancelprocess = Utils.findRequiredViewAsType(source, R.id.cancelprocess, "field 'cancelprocess'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingForVarificationButtonDataActivity target = this.target;
    // Nulling target below makes a repeated unbind detectable here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.readdata = null;
    target.couunter = null;
    target.cancelprocess = null;

    // Drops the click listener so that the view no longer holds on to the activity.
    readdataView.setOnClickListener(null);
    readdataView = null;
  }
}
