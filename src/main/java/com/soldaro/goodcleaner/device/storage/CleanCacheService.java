/*
 * Shows a vortex overlay while the base cleaner service works through its application list,
 * showing each app's icon, count and size and dropping the icon into the vortex as each app is
 * handled. onCreate inflates and binds the layout and builds the vortex fade-in, which cleanSetup
 * later starts, so onCreate must run first. onAppStopReceived plays the drop, then either shows
 * the next app and launches an activity for it or fades the vortex out and calls lastAppStopped.
 * The current app is always the last entry of applications, and the count text is derived from
 * size and index. A local binder exposes the service instance to bound clients.
 */
package com.soldaro.goodcleaner.device.storage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BaseInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cleaner.com.accessibilitycorelib.CacheCleanerService;

import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;
import com.soldaro.goodcleaner.helper.Utils;

public class CleanCacheService extends CacheCleanerService {

    @BindView(R.id.img_apps) protected ImageView imgApps;
    @BindView(R.id.tv_app_count) protected TextView tvAppCount;
    @BindView(R.id.tv_total_size) protected TextView tvAppsTotalSize;
    @BindView(R.id.rl_back) protected RelativeLayout rlBack;
    @BindView(R.id.root) protected RelativeLayout root;
    @BindView(R.id.vortex_layout) protected RelativeLayout vortexLayout;
    @BindView(R.id.vortex_top) protected ImageView vortexTop;
    @BindView(R.id.vortex_bottom) protected ImageView vortexBottom;

    /**
     * Holds the vortex fade-in from onCreate until cleanSetup starts it; replaced by the fade-out
     * once no apps remain.
     */
    private AnimatorSet animationset;
    /**
     * Measured in cleanSetup and read by createAppMoveAnimation, so the drop animation is only
     * correct after setup.
     */
    private float imgStartPos, imgEndPos;
    private Animator appAppearAnimation;

    /**
     * Returned from every onBind so clients in the same process reach the service through
     * BoosterBinder.
     */
    private final IBinder iBinder = new BoosterBinder();



    /**
     * Lets a bound client call getService and use this instance directly.
     */
    public class BoosterBinder extends Binder {
        public CleanCacheService getService() {
            return CleanCacheService.this;
        }
    }

    @Override
    protected void cleanSetup() {
        // Measuring with UNSPECIFIED fills the measured heights before layout, so the end position
        // below can use getMeasuredHeight.
        imgApps.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        vortexBottom.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        vortexTop.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        imgStartPos = imgApps.getY();
        // The drop ends at the bottom edge of the lower vortex image: a top of 800 px and height
        // 200 px give 1000.
        imgEndPos = vortexBottom.getY() + vortexBottom.getMeasuredHeight();

        // Added to the set built in onCreate, so when the fade-in begins, the count and size texts
        // also fade in over 100 ms alongside it.
        animationset.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                tvAppCount.setVisibility(View.VISIBLE);
                tvAppsTotalSize.setVisibility(View.VISIBLE);

                ObjectAnimator
                        .ofFloat(tvAppCount, View.ALPHA, 0F, 1F)
                        .setDuration(100L)
                        .start();


                ObjectAnimator
                        .ofFloat(tvAppsTotalSize, View.ALPHA, 0F, 1F)
                        .setDuration(100L)
                        .start();

                setAppImageDrawable();
                tvAppsTotalSize.setText("");
                // Example: size 5 and index 3 show "Cleaning 2/5".
                tvAppCount.setText("Cleaning " + (size - index) + "/" + size);
            }
        });

        animationset.start();
    }

    @Override
    protected void onAppStopReceived() {

        // The drop is played first; the base class is told with onAppStopped only after the icon
        // has fallen.
        Animator animator = createAppMoveAnimation();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                imgApps.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                onAppStopped();

                // Remaining apps: load the next icon, size and count, then launch the activity for
                // that package; an empty list instead hides the icon and fades the vortex out.
                if (!applications.isEmpty()) {
                    setAppImageDrawable();
                    // The drop animates View.Y, which sets the translation, so it is reset to put
                    // the next icon back at its layout position.
                    imgApps.setTranslationY(0F);
                    tvAppsTotalSize.setText(DeviceMemoryInfo.formatMemSize(applications.get(applications.size()-1).getSize(), 1, ""));
                    tvAppCount.setText("Cleaning " + (size - index) + "/" + size);
                    CleanCacheService.this.startActivity(Utils.AppDetailsIntent(applications.get(applications.size()-1).getPackageName()));

                } else {
                    imgApps.setVisibility(View.GONE);
                    // Replaces the field; lastAppStopped runs only after the 400 ms fade-out ends.
                    animationset = getVortexAppearAnimation(true);
                    animationset.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            lastAppStopped();
                        }
                    });

                    animationset.start();
                }
            }
        });

        animator.start();
    }

    @Override
    protected void setAppImageDrawable() {
        // Falls back to the platform default icon when the package can no longer be found.
        Drawable appIcon;
        PackageManager pm = imgApps.getContext().getPackageManager();

        try {
            appIcon = pm.getApplicationIcon(applications.get(applications.size()-1).getPackageName());
            imgApps.setImageDrawable(appIcon);
        } catch (PackageManager.NameNotFoundException e) {
            imgApps.setImageResource(android.R.mipmap.sym_def_app_icon);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return iBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Inflated with no parent, so the layout's root params are not applied; the view must
        // exist before ButterKnife can bind the fields.
        view = LayoutInflater.from(this).inflate(R.layout.vortex_layout, null);
        ButterKnife.bind(this, view);

        initUiParams();

        // Estimates the status bar as 25 dp rounded up to whole pixels: density 2.75 gives 68.75,
        // so 69 px of top padding.
        int statusBarHeight = (int) Math.ceil(25 * getApplicationContext().getResources().getDisplayMetrics().density);
        root.setPadding(0, statusBarHeight, 0, 0);

        // Built here but started in cleanSetup; the listener reveals the vortex images at start
        // and the app icon only once the fade-in ends.
        animationset = getVortexAppearAnimation(false);
        animationset.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                vortexTop.setVisibility(View.VISIBLE);
                vortexBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                imgApps.setVisibility(View.VISIBLE);
            }
        });

        setBackView(rlBack);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system will not recreate this service after killing it.
        return START_NOT_STICKY;
    }

    /**
     * false gives the fade-in (alpha 0 to 1, accelerating), true the fade-out (alpha 1 to 0,
     * decelerating); both images run together for 400 ms.
     */
    private AnimatorSet getVortexAppearAnimation(boolean areAppsRemoved) {
        AnimatorSet animatorSet = new AnimatorSet();
        float from = 1F, to = 0F;
        BaseInterpolator interpolator;
        
        // Fade the vortex in when appearing, out once all apps are removed
        if (!areAppsRemoved) {
            interpolator = new AccelerateInterpolator(0.75F);
            from = 0F;
            to = 1F;
        } else {            
            interpolator = new DecelerateInterpolator(0.75F);
        }

        Animator topAnimator = ObjectAnimator.ofFloat(vortexTop, View.ALPHA, from, to);
        topAnimator.setDuration(400L);
        topAnimator.setInterpolator(interpolator);

        Animator bottomAnimator = ObjectAnimator.ofFloat(vortexBottom, View.ALPHA, from, to);
        bottomAnimator.setDuration(400L);
        bottomAnimator.setInterpolator(interpolator);        
        
        animatorSet.playTogether(topAnimator, bottomAnimator);
        return animatorSet;
    }

    private Animator createAppAppearAnimation() {
        Animator appAlphaAnim = ObjectAnimator.ofFloat(imgApps, View.ALPHA, 0F, 1F);
        appAlphaAnim.setDuration(200L);

        return appAlphaAnim;
    }

    /**
     * Played in sequence: a 200 ms fade-in, then after a 300 ms delay a 300 ms accelerating drop
     * from imgStartPos to imgEndPos, about 800 ms in all.
     */
    private Animator createAppMoveAnimation() {
        AnimatorSet set = new AnimatorSet();

        AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator(1.2F);

        Animator appAlphaAnim = ObjectAnimator.ofFloat(imgApps, View.ALPHA, 0F, 1F);
        appAlphaAnim.setDuration(200L);

        Animator appMoveAnim = ObjectAnimator.ofFloat(imgApps, View.Y, imgStartPos, imgEndPos);
        appMoveAnim.setStartDelay(300L);
        appMoveAnim.setDuration(300L);
        appMoveAnim.setInterpolator(accelerateInterpolator);        
        
        set.playSequentially(appAlphaAnim, appMoveAnim);
        
        return set;        
    }
}
