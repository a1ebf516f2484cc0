/*
 * Fills the three view fields of a RoomsDetailsAdapter row holder from its inflated row, and
 * clears them again on unbind. The constructor looks up each view by id and checks its type, and
 * unbind nulls the same fields, after which the binding cannot be used again.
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

public class RoomsDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoomsDetailsAdapter.ViewHolder target;

  @UiThread
  public RoomsDetailsAdapter$ViewHolder_ViewBinding(RoomsDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtRoomname = Utils.findRequiredViewAsType(source, R.id.txt_roomname, "field 'txtRoomname'", TextView.class);
    target.deleteDevice = Utils.findRequiredViewAsType(source, R.id.delete_device, "field 'deleteDevice'", ImageView.class);
    target.editDevice = Utils.findRequiredViewAsType(source, R.id.edit_device, "field 'editDevice'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomsDetailsAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtRoomname = null;
    target.deleteDevice = null;
    target.editDevice = null;
  }
}
