/*
 * Connects the single name label of a Rview_gridAdapter row holder to its view and releases it
 * again. The constructor looks up the text view by id and type, and unbind nulls it, throwing
 * IllegalStateException if called a second time.
 */
package com.taltatro.post.vci.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltatro.post.vci.R;

public class Rview_gridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private Rview_gridAdapter.ViewHolder target;

  @UiThread
  public Rview_gridAdapter$ViewHolder_ViewBinding(Rview_gridAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Rview_gridAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUsername = null;
  }
}
