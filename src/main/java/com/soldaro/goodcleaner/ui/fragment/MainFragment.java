/*
 * Drives the home screen, which shows RAM in use over total RAM and shows a stored percentage on
 * an arc. Each button swaps a feature screen into the main_fragment container, mostly with a
 * back-stack entry. The isPressed flag lets only one button act, and only init, which runs on
 * every onStart, and the PermissionEvent handler clear it. On Android 8 and later, boost, clean,
 * speed-up and tasks first check usage-access permission and add DialogPermission if it is
 * missing. A PermissionEvent arriving over EventBus then either opens the system usage-access
 * settings or shows a toast.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.helper.AnimationFactory;
import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;
import com.soldaro.goodcleaner.helper.PreferenceUtils;
import com.soldaro.goodcleaner.helper.events.PermissionEvent;
import com.soldaro.goodcleaner.ui.activity.WhatsAppMainActivity;
import com.soldaro.goodcleaner.ui.activity.WhatsAppNothing;
import com.soldaro.goodcleaner.ui.fragment.dialogs.DialogPermission;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

public class MainFragment extends BaseFragment {

    private static final long DURATION_FILL = 1500;

    @BindView(R.id.arc_main)
    protected ArcProgress arcProgress;

    @BindView(R.id.rl_for_scale)
    protected RelativeLayout rlForScale;

    @BindView(R.id.tv_ram)
    protected TextView tvRam;

    @BindView(R.id.img_circle_rocket)
    protected ImageView imgCircleRocket;

    @BindView(R.id.img_rocket_main)
    protected ImageView imRocketMain;

    @BindView(R.id.img_triangle)
    protected ImageView imgTriangle;

    @BindView(R.id.tv_percents)
    protected TextView tvPercents;

    /**
     * Set by the first button press and left set, so later taps do nothing until init or a
     * PermissionEvent clears it.
     */
    private boolean isPressed;

    /**
     * Percentage loaded from preferences in init; speedUp compares it with 80.
     */
    private int valuePercents;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registered while attached so that PermissionEvents reach onMessageEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning from another screen resets isPressed and refreshes the
        // gauge and the RAM text.
        init();
    }

    @OnClick(R.id.boost_btn)
    protected void boost() {
        if (isPressed) {
            return;
        }
        isPressed = true;
        // When permission is missing, isPressed stays true until the PermissionEvent handler
        // resets it.
        if (!isGranted()) {
            return;
        }
        // 1200000 ms is 20 minutes, so a boost 5 minutes earlier (300000 ms) shows the
        // already-accelerated RocketFragment instead of SpeedUpFragment2. Below Android 8,
        // SpeedUpFragment2 is always used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && System.currentTimeMillis() - PreferenceUtils.getLastBoostTime(getContext()) < 1200000L) {
            getFragmentManager().beginTransaction().replace(R.id.main_fragment,
                    RocketFragment.newInstance(getString(R.string.boost), getString(R.string.already), getString(R.string.accelerated_)))
                    .addToBackStack(null).commitAllowingStateLoss();
        } else {
            getFragmentManager().beginTransaction().replace(R.id.main_fragment, new SpeedUpFragment2())
                    .addToBackStack(null).commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.clean_btn)
    protected void clean() {
        if (isPressed) {
            return;
        }
        isPressed = true;
        if (!isGranted()) {
            return;
        }
        // Uses the same 20-minute window as boost, keyed on the last clean time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && System.currentTimeMillis() - PreferenceUtils.getLastCleanTime(getContext()) < 1200000L) {
            getFragmentManager().beginTransaction().replace(R.id.main_fragment,
                    ResultFragment.newInstance(getString(R.string.clean), getString(R.string.already), getString(R.string.accelerated_)))
                    .addToBackStack(null).commitAllowingStateLoss();
        } else {
            getFragmentManager().beginTransaction().replace(R.id.main_fragment, new CleanFragment())
                    .addToBackStack(null).commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.btn_speed_up)
    protected void speedUp() {
        if (isPressed) {
            return;
        }
        isPressed = true;
        if (!isGranted()) {
            return;
        }
        // Below 80, the gauge animates from the current value down to 0 and then up to 100, one
        // second each, before SpeedUpFragment opens; at 80 or more it goes straight to a result
        // screen.
        if (valuePercents < 80) {
            AnimationFactory.fillProgress(arcProgress, tvPercents, imgTriangle, 1000L, valuePercents, 0)
                    .addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The fragment may have been removed during the first second of
                            // animation, in which case the second animation is not started.
                            if (!isAdded()) {
                                return;
                            }
                            AnimationFactory.fillProgress(arcProgress, tvPercents, imgTriangle, 1000L, 0, 100)
                                    .addListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            doStateLossTransaction(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Checked again because the second animation also
                                                    // takes a second.
                                                    if (!isAdded()) {
                                                        return;
                                                    }
                                                    getFragmentManager().beginTransaction().replace(R.id.main_fragment, new SpeedUpFragment())
                                                            .addToBackStack(null).commitAllowingStateLoss();
                                                }
                                            });

                                        }
                                    });
                        }
                    });
        } else {
            doStateLossTransaction(new Runnable() {
                @Override
                public void run() {
                    getFragmentManager().beginTransaction().replace(R.id.main_fragment, ResultFragment.newInstance(
                            getString(R.string.speed_up), getString(R.string.accelerated), getString(R.string.already_cleaned)))
                            .addToBackStack(null).commitAllowingStateLoss();
                }
            });
        }


    }

    @OnClick(R.id.btn_left)
    protected void topApps() {
        if (isPressed) {
            return;
        }
        isPressed = true;
        // This button has no permission check, and only isPressed guards it and junk().
        getFragmentManager().beginTransaction().replace(R.id.main_fragment, new TopAppsFragment())
                .addToBackStack(null).commitAllowingStateLoss();
    }

    @OnClick(R.id.btn_junk)
    protected void junk() {
        if (isPressed) {
            return;
        }
        isPressed = true;
        getFragmentManager().beginTransaction().replace(R.id.main_fragment, new JunkFragment())
                .addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Opens the WhatsApp cleaner, or the screen that says there is no WhatsApp folder.
     */
    @OnClick(R.id.btn_whatsapp)
    protected void whatsApp() {
        // Chooses the screen by whether a directory named WhatsApp exists at the external storage
        // root; this button neither reads nor sets isPressed.
        boolean hasWhatsApp = new File(Environment.getExternalStorageDirectory(), "WhatsApp").isDirectory();
        startActivity(new Intent(getContext(), hasWhatsApp ? WhatsAppMainActivity.class : WhatsAppNothing.class));
    }

    @OnClick(R.id.btn_right)
    protected void tasks() {
        if (isPressed) {
            return;
        }
        isPressed = true;
        if (!isGranted()) {
            return;
        }
        // Unlike boost and clean, this 20-minute check applies on every Android version, and a gap
        // of exactly 1200000 ms still counts as recent.
        if (System.currentTimeMillis() - PreferenceUtils.getLastTaskTime(getContext()) > 1200000L) {
            getFragmentManager().beginTransaction().replace(R.id.main_fragment, new TaskFragment())
                    .addToBackStack(null).commitAllowingStateLoss();
        } else {
            getFragmentManager().beginTransaction().replace(R.id.main_fragment,
                    ResultFragment.newInstance(getString(R.string.tasks), getString(R.string.accelerated), getString(R.string.already_accelerated)))
                    .addToBackStack(null).commitAllowingStateLoss();
        }
    }

    @OnTouch(R.id.btn_speed_up)
    protected boolean touchSpeedUp(View view, MotionEvent event) {
        // scaleBtn's result is returned as the touch listener's result, so it decides whether the
        // touch is consumed.
        return scaleBtn(view, event);
    }

    private void init() {
        isPressed = false;

        valuePercents = PreferenceUtils.getPts(getContext());
        tvPercents.setText("" + valuePercents);
        arcProgress.setProgress(valuePercents);
        // Maps 0 to 100 percent onto a 270-degree sweep that starts at 225 degrees; for example,
        // 40 gives 225 + 108 = 333 degrees.
        imgTriangle.setRotation(225.0f + (float) (valuePercents * 2.7));
        imRocketMain.setTranslationY(0);

        AnimationFactory.startRotate(imgCircleRocket, imRocketMain, 1500, 750);
        long freeRAM = getRamManager().getAvailableMemory();
        long totalRAM = getRamManager().getTotalMemory();

        // Used RAM is total minus available, shown before the total with a slash between them.
        tvRam.setText(DeviceMemoryInfo.formatMemSize(totalRAM - freeRAM, 1, "") + "/" + DeviceMemoryInfo.formatMemSize(totalRAM, 1, ""));
    }

    private boolean isGranted() {
        // Usage access is only checked from Android 8 on, and earlier versions pass without a
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!hasUsageStatsPermission(getActivity())) {
                Log.e("MyTest", "Hasn't PermissionEvent");
                // The dialog is added on top of this screen rather than replacing it.
                getFragmentManager().beginTransaction().add(R.id.main_fragment, new DialogPermission()).commit();
                return false;
            } else {
                Log.e("MyTest", "Has PermissionEvent, all ok");
                return true;
            }
        } else {
            Log.e("MyTest", "Not Android 8, all ok");
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the one used to open the usage-access settings in onMessageEvent, and
        // either outcome is only logged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            Log.e("RESULT", "Ok");

        } else {
            Log.e("RESULT", "False");
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean hasUsageStatsPermission(Context context) {
        // Before Lollipop the method returns false without querying AppOpsManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        AppOpsManager appOps = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), context.getPackageName());
        boolean granted;
        // MODE_DEFAULT defers to the normal permission check; any other mode grants only when it
        // is MODE_ALLOWED, so MODE_IGNORED or MODE_ERRORED deny.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            granted = (context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
        } else {
            granted = (mode == AppOpsManager.MODE_ALLOWED);
        }
        Log.e("Grant", String.valueOf(granted));
        return granted;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PermissionEvent event) {
        // Clears the press lock left by the failed permission check so the user can tap again.
        isPressed = false;
        if (event.isSucces) {
            // FLAG_ACTIVITY_NO_HISTORY drops the settings screen from the task once the user
            // leaves it.
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(getContext(), getString(R.string.sorry), Toast.LENGTH_SHORT).show();
        }
    }
}
