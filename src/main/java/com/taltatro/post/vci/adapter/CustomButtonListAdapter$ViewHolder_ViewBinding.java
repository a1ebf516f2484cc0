/*
 * Fills the three view fields of a CustomButtonListAdapter holder from its row view, and clears
 * them again on unbind. findRequiredViewAsType throws if an id is missing or holds the wrong view
 * type, and its message names the field. unbind can succeed only once, because a second call finds
 * target null and throws IllegalStateException.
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

public class CustomButtonListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomButtonListAdapter.ViewHolder target;

  @UiThread
  public CustomButtonListAdapter$ViewHolder_ViewBinding(CustomButtonListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.nameAction = Utils.findRequiredViewAsType(source, R.id.name_action, "field 'nameAction'", TextView.class);
    target.deleteTimer = Utils.findRequiredViewAsType(source, R.id.delete_timer, "field 'deleteTimer'", ImageView.class);
    target.editTimer = Utils.findRequiredViewAsType(source, R.id.edit_timer, "field 'editTimer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field before clearing the views is what makes a
    // repeated call fail fast.
    CustomButtonListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameAction = null;
    target.deleteTimer = null;
    target.editTimer = null;
  }
}
