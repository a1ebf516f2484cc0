/*
 * Looks up the analysis screen's views inside a source view and assigns them to the
 * AnalysisFragment's fields, and routes clicks on the start and end date fields to the fragment's
 * onViewClicked. The constructor does all the binding in one pass, and unbind reverses it by
 * clearing the fragment's fields and detaching the two click listeners. The two clickable views
 * are also kept in fields of their own so unbind can still reach them after the fragment's fields
 * are nulled. unbind may run only once per binding, because a second call throws.
 */
package com.taltatro.post.vci.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.reginald.editspinner.EditSpinner;
import com.taltatro.post.vci.R;

public class AnalysisFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterwards marks the binding as cleared.
   */
  private AnalysisFragment target;

  private View view2131362197;

  private View view2131361951;

  @UiThread
  public AnalysisFragment_ViewBinding(final AnalysisFragment target, View source) {
    this.target = target;

    View view;
    target.spinnerRoom = Utils.findRequiredViewAsType(source, R.id.spinner_room, "field 'spinnerRoom'", EditSpinner.class);
    target.spinnerDevice = Utils.findRequiredViewAsType(source, R.id.spinner_device, "field 'spinnerDevice'", EditSpinner.class);
    // The view is looked up once, then cast for the field and reused for the click listener, so
    // both refer to the same EditText.
    view = Utils.findRequiredView(source, R.id.start_date, "field 'startDate' and method 'onViewClicked'");
    target.startDate = Utils.castView(view, R.id.start_date, "field 'startDate'", EditText.class);
    view2131362197 = view;
    // Each click passes the clicked view to onViewClicked, so one fragment method can tell the
    // start date field from the end date field by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_date, "field 'endDate' and method 'onViewClicked'");
    target.endDate = Utils.castView(view, R.id.end_date, "field 'endDate'", EditText.class);
    view2131361951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinner_type, "field 'spinnerType'", EditSpinner.class);
    target.spinnerChangeView = Utils.findRequiredViewAsType(source, R.id.spinner_change_view, "field 'spinnerChangeView'", EditSpinner.class);
    target.lsitview = Utils.findRequiredViewAsType(source, R.id.lsitview, "field 'lsitview'", LinearLayout.class);
    target.rvAnanlysis = Utils.findRequiredViewAsType(source, R.id.rv_analysis_table, "field 'rvAnanlysis'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisFragment target = this.target;
    // This check runs before anything is cleared, so a repeated unbind fails without touching the
    // fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinnerRoom = null;
    target.spinnerDevice = null;
    target.startDate = null;
    target.endDate = null;
    target.spinnerType = null;
    target.spinnerChangeView = null;
    target.lsitview = null;
    target.rvAnanlysis = null;

    // Listeners are removed through the stored views rather than the fragment's fields, which were
    // nulled just above.
    view2131362197.setOnClickListener(null);
    view2131362197 = null;
    view2131361951.setOnClickListener(null);
    view2131361951 = null;
  }
}
