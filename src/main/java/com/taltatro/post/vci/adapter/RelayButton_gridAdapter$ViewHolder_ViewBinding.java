/*
 * Binds the single name text view of a RelayButton_gridAdapter row for ButterKnife and clears it
 * again on unbind. The constructor fails if the row has no view with that id or the view is not a
 * TextView, and unbind throws if the target was already cleared.
 */
package com.taltatro.post.vci.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltatro.post.vci.R;

public class RelayButton_gridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RelayButton_gridAdapter.ViewHolder target;

  @UiThread
  public RelayButton_gridAdapter$ViewHolder_ViewBinding(RelayButton_gridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelayButton_gridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUsername = null;
  }
}
