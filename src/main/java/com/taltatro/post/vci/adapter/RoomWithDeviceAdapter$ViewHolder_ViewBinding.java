/*
 * Binds a RoomWithDeviceAdapter row for ButterKnife. The constructor finds the room-name text view
 * and three image views by id and stores them in the holder, and unbind nulls the same four
 * fields. Every lookup is required, so a row missing any id, or holding a view of another type,
 * makes construction fail with the quoted field description in the message.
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

public class RoomWithDeviceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RoomWithDeviceAdapter.ViewHolder target;

  @UiThread
  public RoomWithDeviceAdapter$ViewHolder_ViewBinding(RoomWithDeviceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
    target.nextImage = Utils.findRequiredViewAsType(source, R.id.next_image, "field 'nextImage'", ImageView.class);
    target.deleteRoom = Utils.findRequiredViewAsType(source, R.id.delete_room, "field 'deleteRoom'", ImageView.class);
    target.editRoom = Utils.findRequiredViewAsType(source, R.id.edit_room, "field 'editRoom'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomWithDeviceAdapter.ViewHolder target = this.target;
    // Guards against a second unbind once the target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUsername = null;
    target.nextImage = null;
    target.deleteRoom = null;
    target.editRoom = null;
  }
}
