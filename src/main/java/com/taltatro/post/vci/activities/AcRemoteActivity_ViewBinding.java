package com.taltatro.post.vci.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltatro.post.vci.R;

/**
 * Connects AcRemoteActivity's twenty button fields to the views in its layout and sends every
 * button click to the activity's single onViewClicked handler. The constructor looks up each view
 * by id, checks its type and attaches a debouncing click listener. unbind undoes all of this, and
 * it may run only once. Views and listeners are kept in this object so that unbind can detach
 * them.
 */
public class AcRemoteActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null afterwards, which is how a second unbind is
   * detected.
   */
  private AcRemoteActivity target;

  /**
   * Each clickable button is kept here as well as in the activity, because unbind removes its
   * listener after the activity's field has already been set to null.
   */
  private View aswingView;

  private View clockView;

  private View logoutView;

  private View lightView;

  private View onoffView;

  private View modeView;

  private View mswingView;

  private View setView;

  private View windView;

  private View powerSaveView;

  private View digilockView;

  private View tSwingView;

  private View timeOnView;

  private View tempUpView;

  private View tempDownView;

  private View timeOffView;

  private View fMeatView;

  private View fCoolView;

  private View okView;

  @UiThread
  public AcRemoteActivity_ViewBinding(AcRemoteActivity target) {
    // Searches the window's whole view tree, so the layout must already be set with setContentView
    // before this runs, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcRemoteActivity_ViewBinding(final AcRemoteActivity target, View source) {
    this.target = target;

    View view;
    // backarrow is looked up and type-checked but gets no listener here, so it needs no saved View
    // and unbind only clears the activity's field.
    target.backarrow = Utils.findRequiredViewAsType(source, R.id.backarrow, "field 'backarrow'", ImageView.class);
    // findRequiredView throws when the id is missing from the layout. The text argument names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.aswing, "field 'aswing' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageButton, instead of failing later with a
    // ClassCastException.
    target.aswing = Utils.castView(view, R.id.aswing, "field 'aswing'", ImageButton.class);
    aswingView = view;
    // DebouncingOnClickListener ignores further clicks, on any debounced view, until the current
    // click has been handled on the main thread. This stops double taps from sending a command
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button calls the same method with the clicked view, so onViewClicked must tell the
        // buttons apart by view id.
        target.onViewClicked(p0);
      }
    });
    // Each remaining button repeats the same steps: required lookup, type check, save for unbind,
    // then the shared click handler.
    view = Utils.findRequiredView(source, R.id.clock, "field 'clock' and method 'onViewClicked'");
    target.clock = Utils.castView(view, R.id.clock, "field 'clock'", ImageButton.class);
    clockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", ImageButton.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.light, "field 'light' and method 'onViewClicked'");
    target.light = Utils.castView(view, R.id.light, "field 'light'", ImageButton.class);
    lightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.onoff, "field 'onoff' and method 'onViewClicked'");
    target.onoff = Utils.castView(view, R.id.onoff, "field 'onoff'", ImageButton.class);
    onoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mode, "field 'mode' and method 'onViewClicked'");
    target.mode = Utils.castView(view, R.id.mode, "field 'mode'", ImageButton.class);
    modeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mswing, "field 'mswing' and method 'onViewClicked'");
    target.mswing = Utils.castView(view, R.id.mswing, "field 'mswing'", ImageButton.class);
    mswingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set, "field 'set' and method 'onViewClicked'");
    target.set = Utils.castView(view, R.id.set, "field 'set'", ImageButton.class);
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wind, "field 'wind' and method 'onViewClicked'");
    target.wind = Utils.castView(view, R.id.wind, "field 'wind'", ImageButton.class);
    windView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name powerSave differs from the id power_save. Both the message and the cast use
    // the field name, and the lookup uses the id.
    view = Utils.findRequiredView(source, R.id.power_save, "field 'powerSave' and method 'onViewClicked'");
    target.powerSave = Utils.castView(view, R.id.power_save, "field 'powerSave'", ImageButton.class);
    powerSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.digilock, "field 'digilock' and method 'onViewClicked'");
    target.digilock = Utils.castView(view, R.id.digilock, "field 'digilock'", ImageButton.class);
    digilockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tSwing is bound to id t_swing. Renaming either the field or the layout id means changing
    // this line.
    view = Utils.findRequiredView(source, R.id.t_swing, "field 'tSwing' and method 'onViewClicked'");
    target.tSwing = Utils.castView(view, R.id.t_swing, "field 'tSwing'", ImageButton.class);
    tSwingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_on, "field 'timeOn' and method 'onViewClicked'");
    target.timeOn = Utils.castView(view, R.id.time_on, "field 'timeOn'", ImageButton.class);
    timeOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tempUp and tempDown each have their own view and listener, but they reach the same handler
    // as every other button.
    view = Utils.findRequiredView(source, R.id.temp_up, "field 'tempUp' and method 'onViewClicked'");
    target.tempUp = Utils.castView(view, R.id.temp_up, "field 'tempUp'", ImageButton.class);
    tempUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.temp_down, "field 'tempDown' and method 'onViewClicked'");
    target.tempDown = Utils.castView(view, R.id.temp_down, "field 'tempDown'", ImageButton.class);
    tempDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // timeOff, like timeOn above, is told apart only inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.time_off, "field 'timeOff' and method 'onViewClicked'");
    target.timeOff = Utils.castView(view, R.id.time_off, "field 'timeOff'", ImageButton.class);
    timeOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_meat, "field 'fMeat' and method 'onViewClicked'");
    target.fMeat = Utils.castView(view, R.id.f_meat, "field 'fMeat'", ImageButton.class);
    fMeatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.f_cool, "field 'fCool' and method 'onViewClicked'");
    target.fCool = Utils.castView(view, R.id.f_cool, "field 'fCool'", ImageButton.class);
    fCoolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ok is the last bound button. A new button needs a field here, a binding block like this one
    // and a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onViewClicked'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", ImageButton.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcRemoteActivity target = this.target;
    // A second call to unbind throws rather than failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so the check above catches any later call even though the
    // cleanup continues through the local copy.
    this.target = null;

    // Nulling the activity's fields means it no longer holds views once the binding is released.
    target.backarrow = null;
    target.aswing = null;
    target.clock = null;
    target.logout = null;
    target.light = null;
    target.onoff = null;
    target.mode = null;
    target.mswing = null;
    target.set = null;
    target.wind = null;
    target.powerSave = null;
    target.digilock = null;
    target.tSwing = null;
    target.timeOn = null;
    target.tempUp = null;
    target.tempDown = null;
    target.timeOff = null;
    target.fMeat = null;
    target.fCool = null;
    target.ok = null;

    // The anonymous listeners capture the activity, so removing them breaks the path from the view
    // tree back to the activity.
    aswingView.setOnClickListener(null);
    aswingView = null;
    clockView.setOnClickListener(null);
    clockView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    lightView.setOnClickListener(null);
    lightView = null;
    onoffView.setOnClickListener(null);
    onoffView = null;
    modeView.setOnClickListener(null);
    modeView = null;
    mswingView.setOnClickListener(null);
    mswingView = null;
    setView.setOnClickListener(null);
    setView = null;
    windView.setOnClickListener(null);
    windView = null;
    powerSaveView.setOnClickListener(null);
    powerSaveView = null;
    digilockView.setOnClickListener(null);
    digilockView = null;
    tSwingView.setOnClickListener(null);
    tSwingView = null;
    timeOnView.setOnClickListener(null);
    timeOnView = null;
    tempUpView.setOnClickListener(null);
    tempUpView = null;
    tempDownView.setOnClickListener(null);
    tempDownView = null;
    timeOffView.setOnClickListener(null);
    timeOffView = null;
    fMeatView.setOnClickListener(null);
    fMeatView = null;
    fCoolView.setOnClickListener(null);
    fCoolView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
