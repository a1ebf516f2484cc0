/*
 * Connects TvRemoteActivity's fields to the views of its layout and routes clicks from thirty of
 * those views to target.onViewClicked, passing the clicked view. The two-argument constructor does
 * the work. Each clickable view is found by id, checked against its field's type, stored on the
 * target, kept in one of this class's own fields and given a debouncing listener. Five further
 * views are only found and stored. unbind must come last and only once: it clears the target's
 * fields and removes every listener it set, so no view keeps a path back to the activity.
 */
package com.taltatro.post.vci.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltatro.post.vci.R;

/**
 * Keeps its own reference to each clicked view because unbind nulls the target's fields before it
 * removes listeners. The target's fields could no longer reach the views by then.
 */
public class TvRemoteActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats it as the sign that the bindings are
   * still in place.
   */
  private TvRemoteActivity target;

  /**
   * This field and each View field below hold one view that received a listener, kept only so
   * unbind can detach it.
   */
  private View t0View;

  private View volumUpView;

  private View channelupView;

  private View redView;

  private View blueView;

  private View homeView;

  private View backView;

  private View downView;

  private View exlamationView;

  private View t4View;

  private View volumDownView;

  private View channelDownView;

  private View greenView;

  private View onoffView;

  private View menuView;

  private View upView;

  private View leftView;

  private View logoutView;

  private View rightView;

  private View t9View;

  private View t5View;

  private View t3View;

  private View t1View;

  private View t6View;

  private View t7View;

  private View t8View;

  private View starView;

  private View hashView;

  private View t2View;

  private View yellowView;

  @UiThread
  public TvRemoteActivity_ViewBinding(TvRemoteActivity target) {
    // Searches the window's decor view, so this must run after the activity has set its content;
    // before that the required views are absent and the first lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvRemoteActivity_ViewBinding(final TvRemoteActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable view in turn, and each view is copied into its own
    // field before the next lookup overwrites it.
    View view;
    // findRequiredView throws when the id is missing from source. The description names both the
    // field and the method, so the error points at what needed the view.
    view = Utils.findRequiredView(source, R.id.t_0, "field 't0' and method 'onViewClicked'");
    // castView fails when the view is not an ImageButton, so the layout's widget for t_0 must be
    // that class or a subclass.
    target.t0 = Utils.castView(view, R.id.t_0, "field 't0'", ImageButton.class);
    t0View = view;
    // The debouncing listener ignores a click that arrives while an earlier one is being handled
    // and re-enables on the next main-thread post. The flag is shared by all such listeners, so a
    // double tap, or two of these views pressed together, gives a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls this same method with itself as the argument, so
        // onViewClicked has to tell the views apart, for instance by id.
        target.onViewClicked(p0);
      }
    });
    // The same four steps repeat for each id below: find, cast and store on the target, keep in an
    // own field, attach the listener.
    view = Utils.findRequiredView(source, R.id.t_1, "field 't1' and method 'onViewClicked'");
    target.t1 = Utils.castView(view, R.id.t_1, "field 't1'", ImageButton.class);
    t1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.t_2, "field 't2' and method 'onViewClicked'");
    target.t2 = Utils.castView(view, R.id.t_2, "field 't2'", ImageButton.class);
    t2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.t_3, "field 't3' and method 'onViewClicked'");
    target.t3 = Utils.castView(view, R.id.t_3, "field 't3'", ImageButton.class);
    t3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.t_4, "field 't4' and method 'onViewClicked'");
    target.t4 = Utils.castView(view, R.id.t_4, "field 't4'", ImageButton.class);
    t4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.t_5, "field 't5' and method 'onViewClicked'");
    target.t5 = Utils.castView(view, R.id.t_5, "field 't5'", ImageButton.class);
    t5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.t_6, "field 't6' and method 'onViewClicked'");
    target.t6 = Utils.castView(view, R.id.t_6, "field 't6'", ImageButton.class);
    t6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.t_7, "field 't7' and method 'onViewClicked'");
    target.t7 = Utils.castView(view, R.id.t_7, "field 't7'", ImageButton.class);
    t7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.t_8, "field 't8' and method 'onViewClicked'");
    target.t8 = Utils.castView(view, R.id.t_8, "field 't8'", ImageButton.class);
    t8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.t_9, "field 't9' and method 'onViewClicked'");
    target.t9 = Utils.castView(view, R.id.t_9, "field 't9'", ImageButton.class);
    t9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // star and hash use the same ImageButton check as the t_ views.
    view = Utils.findRequiredView(source, R.id.star, "field 'star' and method 'onViewClicked'");
    target.star = Utils.castView(view, R.id.star, "field 'star'", ImageButton.class);
    starView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hash, "field 'hash' and method 'onViewClicked'");
    target.hash = Utils.castView(view, R.id.hash, "field 'hash'", ImageButton.class);
    hashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The volume and channel views are checked only as ImageView, and ImageButton extends
    // ImageView, so either widget in the layout passes.
    view = Utils.findRequiredView(source, R.id.volum_up, "field 'volumUp' and method 'onViewClicked'");
    target.volumUp = Utils.castView(view, R.id.volum_up, "field 'volumUp'", ImageView.class);
    volumUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.volum_down, "field 'volumDown' and method 'onViewClicked'");
    target.volumDown = Utils.castView(view, R.id.volum_down, "field 'volumDown'", ImageView.class);
    volumDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.channelup, "field 'channelup' and method 'onViewClicked'");
    target.channelup = Utils.castView(view, R.id.channelup, "field 'channelup'", ImageView.class);
    channelupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id is channel_down while its counterpart above is channelup, so each id has to be
    // matched with its own spelling in the layout.
    view = Utils.findRequiredView(source, R.id.channel_down, "field 'channelDown' and method 'onViewClicked'");
    target.channelDown = Utils.castView(view, R.id.channel_down, "field 'channelDown'", ImageView.class);
    channelDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // red, green, yellow and blue are ImageButtons again and feed the same onViewClicked.
    view = Utils.findRequiredView(source, R.id.red, "field 'red' and method 'onViewClicked'");
    target.red = Utils.castView(view, R.id.red, "field 'red'", ImageButton.class);
    redView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.green, "field 'green' and method 'onViewClicked'");
    target.green = Utils.castView(view, R.id.green, "field 'green'", ImageButton.class);
    greenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yellow, "field 'yellow' and method 'onViewClicked'");
    target.yellow = Utils.castView(view, R.id.yellow, "field 'yellow'", ImageButton.class);
    yellowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.blue, "field 'blue' and method 'onViewClicked'");
    target.blue = Utils.castView(view, R.id.blue, "field 'blue'", ImageButton.class);
    blueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here through exlamation every view is an ImageButton wired exactly like those above.
    view = Utils.findRequiredView(source, R.id.onoff, "field 'onoff' and method 'onViewClicked'");
    target.onoff = Utils.castView(view, R.id.onoff, "field 'onoff'", ImageButton.class);
    onoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu, "field 'menu' and method 'onViewClicked'");
    target.menu = Utils.castView(view, R.id.menu, "field 'menu'", ImageButton.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.up, "field 'up' and method 'onViewClicked'");
    target.up = Utils.castView(view, R.id.up, "field 'up'", ImageButton.class);
    upView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home, "field 'home' and method 'onViewClicked'");
    target.home = Utils.castView(view, R.id.home, "field 'home'", ImageButton.class);
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left, "field 'left' and method 'onViewClicked'");
    target.left = Utils.castView(view, R.id.left, "field 'left'", ImageButton.class);
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // logout gets the same shared debounced handler as the other buttons.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", ImageButton.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClicked'");
    target.right = Utils.castView(view, R.id.right, "field 'right'", ImageButton.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.down, "field 'down' and method 'onViewClicked'");
    target.down = Utils.castView(view, R.id.down, "field 'down'", ImageButton.class);
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last clickable view: thirty in all, matching the thirty listeners unbind removes.
    view = Utils.findRequiredView(source, R.id.exlamation, "field 'exlamation' and method 'onViewClicked'");
    target.exlamation = Utils.castView(view, R.id.exlamation, "field 'exlamation'", ImageButton.class);
    exlamationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These five views get no listener, so findRequiredViewAsType finds and type-checks each one
    // in a single call, and this class keeps no reference to them.
    target.linearCircle = Utils.findRequiredViewAsType(source, R.id.linear_circle, "field 'linearCircle'", RelativeLayout.class);
    target.lytChannel = Utils.findRequiredViewAsType(source, R.id.lyt_channel, "field 'lytChannel'", LinearLayout.class);
    target.navList = Utils.findRequiredViewAsType(source, R.id.navList, "field 'navList'", ListView.class);
    // The support-library DrawerLayout is expected here, so the layout must declare that class or
    // a subclass.
    target.drawerLayoutRemote = Utils.findRequiredViewAsType(source, R.id.drawer_layout_remote, "field 'drawerLayoutRemote'", DrawerLayout.class);
    // Likewise the support Toolbar, not the framework one, is required.
    target.toolbar1 = Utils.findRequiredViewAsType(source, R.id.toolbar1, "field 'toolbar1'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvRemoteActivity target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared at once, so this binding no longer holds the activity.
    this.target = null;

    // Each of the target's thirty-five bound fields is set to null, and code in the activity that
    // reads them after unbind sees null.
    target.t0 = null;
    target.t1 = null;
    target.t2 = null;
    target.t3 = null;
    target.t4 = null;
    target.t5 = null;
    target.t6 = null;
    target.t7 = null;
    target.t8 = null;
    target.t9 = null;
    target.star = null;
    target.hash = null;
    target.volumUp = null;
    target.volumDown = null;
    target.channelup = null;
    target.channelDown = null;
    target.red = null;
    target.green = null;
    target.yellow = null;
    target.blue = null;
    target.onoff = null;
    target.menu = null;
    target.up = null;
    target.home = null;
    target.left = null;
    target.logout = null;
    target.right = null;
    target.back = null;
    target.down = null;
    target.exlamation = null;
    // The five views without listeners need only this step.
    target.linearCircle = null;
    target.lytChannel = null;
    target.navList = null;
    target.drawerLayoutRemote = null;
    target.toolbar1 = null;

    // Listeners are removed through this class's own references, in a different order from
    // binding, and each of the thirty is covered.
    t0View.setOnClickListener(null);
    t0View = null;
    volumUpView.setOnClickListener(null);
    volumUpView = null;
    channelupView.setOnClickListener(null);
    channelupView = null;
    redView.setOnClickListener(null);
    redView = null;
    blueView.setOnClickListener(null);
    blueView = null;
    homeView.setOnClickListener(null);
    homeView = null;
    backView.setOnClickListener(null);
    backView = null;
    downView.setOnClickListener(null);
    downView = null;
    exlamationView.setOnClickListener(null);
    exlamationView = null;
    t4View.setOnClickListener(null);
    t4View = null;
    volumDownView.setOnClickListener(null);
    volumDownView = null;
    channelDownView.setOnClickListener(null);
    channelDownView = null;
    greenView.setOnClickListener(null);
    greenView = null;
    onoffView.setOnClickListener(null);
    onoffView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    upView.setOnClickListener(null);
    upView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    rightView.setOnClickListener(null);
    rightView = null;
    t9View.setOnClickListener(null);
    t9View = null;
    t5View.setOnClickListener(null);
    t5View = null;
    t3View.setOnClickListener(null);
    t3View = null;
    t1View.setOnClickListener(null);
    t1View = null;
    t6View.setOnClickListener(null);
    t6View = null;
    t7View.setOnClickListener(null);
    t7View = null;
    t8View.setOnClickListener(null);
    t8View = null;
    starView.setOnClickListener(null);
    starView = null;
    hashView.setOnClickListener(null);
    hashView = null;
    t2View.setOnClickListener(null);
    t2View = null;
    // Last of the thirty; after this the binding holds no views, and any further unbind throws.
    yellowView.setOnClickListener(null);
    yellowView = null;
  }
}
