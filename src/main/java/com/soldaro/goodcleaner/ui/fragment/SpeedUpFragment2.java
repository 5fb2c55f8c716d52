/*
 * Lists recently run apps (above API 21) or running processes (API 21 and below) with their summed
 * RAM size, lets the user toggle entries, and on the boost button hands the selected package names
 * and sizes to a bound BoosterService before replacing the main fragment with a result or
 * animation screen. onCreateView sets the English-locale flag and only in that case starts and
 * binds the service, whose binder serviceConnection stores. onViewCreated gathers the apps and
 * sums size, and initAdapter fills the list one second later through the main-looper Handler
 * created in onCreate. boost() gates the action behind an accessibility dialog and, above API 23,
 * an overlay dialog; onStart reads the shown flags those dialogs set, logs whether each permission
 * was granted, and clears them.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cleaner.com.accessibilitycorelib.interfaces.ServiceResultCallback;
import cleaner.com.accessibilitycorelib.model.Application;

import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.device.ram.BoosterService;
import com.soldaro.goodcleaner.device.storage.PackageInfo;
import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;
import com.soldaro.goodcleaner.helper.ImportantPermission;
import com.soldaro.goodcleaner.helper.Logger;
import com.soldaro.goodcleaner.helper.PreferenceUtils;
import com.soldaro.goodcleaner.helper.Utils;
import com.soldaro.goodcleaner.ui.adapters.CacheAdapter;
import com.soldaro.goodcleaner.ui.fragment.dialogs.PermissionDialogFragment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unused")
public class SpeedUpFragment2 extends BaseFragment {

    @BindView(R.id.progress_layout)
    protected ConstraintLayout progressLayout;
    @BindView(R.id.tv_size)
    protected TextView tvSize;
    @BindView(R.id.tv_sign)
    protected TextView tvSign;
    @BindView(R.id.rv_apps)
    protected RecyclerView rvApps;
    @BindView(R.id.tv_processing)
    protected TextView tvProcessing;
    @BindView(R.id.ram_info)
    protected TextView tvRam;
    @BindView(R.id.boost_button)
    protected TextView boostButton;
    /**
     * Created in onViewCreated only when at least one app was found; initAdapter dereferences it,
     * so it must be set before initAdapter is scheduled.
     */
    private CacheAdapter appsAdapter;
    /**
     * Filled in onViewCreated, synchronously above API 21 and inside the process callback
     * otherwise; boost() reads each entry's selected flag to build both of its lists.
     */
    private List<PackageInfo> appsToBoost;
    /**
     * Adapter positions the user has deselected: a position is added when its new state is
     * unselected and removed when it is selected again.
     */
    private Set<Integer> positionSet = new HashSet<>();
    /**
     * Running total of ramSize (or per-process memory) over the gathered apps; it is split into a
     * value and a sign for tvSize and tvSign and passed on to the result and animation screens.
     */
    private long size = 0;
    /**
     * True only when the current locale's language is "en"; it decides whether the service is
     * started and bound at all and which branch boost() takes.
     */
    private boolean langEn = false;
    /**
     * Main-looper handler used to run initAdapter after a 1000 ms delay.
     */
    private Handler mHandler;
    private int counter;
    /**
     * Set when the accessibility dialog's positive button was pressed; it lets boost() go on
     * without asking again and makes onStart log the outcome once.
     */
    private boolean accessibilityDialogShown;
    /**
     * Set when the overlay dialog was closed or confirmed; boost() then stops asking and onStart
     * logs the outcome once.
     */
    private boolean overlayDialogShown;
    private List<PackageInfo> list;
    private BoosterService boosterService;
    boolean bound;

    /**
     * Stores the service instance from the binder; boost() calls boosterService directly, so it
     * relies on this connection having completed.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bound = true;
            boosterService = ((BoosterService.BoosterBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing both fields keeps onStop from unbinding a connection the system already
            // dropped.
            boosterService = null;
            bound = false;
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A fresh list is made on every attach.
        list = new ArrayList<>();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unbinds only after onServiceConnected ran and the service is still connected; resetting
        // bound stops a second unbind on a later onStop. The service was also started with
        // startService, so unbinding alone does not stop it.
        if (bound && boosterService != null) {
            Log.e("MyTest", "Unbind Boost Service");
            getContext().unbindService(serviceConnection);
            bound = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper so the delayed initAdapter work updates views on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    private void showPermissionAskDialog(ImportantPermission permission) {
        // The dialog text embeds the Android release name and the size currently shown, as tvSize
        // text, a space, then tvSign text.
        new PermissionDialogFragment.Builder(getActivity())
                .withTitleRes(R.string.permission_dialog_title_boost)
                .withContent(
                        getString(
                                R.string.permission_dialog_content_boost,
                                Build.VERSION.RELEASE, tvSize.getText() + " " + tvSign.getText()
                        )
                )
                .withPositiveTextRes(R.string.permission_dialog_enable_boost)
                .withDismissOnPositive(true)
                .withCloseClickListener(view -> {
                    // Closing marks only the overlay dialog as shown; closing the accessibility
                    // dialog leaves its flag false, so the next boost tap asks again.
                    switch (permission) {
                        case OVERLAY:
                            overlayDialogShown = true;
                            break;
                        default:
                            break;
                    }
                }
                )
                .withPositiveClickListener(view -> {
                    switch (permission) {
                        case OVERLAY:
                            // Opens the overlay permission screen scoped to this app through a
                            // "package:" URI built from the activity's package name.
                            startActivity(
                                    new Intent(
                                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                            Uri.parse("package:" + getActivity().getPackageName())
                                    )
                            );
                            overlayDialogShown = true;
                            break;
                        case ACCESSIBILITY:
                            // Opens the system accessibility settings list; the flag lets the next
                            // boost tap skip this dialog.
                            startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                            accessibilityDialogShown = true;
                            break;
                        default:
                            break;
                    }
                })
                .build()
                    .show(getChildFragmentManager(), PermissionDialogFragment.class.getName());
    }

    /**
     * Order of checks: accessibility dialog first, then the rate-dialog bookkeeping, then the
     * selected lists, then the locale branch, the overlay branch above API 23, and the service
     * call.
     */
    @OnClick(R.id.boost_button)
    protected void boost() {
        // Once the dialog has been shown the boost goes on even if accessibility is still off;
        // onStart resets the flag, so after returning from settings the real state is checked
        // again.
        if (!accessibilityDialogShown && !ImportantPermission.ACCESSIBILITY.isGranted(getActivity())) {
            showPermissionAskDialog(ImportantPermission.ACCESSIBILITY);
        }
        else {
            // A stored time of -1 means it was never set, so the first boost stores 0, turns on
            // the rate dialog and logs the event once.
            if (PreferenceUtils.getCancelRateDialogTime(getContext()) == -1) {
                PreferenceUtils.saveCancelRateDialogTime(getContext(), 0);
                PreferenceUtils.setIsShowRateDialog(getContext(), true);
                Logger.logFacebookEvent("accessibility_overlay");
            }
            // Two views of the same selection: PackageInfo entries for the animation screen and
            // Application objects (package name plus ramSize) for the service. Example: three
            // entries with two selected give two items in each list.
            List<PackageInfo> appsForAnimation = new ArrayList<>();
            for (PackageInfo info : appsToBoost) {
                if (info.selected) {
                    appsForAnimation.add(info);
                }
            }
            List<Application> applications = new ArrayList<>();
            for (PackageInfo info : appsToBoost) {
                Application application = new Application();
                application.setPackageName(info.packageName);
                application.setSize(info.ramSize);
                if (info.selected) {
                    applications.add(application);
                }
            }
            // Outside English no service was bound, so the selected apps and the total go straight
            // to the animation screen after Utils.sendNotSupportLocale.
            if (!langEn) {
                Utils.sendNotSupportLocale(getContext());
                getFragmentManager().beginTransaction()
                        .replace(R.id.main_fragment, RazorAnimationsFragment.newInstance(appsForAnimation, size))
                        .commitAllowingStateLoss();
            }
            else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                // Above API 23 the overlay permission is asked for as well, once per onStart
                // cycle.
                if (!overlayDialogShown && !ImportantPermission.OVERLAY.isGranted(getActivity())) {
                    showPermissionAskDialog(ImportantPermission.OVERLAY);
                }
                else {
                    // The overlay dialog was seen and the permission is still missing, so the
                    // service is skipped and the result screen shows the current total split into
                    // value and sign.
                    if (overlayDialogShown & !ImportantPermission.OVERLAY.isGranted(getContext())) {
                        String[] sizes = DeviceMemoryInfo.formatMemSizeMas(size, 1);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.main_fragment, ResultFragment.newInstance(getString(R.string.boost), sizes[0], sizes[1]))
                                .commitAllowingStateLoss();
                    }
                    else {
                        // On success the boost time is stored and the result screen replaces this
                        // one; on failure only the boost button is hidden.
                        boosterService.boost(applications, new ServiceResultCallback() {
                            @Override
                            public void success() {
                                PreferenceUtils.setLastBoostTime(getContext(), System.currentTimeMillis());
                                String[] sizes = DeviceMemoryInfo.formatMemSizeMas(size, 1);
                                getFragmentManager().beginTransaction()
                                        .replace(R.id.main_fragment, ResultFragment.newInstance(getString(R.string.boost), sizes[0], sizes[1]))
                                        .commitAllowingStateLoss();
                            }

                            @Override
                            public void failure() {
                                boostButton.setVisibility(View.GONE);
                            }
                        });
                    }
                }
            }
            else if (applications.size() != 0) {
                // API 23 and below skip the overlay check; with no app selected the tap does
                // nothing.
                boosterService.boost(applications, new ServiceResultCallback() {
                    @Override
                    public void success() {
                        // Same success path as above: store the boost time, then show the
                        // formatted total on the result screen.
                        PreferenceUtils.setLastBoostTime(getContext(), System.currentTimeMillis());
                        String[] sizes = DeviceMemoryInfo.formatMemSizeMas(size, 1);
                        getFragmentManager().beginTransaction()
                                .replace(R.id.main_fragment, ResultFragment.newInstance(getString(R.string.boost), sizes[0], sizes[1]))
                                .commitAllowingStateLoss();
                    }

                    @Override
                    public void failure() {

                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs when the user comes back from the settings screens; each flag is logged against the
        // real permission state and cleared so boost() checks again.
        if (accessibilityDialogShown) {
            if (ImportantPermission.ACCESSIBILITY.isGranted(getActivity())) {
                Logger.logFacebookEvent("PERMISSION_ACCESSIBILITY_GRANTED");
            }
            else {
                Logger.logFacebookEvent("PERMISSION_ACCESSIBILITY_NOT_GRANTED");
            }
            accessibilityDialogShown = false;
        }
        if (overlayDialogShown) {
            if (ImportantPermission.OVERLAY.isGranted(getActivity())) {
                Logger.logFacebookEvent("PERMISSION_OVERLAY_GRANTED");
            }
            else {
                Logger.logFacebookEvent("PERMISSION_OVERLAY_NOT_GRANTED");
            }
            overlayDialogShown = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_speed_up_rocket, container, false);
        // Binds the annotated view fields and click handlers to the inflated layout; they are used
        // from here on.
        ButterKnife.bind(this, view);

        // Only the language code is compared, so any "en" region counts as English.
        if (Utils.getCurrentLocale(getContext()).getLanguage().equals("en")) {
            langEn = true;
        }
        if (langEn) {
            Context context = getContext();
            // startService before bindService keeps the service running on its own after onStop
            // unbinds; BIND_AUTO_CREATE would create it anyway.
            context.startService(new Intent(context, BoosterService.class));
            context.bindService(new Intent(context, BoosterService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The progress layout stays visible until initAdapter or the empty-process path hides it.
        progressLayout.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvApps.setLayoutManager(layoutManager);

        // Above API 21 the recent-apps list is read synchronously and size is the sum of ramSize.
        // Example: entries of 100 and 250 give size 350.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            List<Application> appsList =  Utils.getRunRecentlyApps(getContext());
            appsToBoost = Utils.applicationToPackageInfo(getContext(), appsList);
            for (PackageInfo info : appsToBoost) {
                size += info.ramSize;

            }
            // With apps found, the total is shown and the list is scheduled; with none, the screen
            // is replaced by the animation screen at once.
            if (appsToBoost.size() != 0) {
                tvSize.setText(DeviceMemoryInfo.formatMemSizeMas(size, 1)[0]);
                tvSign.setText(DeviceMemoryInfo.formatMemSizeMas(size, 1)[1]);
                appsAdapter = new CacheAdapter(appsToBoost);
                initAdapter();
            }
            else {
                getFragmentManager().beginTransaction()
                        .replace(R.id.main_fragment, RazorAnimationsFragment.newInstance(appsToBoost, size))
                        .commitAllowingStateLoss();
            }
        }
        else {
            // API 21 and below: the running processes arrive as a map in a callback; each entry
            // becomes an Application built from pid and process name, and the memory read for that
            // pid is stored on it and added to size.
            Utils.getRunningProcessesForAndroid_6(map -> {
                Context context = getContext();
                List<Application> appsList = new ArrayList<>();
                Iterator<Map.Entry<String, Integer>> it = map.entrySet().iterator();
                // key is the process name, value is its pid
                Map.Entry<String, Integer> pair;
                while (it.hasNext()) {
                    pair = it.next();
                    Log.e("MAP", "pid= " + pair.getValue() + "   " + pair.getKey());
                    Application application = new Application(pair.getValue(), pair.getKey());
                    long memoryCleaned = Utils.getMemoryOfApp(context, application.getPid());
                    application.setSize(memoryCleaned);
                    size += memoryCleaned;
                    appsList.add(application);
                }
                // The total is displayed before the emptiness check, so it is set even when the
                // map was empty.
                tvSize.setText(DeviceMemoryInfo.formatMemSizeMas(size, 1)[0]);
                tvSign.setText(DeviceMemoryInfo.formatMemSizeMas(size, 1)[1]);
                if (appsList.size() != 0) {
                    appsToBoost = Utils.applicationToPackageInfo(getContext(), appsList);
                    appsAdapter = new CacheAdapter(appsToBoost);
                    // Only this path sets cleanXml on the adapter.
                    appsAdapter.cleanXml = true;
                    initAdapter();
                }
                else {
                    // No processes: the RAM label is filled here, because initAdapter will not
                    // run, and then the animation screen replaces this one.
                    progressLayout.setVisibility(View.GONE);
                    tvProcessing.setText("Available");
                    long availableMemory = getRamManager().getAvailableMemory();
                    long totalMemory = getRamManager().getTotalMemory();
                    tvRam.setText(DeviceMemoryInfo.formatMemSize(availableMemory, 1, "") + "/" + DeviceMemoryInfo.formatMemSize(totalMemory, 1, ""));
                    Log.e("Running_APP", "Size = 0");
                    getFragmentManager().beginTransaction()
                            .replace(R.id.main_fragment, RazorAnimationsFragment.newInstance(appsToBoost, size))
                            .commitAllowingStateLoss();
                }
            }, getContext());
        }
    }

    private void initAdapter() {
        // The work runs 1000 ms later on the main looper, so the progress layout stays up for at
        // least that long.
        mHandler.postDelayed(() -> {
            appsAdapter.isCache = false;
            appsAdapter.setOnApplicationClickListener((appInfo, isSelected, pos) -> {
                // Up to API 23, toggling subtracts or adds back the item's ramSize, of which the
                // total is made, and redraws the total. On newer versions the total stays fixed.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    if (!isSelected) {
                        // Example: size 350, deselecting an item of 100 gives 250 and the label
                        // redraws; selecting it again restores 350.
                        size -= appInfo.ramSize;
                        positionSet.add(pos);
                    }
                    else {
                        size += appInfo.ramSize;
                        positionSet.remove(pos);
                    }
                    setSize(tvSize, tvSign, size);
                }
                else {
                    if (!isSelected) {
                        positionSet.add(pos);
                    }
                    else {
                        positionSet.remove(pos);
                    }
                }
            });
            // The adapter is attached first, then entries are fed in through addApp in list order,
            // and the list is scrolled to the top.
            rvApps.setAdapter(appsAdapter);
            for (PackageInfo info : appsToBoost) {
                appsAdapter.addApp(info);
            }
            rvApps.scrollToPosition(0);
            rvApps.setVisibility(View.VISIBLE);
            // The list and the boost button are revealed in the same step that hides the progress
            // layout.
            boostButton.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            tvProcessing.setText("Available");
            long availableMemory = getRamManager().getAvailableMemory();
            long totalMemory = getRamManager().getTotalMemory();
            // Available and total RAM come from getRamManager and are formatted with the same
            // DeviceMemoryInfo arguments, joined by "/".
            tvRam.setText(DeviceMemoryInfo.formatMemSize(availableMemory, 1, "") + "/" + DeviceMemoryInfo.formatMemSize(totalMemory, 1, ""));
                }, 1000);
    }

    @OnClick(R.id.rl_back)
    protected void back() {
        // Pops this fragment's manager back stack.
        getFragmentManager().popBackStack();
    }

}
