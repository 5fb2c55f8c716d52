/*
 * Connects the home fragment to its layout. The constructor looks up seven views by id and stores
 * them in the fragment's fields. It then attaches click listeners to seven buttons that call the
 * fragment's matching methods, plus a touch listener on the speed-up button. unbind clears those
 * fields and listeners and drops its own references, and it keeps each button in a field only so
 * it can detach that button's listeners.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.soldaro.goodcleaner.R;

/**
 * Binds the home screen's views and its click and touch handlers. unbind() must run before the
 * view is dropped, and only once.
 */
public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private MainFragment target;

  /**
   * The button references are held only by this binding, not by the fragment.
   */
  private View viewBoostBtn;

  private View viewCleanBtn;

  private View viewBtnSpeedUp;

  private View viewBtnLeft;

  private View viewBtnJunk;

  private View viewBtnWhatsapp;

  private View viewBtnRight;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.arcProgress = Utils.findRequiredViewAsType(source, R.id.arc_main, "field 'arcProgress'", ArcProgress.class);
    target.rlForScale = Utils.findRequiredViewAsType(source, R.id.rl_for_scale, "field 'rlForScale'", RelativeLayout.class);
    target.tvRam = Utils.findRequiredViewAsType(source, R.id.tv_ram, "field 'tvRam'", TextView.class);
    target.imgCircleRocket = Utils.findRequiredViewAsType(source, R.id.img_circle_rocket, "field 'imgCircleRocket'", ImageView.class);
    target.imRocketMain = Utils.findRequiredViewAsType(source, R.id.img_rocket_main, "field 'imRocketMain'", ImageView.class);
    target.imgTriangle = Utils.findRequiredViewAsType(source, R.id.img_triangle, "field 'imgTriangle'", ImageView.class);
    target.tvPercents = Utils.findRequiredViewAsType(source, R.id.tv_percents, "field 'tvPercents'", TextView.class);
    // The description string is used only in the error message when the view is absent.
    view = Utils.findRequiredView(source, R.id.boost_btn, "method 'boost'");
    viewBoostBtn = view;
    // DebouncingOnClickListener ignores clicks on any debounced view until its re-enable runs on
    // the main loop, so a quick double tap calls boost once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.boost();
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_btn, "method 'clean'");
    viewCleanBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clean();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_speed_up, "method 'speedUp' and method 'touchSpeedUp'");
    viewBtnSpeedUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.speedUp();
      }
    });
    // Whether touchSpeedUp returns true decides if the touch is consumed, and a consumed touch
    // keeps the click listener above from firing.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.touchSpeedUp(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_left, "method 'topApps'");
    viewBtnLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topApps();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_junk, "method 'junk'");
    viewBtnJunk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.junk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_whatsapp, "method 'whatsApp'");
    viewBtnWhatsapp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.whatsApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "method 'tasks'");
    viewBtnRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tasks();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second call fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the check above catches any later call.
    this.target = null;

    // Nulls the fragment's view fields so the fragment holds no views from the destroyed layout.
    target.arcProgress = null;
    target.rlForScale = null;
    target.tvRam = null;
    target.imgCircleRocket = null;
    target.imRocketMain = null;
    target.imgTriangle = null;
    target.tvPercents = null;

    // Removes each listener so the button stops calling into the fragment, then drops the
    // reference.
    viewBoostBtn.setOnClickListener(null);
    viewBoostBtn = null;
    viewCleanBtn.setOnClickListener(null);
    viewCleanBtn = null;
    viewBtnSpeedUp.setOnClickListener(null);
    // The speed-up button also loses its touch listener, matching the two listeners set on it in
    // the constructor.
    viewBtnSpeedUp.setOnTouchListener(null);
    viewBtnSpeedUp = null;
    viewBtnLeft.setOnClickListener(null);
    viewBtnLeft = null;
    viewBtnJunk.setOnClickListener(null);
    viewBtnJunk = null;
    viewBtnWhatsapp.setOnClickListener(null);
    viewBtnWhatsapp = null;
    viewBtnRight.setOnClickListener(null);
    viewBtnRight = null;
  }
}
