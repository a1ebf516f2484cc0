/*
 * Binds the three row views of a WithoutHubsAdapter ViewHolder into its fields by view id, and
 * clears those fields again on unbind. The constructor does the binding, and unbind may be called
 * only once for each binding.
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

public class WithoutHubsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled. unbind sets it to null, so a second unbind call is
   * caught by the null check.
   */
  private WithoutHubsAdapter.ViewHolder target;

  @UiThread
  public WithoutHubsAdapter$ViewHolder_ViewBinding(WithoutHubsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message if the id is missing
    // from source or the view has a different type.
    target.txtUsername = Utils.findRequiredViewAsType(source, R.id.txt_username, "field 'txtUsername'", TextView.class);
    target.deleteDevice = Utils.findRequiredViewAsType(source, R.id.delete_device, "field 'deleteDevice'", ImageView.class);
    target.changePassword = Utils.findRequiredViewAsType(source, R.id.change_password, "field 'changePassword'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithoutHubsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUsername = null;
    target.deleteDevice = null;
    target.changePassword = null;
  }
}
