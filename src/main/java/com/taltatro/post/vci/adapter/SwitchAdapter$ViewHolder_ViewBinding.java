/*
 * Binds the room title and the on and off device count labels of a SwitchAdapter row holder to
 * their views, and clears them on unbind. Each lookup requires a view with the stated id and of
 * TextView type. unbind can run only once, because a second call finds target null and throws.
 */
package com.taltatro.post.vci.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltatro.post.vci.R;

public class SwitchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SwitchAdapter.ViewHolder target;

  @UiThread
  public SwitchAdapter$ViewHolder_ViewBinding(SwitchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_title_room, "field 'tvRoom'", TextView.class);
    target.tvOndevices = Utils.findRequiredViewAsType(source, R.id.tv_title_on_devices, "field 'tvOndevices'", TextView.class);
    target.tvOffDevices = Utils.findRequiredViewAsType(source, R.id.tv_title_off_devices, "field 'tvOffDevices'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoom = null;
    target.tvOndevices = null;
    target.tvOffDevices = null;
  }
}
