/*
 * Binds PublishMqtt's fields to its layout and routes button clicks to the activity, in the
 * ButterKnife Unbinder style. The constructor finds each view by id, stores it in the activity's
 * fields, and installs debounced click listeners. The publish and ir_on buttons forward to
 * onViewClicked(View), and ir_on_c forwards to the no-argument overload. unbind reverses all of
 * this and may run only once.
 */
package com.taltatro.post.vci;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.reginald.editspinner.EditSpinner;

public class PublishMqtt_ViewBinding implements Unbinder {
    private PublishMqtt target;

    /**
     * Held separately so unbind can detach the listeners after the activity's fields are cleared.
     */
    private View viewPublish;
    private View viewIrOn;
    private View viewIrOnC;

    @UiThread
    public PublishMqtt_ViewBinding(PublishMqtt target) {
        // Uses the window's decor view as the root to search for views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PublishMqtt_ViewBinding(final PublishMqtt target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers fail when the id is missing or the view has the wrong type; the
        // quoted text names the field in that error.
        target.etMsg = Utils.findRequiredViewAsType(source, R.id.et_msg, "field 'etMsg'", EditText.class);
        view = Utils.findRequiredView(source, R.id.publish, "field 'publish' and method 'onViewClicked'");
        target.publish = Utils.castView(view, R.id.publish, "field 'publish'", Button.class);
        viewPublish = view;
        // The debouncing listener drops clicks that follow too closely, so fast double taps
        // publish only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.deviceSpiner = Utils.findRequiredViewAsType(source, R.id.device_spiner, "field 'deviceSpiner'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.ir_on, "field 'irOn' and method 'onViewClicked'");
        target.irOn = Utils.castView(view, R.id.ir_on, "field 'irOn'", Button.class);
        viewIrOn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir_on_c, "field 'irOnC' and method 'onViewClicked'");
        target.irOnC = Utils.castView(view, R.id.ir_on_c, "field 'irOnC'", Button.class);
        viewIrOnC = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mEditSpinner = Utils.findRequiredViewAsType(source, R.id.edit_spinner_21, "field 'mEditSpinner'", EditSpinner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishMqtt target = this.target;
        // A second unbind fails here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etMsg = null;
        target.publish = null;
        target.deviceSpiner = null;
        target.irOn = null;
        target.irOnC = null;
        target.mEditSpinner = null;

        // Clearing the listeners drops their references to the activity once the bindings are
        // gone.
        viewPublish.setOnClickListener(null);
        viewPublish = null;
        viewIrOn.setOnClickListener(null);
        viewIrOn = null;
        viewIrOnC.setOnClickListener(null);
        viewIrOnC = null;
    }
}
