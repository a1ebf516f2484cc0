/*
 * Holds the view lookups and click wiring for AddCustomtRemoteActivity that ButterKnife.bind
 * installs. The constructor finds each required view, casts it into the activity's annotated
 * fields, and sends back-arrow and submit clicks to onViewClicked. unbind clears those fields and
 * listeners, and only once.
 */
package com.taltatro.post.vci.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltatro.post.vci.R;

public class AddCustomtRemoteActivity_ViewBinding implements Unbinder {
  private AddCustomtRemoteActivity target;

  private View leftArrowView;
  private View btnSubmitView;

  @UiThread
  public AddCustomtRemoteActivity_ViewBinding(AddCustomtRemoteActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCustomtRemoteActivity_ViewBinding(final AddCustomtRemoteActivity target, View source)
  {
    this.target = target;

    View view;
    // Fails with an error naming this field and method if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.left_arrow, "field 'leftArrow' and method 'onViewClicked'");
    target.leftArrow = Utils.castView(view, R.id.left_arrow, "field 'leftArrow'", ImageView.class);
    leftArrowView = view;
    // The debouncing listener ignores further clicks until the next frame, so a quick double tap
    // on submit sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.etTvBrandName = Utils.findRequiredViewAsType(source, R.id.etTvBrandName, "field 'etTvBrandName'", EditText.class);
    target.etTvModelName = Utils.findRequiredViewAsType(source, R.id.etTvModelName, "field 'etTvModelName'", EditText.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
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
    AddCustomtRemoteActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftArrow = null;
    target.etTvBrandName = null;
    target.etTvModelName = null;
    target.tvName = null;
    target.btnSubmit = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
