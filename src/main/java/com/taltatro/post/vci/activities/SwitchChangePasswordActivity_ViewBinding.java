/*
 * Connects the annotated view fields of SwitchChangePasswordActivity to views found under a root
 * view, and later releases them. The one-argument constructor uses the window's decor view as that
 * root. The two-argument constructor looks up each id and fails with the quoted field name if a
 * view is missing or has the wrong type. It also wires btn_scan_bar1 to onViewClicked through a
 * debouncing listener. unbind clears target first, so a second call throws instead of running
 * again.
 */
package com.taltatro.post.vci.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.reginald.editspinner.EditSpinner;
import com.taltatro.post.vci.R;

public class SwitchChangePasswordActivity_ViewBinding implements Unbinder {
  private SwitchChangePasswordActivity target;

  /**
   * Kept only so unbind can detach the click listener after the field on the target has been
   * nulled.
   */
  private View btnScanBar1View;

  @UiThread
  public SwitchChangePasswordActivity_ViewBinding(SwitchChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SwitchChangePasswordActivity_ViewBinding(final SwitchChangePasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.editSpinner2 = Utils.findRequiredViewAsType(source, R.id.edit_spinner_2, "field 'editSpinner2'", EditSpinner.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.imgIicon = Utils.findRequiredViewAsType(source, R.id.img_iicon, "field 'imgIicon'", ImageView.class);
    // Looked up once as a plain View and then cast, so the field and the listener share the same
    // instance.
    view = Utils.findRequiredView(source, R.id.btn_scan_bar1, "field 'btnScanBar1' and method 'onViewClicked'");
    target.btnScanBar1 = Utils.castView(view, R.id.btn_scan_bar1, "field 'btnScanBar1'", Button.class);
    btnScanBar1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'deviceName'", EditText.class);
    target.refrisssidlist = Utils.findRequiredViewAsType(source, R.id.refrisssidlist, "field 'refrisssidlist'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchChangePasswordActivity target = this.target;
    // target is null only after a completed unbind, so this makes unbinding a one-time operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSpinner2 = null;
    target.password = null;
    target.view = null;
    target.imgIicon = null;
    target.btnScanBar1 = null;
    target.deviceName = null;
    target.refrisssidlist = null;

    // Detaching the listener drops the anonymous class's reference to target.
    btnScanBar1View.setOnClickListener(null);
    btnScanBar1View = null;
  }
}
