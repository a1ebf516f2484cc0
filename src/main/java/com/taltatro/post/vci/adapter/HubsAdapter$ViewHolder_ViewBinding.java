/*
 * Fills the four view fields of a HubsAdapter holder from its row view, throwing if any id is
 * absent or holds the wrong view type, and nulls them again on unbind. The holder keeps its views
 * only while this object holds it as target. A second unbind throws IllegalStateException because
 * target is already null.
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

public class HubsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HubsAdapter.ViewHolder target;

  @UiThread
  public HubsAdapter$ViewHolder_ViewBinding(HubsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
    target.nextImage = Utils.findRequiredViewAsType(source, R.id.next_image, "field 'nextImage'", ImageView.class);
    target.deleteHub = Utils.findRequiredViewAsType(source, R.id.delete_hub, "field 'deleteHub'", ImageView.class);
    target.changePassword = Utils.findRequiredViewAsType(source, R.id.change_password, "field 'changePassword'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking a local copy and clearing the field first means any later unbind hits the null check
    // and fails, instead of clearing the views again.
    HubsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUsername = null;
    target.nextImage = null;
    target.deleteHub = null;
    target.changePassword = null;
  }
}
