/*
 * Connects SpeedUpFragment to its layout: the constructor resolves the arc progress, the percent
 * and sign labels, the package label, the bottom row, the two rocket images and four check rows
 * into the fragment's fields, and routes back-row clicks to back(). Each check row is a label, a
 * check image and a progress bar, for cache garbage, adv junk, reused and memory. unbind() clears
 * every field and the listener and may run only once.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.soldaro.goodcleaner.R;

public class SpeedUpFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it as the guard against a second call.
   */
  private SpeedUpFragment target;

  /**
   * The back row is the only view with a click listener here, so it is the only view kept for
   * unbind.
   */
  private View rlBackView;

  @UiThread
  public SpeedUpFragment_ViewBinding(SpeedUpFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has another type, naming the field in the
    // message.
    target.arcProgress = Utils.findRequiredViewAsType(source, R.id.arc_main, "field 'arcProgress'", ArcProgress.class);
    target.tvPercents = Utils.findRequiredViewAsType(source, R.id.tv_percents, "field 'tvPercents'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
    target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.imgCircleRocket = Utils.findRequiredViewAsType(source, R.id.img_circle_rocket, "field 'imgCircleRocket'", ImageView.class);
    target.imgRocketMain = Utils.findRequiredViewAsType(source, R.id.img_rocket_main, "field 'imgRocketMain'", ImageView.class);
    target.tvCacheGarbage = Utils.findRequiredViewAsType(source, R.id.tv_cache_garbage, "field 'tvCacheGarbage'", TextView.class);
    // Field names and ids differ for the check images: imgCacheGarbage comes from
    // check_cache_garbage, so a rename must keep the id.
    target.imgCacheGarbage = Utils.findRequiredViewAsType(source, R.id.check_cache_garbage, "field 'imgCacheGarbage'", ImageView.class);
    target.prCacheGarbage = Utils.findRequiredViewAsType(source, R.id.pr_cache_garbage, "field 'prCacheGarbage'", ProgressBar.class);
    target.tvAdvJunk = Utils.findRequiredViewAsType(source, R.id.tv_adv_junk, "field 'tvAdvJunk'", TextView.class);
    target.imgAdvJunk = Utils.findRequiredViewAsType(source, R.id.check_adv_junk, "field 'imgAdvJunk'", ImageView.class);
    target.prAdvJunk = Utils.findRequiredViewAsType(source, R.id.pr_adv_junk, "field 'prAdvJunk'", ProgressBar.class);
    target.tvReused = Utils.findRequiredViewAsType(source, R.id.tv_reused, "field 'tvReused'", TextView.class);
    target.imgCheckReused = Utils.findRequiredViewAsType(source, R.id.check_reused, "field 'imgCheckReused'", ImageView.class);
    target.prReused = Utils.findRequiredViewAsType(source, R.id.pr_reused, "field 'prReused'", ProgressBar.class);
    target.tvMemory = Utils.findRequiredViewAsType(source, R.id.tv_memory, "field 'tvMemory'", TextView.class);
    target.imgCheckMemory = Utils.findRequiredViewAsType(source, R.id.check_memory, "field 'imgCheckMemory'", ImageView.class);
    target.prMemory = Utils.findRequiredViewAsType(source, R.id.pr_memory, "field 'prMemory'", ProgressBar.class);
    // The back row is wired only for its click, with no field, which is why the message names just
    // the method.
    view = Utils.findRequiredView(source, R.id.rl_back, "method 'back'");
    rlBackView = view;
    // Debounced so rapid repeated taps trigger back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedUpFragment target = this.target;
    // Calling unbind again throws; this.target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field drops the fragment's references to the old layout.
    target.arcProgress = null;
    target.tvPercents = null;
    target.tvSign = null;
    target.tvPackage = null;
    target.llBottom = null;
    target.imgCircleRocket = null;
    target.imgRocketMain = null;
    target.tvCacheGarbage = null;
    target.imgCacheGarbage = null;
    target.prCacheGarbage = null;
    target.tvAdvJunk = null;
    target.imgAdvJunk = null;
    target.prAdvJunk = null;
    target.tvReused = null;
    target.imgCheckReused = null;
    target.prReused = null;
    target.tvMemory = null;
    target.imgCheckMemory = null;
    target.prMemory = null;

    // The listener is removed last so the back row no longer calls into the fragment.
    rlBackView.setOnClickListener(null);
    rlBackView = null;
  }
}
