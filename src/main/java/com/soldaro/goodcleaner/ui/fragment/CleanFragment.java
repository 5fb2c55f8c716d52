/*
 * Shows the cache-cleaning screen. Once its view exists it starts the base-class scan and fills a
 * list from PackageEvent messages, updating a progress bar and a running total. On FinishEvent it
 * either shows the list with a clean button or, when nothing was found, moves straight to
 * VortexAnimationsFragment. A clean click checks the accessibility permission first. On API 23 and
 * later it then either cleans the selected packages through the bound CleanCacheService after an
 * overlay prompt, or jumps to the animation screen for non-English locales; older versions call
 * Utils.clearCache. The EventBus subscription spans onAttach to onDetach.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cleaner.com.accessibilitycorelib.interfaces.ServiceResultCallback;
import cleaner.com.accessibilitycorelib.model.Application;

import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.device.storage.CleanCacheService;
import com.soldaro.goodcleaner.device.storage.PackageInfo;
import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;
import com.soldaro.goodcleaner.helper.ImportantPermission;
import com.soldaro.goodcleaner.helper.Logger;
import com.soldaro.goodcleaner.helper.PreferenceUtils;
import com.soldaro.goodcleaner.helper.Utils;
import com.soldaro.goodcleaner.helper.events.FinishEvent;
import com.soldaro.goodcleaner.helper.events.PackageEvent;
import com.soldaro.goodcleaner.ui.adapters.CacheAdapter;
import com.soldaro.goodcleaner.ui.fragment.dialogs.PermissionDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CleanFragment extends BaseFragment {
    /**
     * Tracks whether serviceConnection is bound; onStop reads it before unbinding.
     */
    boolean bound;
    @BindView(R.id.tv_size)
    protected TextView tvSize;
    @BindView(R.id.tv_sign)
    protected TextView tvSign;
    @BindView(R.id.tv_processing)
    protected TextView tvProcessing;
    @BindView(R.id.tv_package)
    protected TextView tvPackage;
    @BindView(R.id.selected_size)
    protected TextView tvSelectedSize;
    @BindView(R.id.selected_layout)
    protected RelativeLayout selectedLayout;
    @BindView(R.id.progress)
    protected ProgressBar progress;
    @BindView(R.id.progress_layout)
    protected ConstraintLayout progressLayout;
    @BindView(R.id.clean_cache_button)
    protected TextView cleanCacheButton;
    @BindView(R.id.rv_cache_apps)
    protected RecyclerView rvCacheAppsToClean;
    /**
     * Set when the accessibility prompt sends the user to settings; onStart logs the outcome once
     * and then clears it.
     */
    private boolean accessibilityDialogShown;
    /**
     * Set by the overlay prompt's close or positive button. cleanCache reads it to skip a second
     * prompt and take the fallback result path; onStart clears it after logging.
     */
    private boolean overlayDialogShown;
    private boolean isFinishedLoading = false;
    private CacheAdapter adapterCacheGarbage;
    /**
     * Ticks once per found package and stops at 100.
     */
    private int currentProgress = 0;
    /**
     * True only when the current locale's language is "en". It gates both binding the service and
     * the service-based clean path.
     */
    private boolean langEn = false;
    private CleanCacheService cleanCacheService;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            bound = true;
            // The cast to BoosterBinder hands over the service object itself, which cleanCache
            // later calls directly.
            cleanCacheService = ((CleanCacheService.BoosterBinder) service).getService();
            Log.e("MyTest", "Service connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Runs when the connection is lost; cleanCacheService stays null until a reconnect.
            cleanCacheService = null;
            bound = false;
            Log.e("MyTest", "Service DIS-connected");
        }
    };

    @OnClick(R.id.rl_back)
    protected void back() {
        getFragmentManager().popBackStack();
    }

    /**
     * Caps at 100 regardless of the bar's maximum. With 150 qualifying packages the bar stops at
     * 100 until FinishEvent sets it to getMax.
     */
    private void increaseProgress() {
        if (currentProgress < 100) {
            currentProgress++;
            progress.setProgress(currentProgress);
        }
    }

    /**
     * One dialog serves both permission types. Its message embeds the OS release and the size
     * currently shown in tvSize and tvSign.
     */
    private void showPermissionAskDialog(final ImportantPermission type) {
        PermissionDialogFragment dialog = new PermissionDialogFragment.Builder(getActivity())
                .withTitleRes(R.string.permission_dialog_title_boost)
                .withContent(getString(R.string.permission_dialog_content_boost,
                        Build.VERSION.RELEASE, tvSize.getText() + " " + tvSign.getText()))
                .withPositiveTextRes(R.string.permission_dialog_enable_boost)
                .withDismissOnPositive(true)
                .withCloseClickListener(view -> {
                    // Closing records only the overlay case, so a closed accessibility prompt
                    // appears again on the next click.
                    switch (type) {
                        case ACCESSIBILITY:
                            break;
                        case OVERLAY:
                            overlayDialogShown = true;
                            break;
                    }
                })
                .withPositiveClickListener(v -> {
                    switch (type) {
                        case ACCESSIBILITY:
                            // The flag is set after leaving for settings, so onStart can log
                            // whether access was granted on return.
                            startActivity(new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS));
                            accessibilityDialogShown = true;
                            break;
                        case OVERLAY:
                            // The package URI opens the overlay setting for this app directly.
                            startActivity(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                    Uri.parse("package:" + getActivity().getPackageName())));
                            overlayDialogShown = true;

                            break;
                    }
                })
                .build();
        dialog.show(getChildFragmentManager(), PermissionDialogFragment.class.getName());
    }

    @OnClick(R.id.clean_cache_button)
    protected void cleanCache() {
        // Accessibility is checked first on every API level, so no cleaning path is reached
        // without it.
        if (!ImportantPermission.ACCESSIBILITY.isGranted(getActivity())) {
            showPermissionAskDialog(ImportantPermission.ACCESSIBILITY);
            return;
        }
        // getSize is the adapter's running total; zero means no cache was collected, so a toast is
        // shown instead of cleaning.
        if (getSize() == 0) {
            Toast.makeText(getContext(), getString(R.string.clean_no_apps), Toast.LENGTH_SHORT).show();
            return;
        }

        // The loop works on a copy of the adapter list. Each selected entry becomes an Application
        // with package name and cache size, while apps keeps every entry, selected or not.
        ArrayList<PackageInfo> apps = new ArrayList<>();
        apps.addAll(adapterCacheGarbage.getList());
        List<Application> applications = new ArrayList<>();
        List<PackageInfo> selectedApps = new ArrayList<>();
        for (PackageInfo packageInfo : apps) {
            Application app = new Application();
            app.setPackageName(packageInfo.packageName);
            app.setSize(packageInfo.cacheSize);
            if (packageInfo.selected) {
                applications.add(app);
                selectedApps.add(packageInfo);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Non-English locales skip the service: the clean time is recorded and the animation
            // screen receives only the selected packages and the adapter total.
            if (!langEn) {
                Utils.sendNotSupportLocale(getContext());
                PreferenceUtils.setLastCleanTime(getContext(), System.currentTimeMillis());
                getFragmentManager().beginTransaction().replace(R.id.main_fragment, VortexAnimationsFragment.newInstance(selectedApps, getSize())).commitAllowingStateLoss();
                return;
            }
            // The same setup as in onCreateView; it runs only while the stored time is still -1.
            if (PreferenceUtils.getCancelRateDialogTime(getContext()) == -1) {
                PreferenceUtils.saveCancelRateDialogTime(getContext(), 0);
                PreferenceUtils.setIsShowRateDialog(getContext(), true);
                Logger.logFacebookEvent("accessibility_overlay");
            }
            // The first overlay miss shows the prompt and stops, so the user must click again
            // after answering.
            if (!overlayDialogShown && !ImportantPermission.OVERLAY.isGranted(getActivity())) {
                showPermissionAskDialog(ImportantPermission.OVERLAY);
                return;
            }
            // Reached when the prompt was answered but overlay access is still missing. This entry
            // is popped, then ResultFragment, built from the full total with format argument 1,
            // replaces the main container and goes on the back stack.
            if (overlayDialogShown & !ImportantPermission.OVERLAY.isGranted(getContext())) {
                String[] res = DeviceMemoryInfo.formatMemSizeMas(getSize(), 1);
                getFragmentManager().popBackStack();
                getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_fragment, ResultFragment.newInstance(getString(R.string.clean), res[0], res[1])).commitAllowingStateLoss();
                return;
            }

            // Only the selected Applications go to the service. This needs serviceConnection to
            // have connected after onCreateView bound it. Only success changes the screen; failure
            // leaves it as is.
            cleanCacheService.clean(applications, new ServiceResultCallback() {
                @Override
                public void success() {
                    // Success reports the adapter total rather than a sum of the cleaned packages,
                    // formatted with argument 0 instead of the 1 used above.
                    String[] res = DeviceMemoryInfo.formatMemSizeMas(getSize(), 0);
                    PreferenceUtils.setLastCleanTime(getContext(), System.currentTimeMillis());
                    getFragmentManager().popBackStack();
                    getFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.main_fragment, ResultFragment.newInstance(getString(R.string.clean), res[0], res[1])).commitAllowingStateLoss();

                }

                @Override
                public void failure() {

                }
            });
        } else {
            // Below API 23 the animation screen receives every scanned package, not only the
            // selected ones.
            Utils.clearCache(getContext());

            PreferenceUtils.setLastCleanTime(getContext(), System.currentTimeMillis());
            getFragmentManager().beginTransaction().replace(R.id.main_fragment, VortexAnimationsFragment.newInstance(apps, getSize())).commitAllowingStateLoss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unbinds only while the connection is live. Because the service was also started with
        // startService, unbinding alone does not stop it.
        if (bound && cleanCacheService != null) {
            Log.e("MyTest", "Unbind Clean Cache Service");
            getContext().unbindService(serviceConnection);
            bound = false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Paired with the unregister in onDetach, so the handlers receive events for the
        // fragment's whole attached lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        // Unregistered before super.onDetach, so no event is delivered once the fragment is
        // detached.
        EventBus.getDefault().unregister(this);

        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_clean, container, false);
        ButterKnife.bind(this, v);
        // langEn is decided once per view creation; a later language change takes effect only when
        // the view is recreated.
        Locale current = Utils.getCurrentLocale(getContext());
        if (current.getLanguage().equals("en")) {
            langEn = true;
        }
        if (PreferenceUtils.getCancelRateDialogTime(getContext()) == -1) {
            PreferenceUtils.saveCancelRateDialogTime(getContext(), 0);
            PreferenceUtils.setIsShowRateDialog(getContext(), true);
            Logger.logFacebookEvent("accessibility_overlay");
        }
        // The service is both started and bound, so it keeps running after the unbind in onStop;
        // BIND_AUTO_CREATE creates it if needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && langEn) {
            final Context context = getContext();
            context.startService(new Intent(context, CleanCacheService.class));
            context.bindService(new Intent(context, CleanCacheService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts empty and is filled only through PackageEvent. The list and button
        // stay hidden until FinishEvent.
        adapterCacheGarbage = new CacheAdapter(new ArrayList<>());
        initAdapter(rvCacheAppsToClean, adapterCacheGarbage);
        progressLayout.setVisibility(View.VISIBLE);
        rvCacheAppsToClean.setVisibility(View.GONE);
        cleanCacheButton.setVisibility(View.GONE);
        // The scan starts last, after the adapter exists, because the PackageEvent handler adds to
        // adapterCacheGarbage.
        getListRunningTask();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Logs the permission result only after returning from a prompt, and clears the flag so
        // the result is logged once.
        if (accessibilityDialogShown) {
            if (ImportantPermission.ACCESSIBILITY.isGranted(getActivity())) {
                Logger.logFacebookEvent("PERMISSION_ACCESSIBILITY_GRANTED");
            } else {
                Logger.logFacebookEvent("PERMISSION_ACCESSIBILITY_NOT_GRANTED");
            }

            accessibilityDialogShown = false;
        }

        if (overlayDialogShown) {
            if (ImportantPermission.OVERLAY.isGranted(getActivity())) {
                Logger.logFacebookEvent("PERMISSION_OVERLAY_GRANTED");
            } else {
                Logger.logFacebookEvent("PERMISSION_OVERLAY_NOT_GRANTED");
            }
            overlayDialogShown = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishEvent event) {
        // The handlers touch views and the fragment manager, so they return early when the
        // fragment is not added.
        if (!isAdded()) {
            return;
        }
        // When nothing qualified, the screen is replaced by the animation screen with an empty
        // list and a total of 0.
        if (adapterCacheGarbage.getList().size() == 0) {
            getFragmentManager().beginTransaction().replace(R.id.main_fragment, VortexAnimationsFragment.newInstance(adapterCacheGarbage.getList(), getSize())).commitAllowingStateLoss();
        } else {
            isFinishedLoading = true;
            progressLayout.setVisibility(View.GONE);
            rvCacheAppsToClean.setVisibility(View.VISIBLE);
            cleanCacheButton.setVisibility(View.VISIBLE);
            tvProcessing.setText("Cache Freeable");//TODO To String
            // Fills the bar completely even if fewer than 100 packages ticked it.
            progress.setProgress(progress.getMax());
            setSize(tvSize, tvSign, getSize());
            tvPackage.setVisibility(View.GONE);
            // The selected size starts at the full total because every added package is marked
            // selected.
            tvSelectedSize.setText(DeviceMemoryInfo.formatMemSize(getSize(), 1, " "));
            selectedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageEvent event) {
        if (!isAdded()) {
            return;
        }
        tvPackage.setText(event.packageInfo.packageName);
        increaseProgress();
        // The total is shown before addToAdapter adds this package, so the figure trails by one
        // package until FinishEvent shows the full sum.
        setSize(tvSize, tvSign, getSize());

        addToAdapter(event.packageInfo, adapterCacheGarbage);
    }

    private void addToAdapter(PackageInfo packageInfo, CacheAdapter adapter) {
        // Each found package starts selected and its cacheSize joins the adapter total, so
        // packages of 300 and 500 give a getSize of 800.
        packageInfo.selected = true;
        adapter.size += packageInfo.cacheSize;
        adapter.addApp(packageInfo);
        // Keeps the list on its first row as items arrive.
        rvCacheAppsToClean.scrollToPosition(0);
    }

    private void setTextView(ProgressBar progressBar, ImageView imageView, TextView textView, final long size) {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(DeviceMemoryInfo.formatMemSize(size, 1, ""));
    }

    private void initAdapter(RecyclerView rv, CacheAdapter adapter) {
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter.isCache = true;
        adapter.cleanXml = true;
        // Each selection toggle re-reads the adapter total to refresh the selected-size label.
        adapter.setOnApplicationClickListener((packageInfo, selected, position) -> tvSelectedSize.setText(DeviceMemoryInfo.formatMemSize(getSize(), 1, " ")));
        rv.setAdapter(adapter);
    }

    /**
     * Returns the adapter's running total rather than summing the list.
     */
    private long getSize() {
        return adapterCacheGarbage.size;
    }

}
