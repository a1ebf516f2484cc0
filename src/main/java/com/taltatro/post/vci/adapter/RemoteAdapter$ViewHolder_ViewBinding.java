/*
 * Binds the remote-name text view of a RemoteAdapter row for ButterKnife. Construction fails if
 * the row lacks that TextView, and unbind nulls the field and throws if the binding was already
 * cleared.
 */
package com.taltatro.post.vci.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltatro.post.vci.R;

public class RemoteAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RemoteAdapter.ViewHolder target;

  @UiThread
  public RemoteAdapter$ViewHolder_ViewBinding(RemoteAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvRemote = Utils.findRequiredViewAsType(source, R.id.tv_remote, "field 'tvRemote'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRemote = null;
  }
}
