/*
 * Scans external storage for junk on a background thread and shows the results as they arrive.
 * walkdir posts one JunkFilesEvent for each empty folder, APK, log file or JS-holding folder, then
 * a FinishEvent once the walk ends. Both go through the default EventBus, which delivers them on
 * the main thread to this fragment while it is registered between onAttach and onDetach. Each
 * found item is added to the sectioned adapter, and the running total is recomputed from the
 * adapter's sections. The adapter is built in onViewCreated before the scan starts, because the
 * event handlers use it, and the clean button passes the selected items to JunkAnimationsFragment
 * in a bundle.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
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

import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;
import com.soldaro.goodcleaner.helper.PreferenceUtils;
import com.soldaro.goodcleaner.helper.events.FinishEvent;
import com.soldaro.goodcleaner.helper.events.JunkFilesEvent;
import com.soldaro.goodcleaner.ui.adapters.JunkSectionAdapter;
import com.soldaro.goodcleaner.web.model.JunkSectionModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import jp.wasabeef.recyclerview.animators.SlideInDownAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JunkFragment extends BaseFragment {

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

    @BindView(R.id.rv_junk)
    protected RecyclerView rvJunk;

    private boolean isFinishedLoading = false;

    private JunkSectionAdapter adapter;

    /**
     * Paths of folders already reported as JS folders, so each folder yields one event even when
     * it holds many .js files. It is only written from walkdir, which runs on the scanning thread.
     */
    private Set<String> jsFolders = new HashSet<>();

    /**
     * Counts the JunkFilesEvents received, capped at 300 by increaseProgress.
     */
    private int currentProgress = 0;

    @OnClick(R.id.rl_back)
    protected void back() {
        // Returns to whatever screen lies under this one on the back stack.
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.junk_button)
    protected void cleanCache() {
        // Flattens every section's items, selected or not, so the emptiness check below covers all
        // junk found.
        ArrayList<JunkFilesEvent> junks = new ArrayList<>();
        for (JunkSectionModel group : adapter.getParentList()) {
            junks.addAll(group.getChildList());
        }
        if (junks.size() == 0) {
            Toast.makeText(getContext(), getString(R.string.clean_no_apps), Toast.LENGTH_SHORT).show();
            return;
        }

        // Records the clean and clears the stored size summary; the FinishEvent handler writes a
        // new summary and resets the cleaned flag on the next scan.
        PreferenceUtils.saveLastJunkFiles(getContext());
        PreferenceUtils.saveSizeOfJunkFiles("", getContext());
        PreferenceUtils.setCleanedJustNow(getContext(), true);

        JunkAnimationsFragment fragment = new JunkAnimationsFragment();
        ArrayList<JunkFilesEvent> selectedJunks = new ArrayList<>();

        // Only items whose selected flag is set are passed on, so 5 found items with 2 ticked give
        // a list of 2.
        for (JunkFilesEvent event : junks) {
            if (event.selected) {
                selectedJunks.add(event);
            }
        }

        Bundle args = new Bundle();
        // putParcelableArrayList requires JunkFilesEvent to be Parcelable, and the list is stored
        // under the key "selected".
        args.putParcelableArrayList("selected", selectedJunks);
        fragment.setArguments(args);
        // Replaces without a back-stack entry, so Back does not return to this scan.
        getFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commitAllowingStateLoss();
    }

    private void increaseProgress() {
        // The bar steps by one for each found item and stops at 300; after 450 items it stays at
        // 300 until FinishEvent jumps it to the bar's maximum.
        if (currentProgress < 300) {
            currentProgress++;
            progress.setProgress(currentProgress);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration happens before onViewCreated starts the scan, so no posted event is missed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        // After this, events still being posted by a running scan are no longer delivered here.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_junk2, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAdapter();
        getJunkFiles();
    }

    private void getJunkFiles() {
        // The scan starts at the external storage root; if that is null, nothing is posted, not
        // even FinishEvent.
        File directory = Environment.getExternalStorageDirectory();
        if (directory != null) {
            Log.e("MyTest", directory.getPath());
            // The walk runs off the main thread because it visits every file, and FinishEvent is
            // posted only after walkdir returns.
            new Thread(() -> {
                walkdir(directory);
                FinishEvent finishEvent = new FinishEvent();
                EventBus.getDefault().post(finishEvent);
            }).start();
        }
    }

    // Recursively posts empty folders, APK files, log files and folders containing JS files.
    public void walkdir(File dir) {
        // Null when dir cannot be listed; such a folder is neither reported nor descended into.
        File listFile[] = dir.listFiles();

        // A readable folder with no entries is reported as EMPTY with size 0.
        if (listFile != null && listFile.length == 0) {
            JunkFilesEvent junkFilesEvent = new JunkFilesEvent(dir.getAbsolutePath(), JunkFilesEvent.FileType.EMPTY, 0);
            EventBus.getDefault().post(junkFilesEvent);
        }

        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    walkdir(listFile[i]);
                } else {
                    // Matching is case-insensitive because of lowercasing, so "APP.APK" counts as
                    // an APK. Logs end in ".log", or carry it before a rotation suffix, as
                    // "app.log.1" does.
                    String fileName = listFile[i].getName().toLowerCase();
                    String path = listFile[i].getAbsolutePath();
                    if (fileName.endsWith(".apk")) {
                        JunkFilesEvent event = new JunkFilesEvent(path, JunkFilesEvent.FileType.APK, listFile[i].length());
                        EventBus.getDefault().post(event);
                    } else if (fileName.endsWith(".log") || fileName.contains(".log.")) {
                        JunkFilesEvent event = new JunkFilesEvent(path, JunkFilesEvent.FileType.LOG, listFile[i].length());
                        EventBus.getDefault().post(event);
                    } else if (fileName.endsWith(".js")) {
                        File folder = listFile[i].getParentFile();
                        // A .js file whose parent is exactly this fixed path is not reported.
                        File androidDir = new File("/storage/emulated/0/Android");
                        if (folder != null && !folder.equals(androidDir)) {
                            String folderPath = folder.getAbsolutePath();
                            // The first .js file in a folder triggers the report, and later ones
                            // in the same folder are skipped.
                            if (!jsFolders.contains(folderPath)) {
                                jsFolders.add(folderPath);
                                File[] jsFiles = folder.listFiles();
                                // The size is the sum of the lengths of all entries in the folder,
                                // not only the .js files; a.js of 10 bytes plus img.png of 90
                                // bytes gives 100.
                                long folderSize = 0;
                                for (File jsFile : jsFiles) {
                                    folderSize += jsFile.length();
                                }
                                JunkFilesEvent event = new JunkFilesEvent(folderPath, JunkFilesEvent.FileType.JS, folderSize);
                                EventBus.getDefault().post(event);
                            }
                        }
                    }
                }

            }
        }
    }

    // Called on the main thread once the storage scan has finished.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishEvent event) {
        // Skips all view updates once the fragment is no longer added to its activity.
        if (!isAdded()) {
            return;
        }
        isFinishedLoading = true;

        // Fills the bar whatever value increaseProgress had reached.
        progress.setProgress(progress.getMax());
        tvProcessing.setText("Available");
        setSize(tvSize, tvSign, getSize());
        tvPackage.setVisibility(View.GONE);
        // The selected-size line starts at the same total, and clicks in the list later refresh it
        // through the listener set in initAdapter.
        tvSelectedSize.setText(DeviceMemoryInfo.formatMemSize(getSize(), 1, " "));
        selectedLayout.setVisibility(View.VISIBLE);
        adapter.finishLoading();

        // Stores the formatted total followed by " junk files found" and clears the just-cleaned
        // flag that cleanCache set.
        PreferenceUtils.saveSizeOfJunkFiles(DeviceMemoryInfo.formatMemSize(getSize(), 1, " ") + " junk files found", getContext());
        PreferenceUtils.setCleanedJustNow(getContext(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JunkFilesEvent event) {
        if (!isAdded()) {
            return;
        }
        // Shows the name of the latest item found, such as "app.log" for a path ending in
        // /logs/app.log.
        tvPackage.setText(new File(event.path).getName());
        setSize(tvSize, tvSign, getSize());
        increaseProgress();
        adapter.addChild(event);
    }

    private void setTextView(ProgressBar progressBar, ImageView imgDone, TextView sizeInfo, long size) {
        progressBar.setVisibility(View.GONE);
        imgDone.setVisibility(View.VISIBLE);
        sizeInfo.setVisibility(View.VISIBLE);
        sizeInfo.setText(DeviceMemoryInfo.formatMemSize(size, 1, ""));
    }

    private void initAdapter() {
        adapter = new JunkSectionAdapter(getContext());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvJunk.setLayoutManager(layoutManager);

        // Each click in the list recomputes the total from all sections through getSize.
        adapter.setOnApplicationClickListener(folder -> tvSelectedSize.setText(DeviceMemoryInfo.formatMemSize(getSize(), 1, " ")));
        rvJunk.setAdapter(adapter);

        SlideInDownAnimator slideInDownAnimator = new SlideInDownAnimator();
        // A zero change duration makes item updates redraw at once, while moves take 200 ms.
        slideInDownAnimator.setChangeDuration(0);
        slideInDownAnimator.setMoveDuration(200);
        rvJunk.setItemAnimator(slideInDownAnimator);
    }

    private long getSize() {
        // Adds up each section's summary size, giving 0 while the adapter has no sections.
        long result = 0;
        for (JunkSectionModel group : adapter.getParentList()) {
            result += group.getSummarySize();
        }
        return result;
    }
}
