/*
 * Binds the action label, the time label and the delete and edit timer icons of a TimeListAdapter
 * row holder to their views, and releases them. The constructor looks up each view by id and
 * checks its type. unbind nulls all four fields and throws IllegalStateException if the binding
 * was already cleared.
 */
package com.taltatro.post.vci.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltatro.post.vci.R;

public class TimeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TimeListAdapter.ViewHolder target;

  @UiThread
  public TimeListAdapter$ViewHolder_ViewBinding(TimeListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.nameAction = Utils.findRequiredViewAsType(source, R.id.name_action, "field 'nameAction'", TextView.class);
    target.timeDate = Utils.findRequiredViewAsType(source, R.id.timedate, "field 'timeDate'", TextView.class);
    target.deleteTimer = Utils.findRequiredViewAsType(source, R.id.delete_timer, "field 'deleteTimer'", ImageView.class);
    target.editTimer = Utils.findRequiredViewAsType(source, R.id.edit_timer, "field 'editTimer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeListAdapter.ViewHolder target = this.target;
    // Because this.target is set to null before the fields are cleared, this check rejects every
    // later unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameAction = null;
    target.timeDate = null;
    target.deleteTimer = null;
    target.editTimer = null;
  }
}
