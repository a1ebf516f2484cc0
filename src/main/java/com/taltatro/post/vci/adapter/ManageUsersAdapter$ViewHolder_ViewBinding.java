/*
 * Connects the ManageUsersAdapter row holder to its row views for ButterKnife. The constructor
 * finds seven views in the inflated row by id and stores each one in a holder field, and unbind
 * undoes that by nulling the same fields. The calls must come in order: the constructor first,
 * then at most one unbind, because the stored target reference is what marks the binding as live.
 */
package com.taltatro.post.vci.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltatro.post.vci.R;

public class ManageUsersAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManageUsersAdapter.ViewHolder target;

  @UiThread
  public ManageUsersAdapter$ViewHolder_ViewBinding(ManageUsersAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception if the id is missing from the row or the view has a
    // different class, and the message includes the quoted field description. The row layout must
    // therefore contain all seven ids with matching view types.
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
    target.txtWork = Utils.findRequiredViewAsType(source, R.id.txt_work, "field 'txtWork'", TextView.class);
    target.deleteUser = Utils.findRequiredViewAsType(source, R.id.delete_user, "field 'deleteUser'", ImageView.class);
    target.editUser = Utils.findRequiredViewAsType(source, R.id.edit_user, "field 'editUser'", ImageView.class);
    target.editPermissions = Utils.findRequiredViewAsType(source, R.id.edit_permissions, "field 'editPermissions'", ImageView.class);
    target.activeDeactive = Utils.findRequiredViewAsType(source, R.id.activedeactive, "field 'activeDeactive'", Button.class);
    target.menuUser = Utils.findRequiredViewAsType(source, R.id.menu_user, "field 'menuUser'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManageUsersAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUsername = null;
    target.txtWork = null;
    target.deleteUser = null;
    target.editUser = null;
    target.editPermissions = null;
    target.activeDeactive = null;
    target.menuUser = null;
  }
}
