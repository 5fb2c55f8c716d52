/*
 * Plays an animation that removes the user's selected junk entries from a list one by one, deletes
 * the matching files on a background thread and then replaces itself with ResultFragment showing
 * the size freed. The selection arrives as the "selected" parcelable list, and the total size is
 * summed once into the adapter's size field. A Handler loop removes one row every 500 ms after a
 * first delay of 1000 ms. Long lists stop the one-by-one removal after a fixed count and clear the
 * remaining rows in one step. Event handlers add newly reported files to the same adapter and
 * refresh the size display.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;
import com.soldaro.goodcleaner.helper.events.FinishEvent;
import com.soldaro.goodcleaner.helper.events.JunkFilesEvent;
import com.soldaro.goodcleaner.ui.adapters.JunkAdapter;
import com.soldaro.goodcleaner.ui.view.JunkItemAnimator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.animators.ScaleInRightAnimator;

public class JunkAnimationsFragment extends BaseFragment {

    @BindView(R.id.rv_selected)
    protected RecyclerView rvSelected;

    @BindView(R.id.tv_processing)
    protected TextView tvProcessing;

    @BindView(R.id.tv_size)
    protected TextView tvSize;

    @BindView(R.id.tv_sign)
    protected TextView tvSign;

    /**
     * Its size field is the running byte total shown in tvSize; getSize reads it.
     */
    private JunkAdapter adapterSelected;
    /**
     * Number of single-row removals done so far by the Handler loop.
     */
    private int count = 0;
    /**
     * At most this many rows are removed one at a time before the rest are cleared in one step.
     */
    private final static int MAX_ANIM_COUNT = 20;
    /**
     * Kept separately because the adapter removes items from selectedJunkList, while deletion and
     * the final step of the loop need the full original list.
     */
    private ArrayList<JunkFilesEvent> copySelectedJunkList;
    private Handler handler;
    private ArrayList<JunkFilesEvent> selectedJunkList;
    /**
     * Snapshot taken before any removal, so the result screen shows the full selected size.
     */
    private long totalSize = 0;

    @SuppressLint("HandlerLeak")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view =  inflater.inflate(R.layout.junk_anim_fragment, container, false);
        ButterKnife.bind(this, view);

        Bundle b = getArguments();

        if (b != null) {
            selectedJunkList = b.getParcelableArrayList("selected");
            if(null != selectedJunkList) {
                // Only the list is copied; the adapter and the copy share the same event objects.
                copySelectedJunkList = new ArrayList<>(selectedJunkList);
                adapterSelected = new JunkAdapter(selectedJunkList, true);
                for(JunkFilesEvent event : selectedJunkList) {
                    adapterSelected.size = adapterSelected.size + event.size;
                }
                totalSize = getSize();
                setSize(tvSize, tvSign, getSize());
                // For a list of 3: count 0 and 1 remove one row each, and at count 2 (size minus
                // 1) the last row goes and the result screen opens. For a list of 50: counts 0
                // through 20 remove 21 rows, then at count 21 the remaining 29 are cleared
                // together.
                boolean isSmall = copySelectedJunkList.size() <= MAX_ANIM_COUNT;
                handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if(isSmall && count == copySelectedJunkList.size() - 1) {
                            adapterSelected.remove(() -> {
                                setSize(tvSize, tvSign, getSize());
                            });
                            moveToTrashFragment();
                            return;
                        }
                        if(count > MAX_ANIM_COUNT) {
                            ScaleInRightAnimator scaleInRightAnimator =  new ScaleInRightAnimator();
                            scaleInRightAnimator.setMoveDuration(2000);
                            // Swaps in a scale animator with a 2000 ms move just for the bulk
                            // removal of the remaining rows.
                            rvSelected.setItemAnimator(scaleInRightAnimator);
                            adapterSelected.removeAll();
                            setSize(tvSize, tvSign, 0);
                            moveToTrashFragment();
                            return;
                        }
                        adapterSelected.remove(() -> {
                            setSize(tvSize, tvSign, getSize());
                        });
                        count++;
                        // Each handled message schedules the next one, so the loop runs until one
                        // of the two branches above returns.
                        this.sendEmptyMessageDelayed(0, 500);
                    }
                };
                // The first removal waits 1000 ms, giving the list time to show before rows start
                // leaving.
                handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                adapterSelected = new JunkAdapter(new ArrayList<>(), true);
            }
            adapterSelected.isSelected = true;
            initAdapter(rvSelected, adapterSelected);
        }

        return view;
    }

    private void moveToTrashFragment() {
        deleteFiles(copySelectedJunkList);
        String[] sizeInfo =DeviceMemoryInfo.formatMemSizeMas(totalSize, 1);
        // commitAllowingStateLoss lets this run from the Handler even after the activity state has
        // been saved.
        getFragmentManager().beginTransaction().replace(R.id.main_fragment, ResultFragment.newInstance("Junk Files", sizeInfo[0], sizeInfo[1], false)).commitAllowingStateLoss();

    }

    private void deleteFiles(List<JunkFilesEvent> files) {

        // Runs off the main thread so the file work does not block the animation or the
        // transaction.
        new Thread(() -> {

            for (JunkFilesEvent file : files) {
                File junkFile = new File(file.path);

                if (junkFile.exists()) {
                    // An ads-junk entry is a folder: its files go first, or it cannot be deleted.
                    File[] children = junkFile.listFiles();
                    // Only the direct children are deleted; the null check covers a path that is a
                    // plain file, whose listFiles returns null.
                    for (int i = 0; children != null && i < children.length; i++) {
                        children[i].delete();
                    }
                    junkFile.delete();
                }

            }

            Log.e("MyTest", "Delete All - Finished");
        }).start();
    }





    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removing pending messages stops the removal loop, so it does not touch views or the
        // fragment manager after destruction.
        if(handler != null) {
            handler.removeMessages(0);
            handler = null;
        }

    }

    public void onMessageEvent(FinishEvent finishEvent) {

        if (!isAdded()) {
            return;
        }

        // Formats the adapter's current total to one decimal and shows it in the available string.
        tvProcessing.setText(getString(R.string.available, DeviceMemoryInfo.formatMemSize(getSize(), 1, "")));
    }

    public void onMessageEvent(JunkFilesEvent file) {
        if (!isAdded()) {
            return;
        }

        setSize(tvSize, tvSign, getSize());

        // Files of the four listed types are added to the same adapter; any other type only
        // refreshes the size.
        switch (file.type) {
            case APK:
                addToAdapter(file, adapterSelected);
                break;
            case JS:
                addToAdapter(file, adapterSelected);
                break;
            case EMPTY:
                addToAdapter(file, adapterSelected);
                break;
            case LOG:
                addToAdapter(file, adapterSelected);
        }
    }

    private void addToAdapter(JunkFilesEvent file, JunkAdapter adapter) {
        // The size is raised before the row is added, so the next setSize call already includes
        // it.
        adapter.size = adapter.size + file.size;
        adapter.addApp(file);
    }

    /**
     * Swaps a progress indicator for an image and shows the size formatted to one decimal place.
     */
    private void setTextView (ProgressBar progressBar, ImageView imageView, TextView textView, long size) {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        textView.setText(DeviceMemoryInfo.formatMemSize(size, 1, ""));
    }

    private void initAdapter(RecyclerView view, JunkAdapter adapter) {
        view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The slide-in wrapper animates rows as they bind, and the item animator below animates
        // rows being removed.
        SlideInBottomAnimationAdapter slideAdapter = new SlideInBottomAnimationAdapter(adapter);
        view.setAdapter(slideAdapter);
        JunkItemAnimator selectedItemAnimator = new JunkItemAnimator();
        selectedItemAnimator.setInterpolator(new AccelerateInterpolator(1.8f));
        view.setItemAnimator(selectedItemAnimator);
    }

    private long getSize() {
        return adapterSelected.size;
    }

    @OnClick(R.id.rl_back)
    protected void back() {

    }

    /**
     * A single no-argument callback; the lambdas given to adapterSelected.remove have this shape.
     */
    public interface RemoveCallBack {
        void onSuccess();
    }
}
