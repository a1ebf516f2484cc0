/*
 * Fills the three view fields of a HubsDetailsAdapter holder from its row view and nulls them on
 * unbind. findRequiredViewAsType throws, naming the field, if an id is missing or holds the wrong
 * view type. A second unbind finds target null and throws IllegalStateException.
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

public class HubsDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HubsDetailsAdapter.ViewHolder target;

  @UiThread
  public HubsDetailsAdapter$ViewHolder_ViewBinding(HubsDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
    target.deleteDevice = Utils.findRequiredViewAsType(source, R.id.delete_device, "field 'deleteDevice'", ImageView.class);
    target.editDevice = Utils.findRequiredViewAsType(source, R.id.edit_device, "field 'editDevice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the target field before nulling the views lets the null check catch any repeated
    // unbind.
    HubsDetailsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUsername = null;
    target.deleteDevice = null;
    target.editDevice = null;
  }
}
