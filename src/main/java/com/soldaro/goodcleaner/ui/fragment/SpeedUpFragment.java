/*
 * Runs a speed-up screen that scans app caches, fills three result rows and a total, then launches
 * a rocket animation and opens a result screen. startCheck gets per-app cache sizes from the
 * storage manager and posts EventBus events, which main-thread subscribers turn into row updates
 * and running totals. Both the 10-second arc fill and the FinishEvent lead to startFinishAction,
 * which runs once. It then hands the collected packages to CleanCacheTask, fades out the number,
 * slides the rocket up and swaps in ResultFragment.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.device.storage.CleanCacheTask;
import com.soldaro.goodcleaner.device.storage.PackageInfo;
import com.soldaro.goodcleaner.device.storage.PackageInfoListener;
import com.soldaro.goodcleaner.helper.AnimationFactory;
import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;
import com.soldaro.goodcleaner.helper.PlatformHelper;
import com.soldaro.goodcleaner.helper.PreferenceUtils;
import com.soldaro.goodcleaner.helper.events.FinishEvent;
import com.soldaro.goodcleaner.helper.events.PackageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeedUpFragment extends BaseFragment {

  private static final long DURATION_FILL = 10000;
  private static final long FADE_OUT = 1000;

  @BindView(R.id.check_reused)
  protected ImageView imgCheckReused;
  @BindView(R.id.check_cache_garbage)
  protected ImageView imgCacheGarbage;
  @BindView(R.id.check_adv_junk)
  protected ImageView imgAdvJunk;
  @BindView(R.id.check_memory)
  protected ImageView imgCheckMemory;
  @BindView(R.id.arc_main)
  protected ArcProgress arcProgress;
  @BindView(R.id.tv_package)
  protected TextView tvPackage;
  @BindView(R.id.tv_memory)
  protected TextView tvMemory;
  @BindView(R.id.tv_reused)
  protected TextView tvReused;
  @BindView(R.id.tv_cache_garbage)
  protected TextView tvCacheGarbage;
  @BindView(R.id.tv_adv_junk)
  protected TextView tvAdvJunk;
  @BindView(R.id.pr_memory)
  protected ProgressBar prMemory;
  @BindView(R.id.pr_reused)
  protected ProgressBar prReused;
  @BindView(R.id.pr_cache_garbage)
  protected ProgressBar prCacheGarbage;
  @BindView(R.id.pr_adv_junk)
  protected ProgressBar prAdvJunk;
  @BindView(R.id.img_circle_rocket)
  protected ImageView imgCircleRocket;
  @BindView(R.id.img_rocket_main)
  protected ImageView imgRocketMain;
  @BindView(R.id.ll_bottom)
  protected LinearLayout llBottom;
  @BindView(R.id.tv_percents)
  protected TextView tvPercents;
  @BindView(R.id.tv_sign)
  protected TextView tvSign;

  /**
   * Held so that the FinishEvent handler can cancel the fill early.
   */
  private Animator animator;
  /**
   * Set by the first startFinishAction call, so any later call returns at once.
   */
  private boolean finishStarted;
  /**
   * Sum of the sizes that did not take a row, shown in tvMemory at the end. With caches 20, 30, 10
   * and 50, the first three fill rows, so lastCache ends at 50 and fullCacheSize ends at 110.
   */
  private long lastCache;
  private long fullCacheSize;
  /**
   * Packages from PackageEvents, each marked selected, later given to CleanCacheTask.
   */
  private List<PackageInfo> list;

  @OnClick(R.id.rl_back)
  protected void back(){
    getFragmentManager().popBackStack();
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_speed_up, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    list = new ArrayList<>();

    // Registered here and unregistered in onDestroy, so the two onMessageEvent handlers receive
    // events only in between.
    EventBus.getDefault().register(this);
    startAnimateArc();
    bounceBotLayout();
    startCheck();
  }

  @Override public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  private void startAnimateArc() {
    AnimationFactory.startRotate(imgCircleRocket, imgRocketMain,1500,750);
    // The fill runs from 0 to 100 over DURATION_FILL, and its end starts the finish even if the
    // scan has not posted FinishEvent yet.
    animator = AnimationFactory.fillProgress(arcProgress, tvPercents,null,DURATION_FILL,0,100);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        startFinishAction();
      }
    });
  }

  private void bounceBotLayout() {
    llBottom.setVisibility(View.INVISIBLE);
    // Posting waits until the layout has a measured height. Shifting down by that height puts it
    // just below its place, and the 2000 ms slide brings it back.
    llBottom.post(new Runnable() {
      @Override public void run() {
        llBottom.setVisibility(View.VISIBLE);
        float totalHeight = llBottom.getHeight();
        llBottom.setTranslationY(totalHeight);
        AnimationFactory.slideUp(llBottom,(int)totalHeight,2000).start();
      }
    });
  }

  private void startCheck() {
    getStorageManager().getAppsCache(new PackageInfoListener() {
      @Override public void onCacheSizeUpdated(PackageInfo info, int position, int total) {
        // Only caches over 8 * 1000 are reported. The last position posts FinishEvent whether or
        // not its package passed that check.
        if(info != null && info.cacheSize > 8 * 1000) {
          EventBus.getDefault().post(new PackageEvent(info, true));
        }
        if(position == total - 1) EventBus.getDefault().post(new FinishEvent());
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(PackageEvent event) {
    tvPackage.setText(event.packageInfo.appName);

    event.packageInfo.selected = true;
    list.add(event.packageInfo);

    // Both totals get the size, and setCache takes it back out of lastCache when a row accepts it.
    // Rows are tried as cache garbage, then ad junk, then reused, so the first three packages fill
    // one row each and later ones only add to the totals.
    lastCache += event.packageInfo.cacheSize;
    fullCacheSize += event.packageInfo.cacheSize;
    if(setCache(tvCacheGarbage, prCacheGarbage, event.packageInfo, imgCacheGarbage)) return;
    if(setCache(tvAdvJunk, prAdvJunk, event.packageInfo, imgAdvJunk)) return;
    setCache(tvReused, prReused, event.packageInfo, imgCheckReused);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(FinishEvent event) {
    prMemory.setVisibility(View.GONE);
    tvPackage.setText("");
    tvMemory.setVisibility(View.VISIBLE);

    imgCheckMemory.setImageResource(R.drawable.check_on);
    // Cancelling the fill triggers its end listener, so startFinishAction is called both from
    // there and from below; only the first call runs it.
    if(animator != null) {
      arcProgress.setProgress(100);
      animator.cancel();
    }

    // The row shows what is left in lastCache. The big number and sign show the full total, split
    // by formatMemSizeMas into two texts.
    tvMemory.setText(DeviceMemoryInfo.formatMemSize(lastCache,1,""));

    String[] sizes = DeviceMemoryInfo.formatMemSizeMas(fullCacheSize,0);
    tvPercents.setText(sizes[0]);
    tvSign.setText(sizes[1]);

    startFinishAction();
  }

  /**
   * Fills a row only while its text is still empty: it shows the size, hides the spinner, ticks
   * the check and removes the size from lastCache. Returns whether the row took the package.
   */
  private boolean setCache(TextView textView, ProgressBar progressBar, PackageInfo packageInfo, ImageView imageView) {
    if(textView.getText().equals("")) {
      textView.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.GONE);
      imageView.setImageResource(R.drawable.check_on);
      lastCache -= packageInfo.cacheSize;
      textView.setText(DeviceMemoryInfo.formatMemSize(packageInfo.cacheSize,1,""));
      return true;
    }
    return false;
  }

  /**
   * Runs once, whether the fill ends or the scan finishes first. The 500 ms delay lets the final
   * values show before the rocket launches. Both stages re-check isAdded because the fragment may
   * be gone by the time they run.
   */
  private void startFinishAction() {
    if(finishStarted) return;
    finishStarted = true;
    new Handler().postDelayed(new Runnable() {
      public void run() {
        doStateLossTransaction(new Runnable() {
          @Override public void run() {
            if(!isAdded()) return;
            
            tvSign.setVisibility(View.GONE);

            // Gets the packages collected from PackageEvents, and the created object is not
            // stored.
            new CleanCacheTask(getContext(), list);

            // The fade lasts FADE_OUT (1000 ms) while the rocket slides one display height over
            // 2000 ms, so the result screen replaces this fragment about halfway through the
            // slide.
            Animator percentsFadeOut = AnimationFactory.rotateAndFadeOut(tvPercents, FADE_OUT);
            AnimationFactory.slideUp(imgRocketMain,
                    PlatformHelper.getDisplayHeight(getContext()),
                    2000)
                    .start();

            percentsFadeOut.addListener(new AnimatorListenerAdapter() {
              @Override public void onAnimationEnd(Animator animation) {
                doStateLossTransaction(new Runnable() {
                  @Override public void run() {
                    if(!isAdded()) return;

                    imgRocketMain.setVisibility(View.GONE);
                    // Records when the speed-up finished, before the fragment is replaced.
                    PreferenceUtils.setTimeLastSpeedUp(getContext(),System.currentTimeMillis());
                    // commitAllowingStateLoss lets the replace happen even after the activity has
                    // saved its state. The summary text uses fullCacheSize, the total of every
                    // reported package.
                    SpeedUpFragment.this.getFragmentManager().beginTransaction()
                            .replace(R.id.main_fragment,
                                    ResultFragment.newInstance(
                                            getString(R.string.speed_up),
                                            getString(R.string.accelerated),
                                            getString(R.string.cleaned,DeviceMemoryInfo.formatMemSize(fullCacheSize,1,"")))
                            ).commitAllowingStateLoss();
                  }
                });
              }
            });
          percentsFadeOut.start();
          }
        });
      }
    }, 500);
  }
}
