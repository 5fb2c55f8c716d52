/*
 * Shared base for the app's screens. On attach it creates the storage and RAM managers that
 * ManagerLifecycleHolder callers read, plus a Random for subclasses. It tracks whether instance
 * state has been saved, so subclasses can pass UI work to doStateLossTransaction, which either
 * runs it at once or queues it until the next onResume. getListRunningTask asks the storage
 * manager for per-app cache data and relays it over the default EventBus: one PackageEvent per
 * qualifying app, then a final FinishEvent that subclasses subscribe to.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.soldaro.goodcleaner.device.interfaces.ManagerLifecycleHolder;
import com.soldaro.goodcleaner.device.ram.RamManager;
import com.soldaro.goodcleaner.device.storage.StorageManager;
import com.soldaro.goodcleaner.helper.AnimationFactory;
import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;
import com.soldaro.goodcleaner.helper.events.FinishEvent;
import com.soldaro.goodcleaner.helper.events.PackageEvent;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements ManagerLifecycleHolder {

    public static final String APPS = "apps";

    private StorageManager storageManager;
    private RamManager ramManager;
    private List<Runnable> fragmentOpsStack = new LinkedList<>();
    /**
     * Starts true, so work submitted before the first onResume is queued rather than run against a
     * fragment that has not resumed yet.
     */
    private boolean mSavedInstanceState = true;

    protected static final long DURATION_CIRCLE = 1500;
    protected static final long DURATION_FILL_OUT = 1000;

    protected static final String STR1 = "str1";
    protected static final String STR3 = "str3";
    protected static final String STR4 = "str4";

    protected String stringResultOne;
    protected String stringResultThree;
    protected String stringResultFour;
    protected Random random;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        random = new Random();
        storageManager = new StorageManager(context);
        ramManager = new RamManager(context);
    }

    @Override
    public void onResume() {
        super.onResume();

        // setStatusBarColor exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            // The subclass type picks the colour: MainFragment gets one shade and every other
            // screen gets the other.
            if (this instanceof MainFragment) {
                window.setStatusBarColor(Color.parseColor("#4e9ade"));
            } else {
                window.setStatusBarColor(Color.parseColor("#2661ba"));
            }
        }

        // Cleared before the queue is drained, so a runnable that calls doStateLossTransaction
        // again runs immediately instead of being added to the list being iterated.
        mSavedInstanceState = false;
        // Run the operations deferred while the state was saved
        Runnable runnable;
        // The loop's update step removes each entry after it is handed off, so each deferred
        // operation runs once and the queue is empty when onResume ends.
        for (Iterator<Runnable> iterator = fragmentOpsStack.iterator(); iterator.hasNext();
                iterator.remove()) {
            runnable = iterator.next();
            // onResume runs on the main thread, so runOnUiThread runs the runnable at once rather
            // than posting it.
            getActivity().runOnUiThread(runnable);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Set after the superclass saves state; from here until the next onResume,
        // doStateLossTransaction queues work instead of running it.
        mSavedInstanceState = true;
    }

    /**
     * When state is not saved, the runnable runs only if the fragment is added, and otherwise it
     * is dropped rather than queued. Queued runnables keep their submission order.
     */
    protected void doStateLossTransaction(Runnable runnable) {
        if (!mSavedInstanceState) {
            if (isAdded()) {
                runnable.run();
            }
        } else {
            fragmentOpsStack.add(runnable);
        }
    }

    protected boolean isInVisibleState() {
        // The non-short-circuit & evaluates all three checks. The result is true only for a
        // fragment that is attached, not being removed, and visible.
        return !isDetached() & !isRemoving() & isVisible();
    }

    @Override
    public StorageManager getStorageManager() {
        return storageManager;
    }

    @Override
    public RamManager getRamManager() {
        return ramManager;
    }

    /**
     * Shrinks the view to 90% on press and restores it on release or cancel. Returning false leaves
     * the event unconsumed, so click handling still fires.
     */
    protected boolean scaleBtn(View view, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                AnimationFactory.scaleView(view, 1f, .9f).start();

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                AnimationFactory.scaleView(view, .9f, 1f).start();
                break;
        }
        return false;
    }

    protected void getListRunningTask() {
        getStorageManager().getAppsCache((app, index, total) -> {
            // A null app is skipped but still counts toward the end check below. Only apps whose
            // cacheSize exceeds 100 are posted, with the flag true.
            if (app != null) {
                if (app.cacheSize > 100) {
                    Log.e("MyTest", "Event " + index);
                    EventBus.getDefault().post(new PackageEvent(app, true));
                }
            }
            // The end is detected by index: with a total of 5, FinishEvent goes out when index 4
            // arrives, whether or not that app qualified.
            if (total - 1 == index) {
                FinishEvent event = new FinishEvent();
                EventBus.getDefault().post(event);
            }
        });
    }

    protected void setSize(TextView tvSize, TextView tvSign, long size) {
        // The helper's array holds the number at index 0 and the unit at index 1, which go to the
        // size and sign views.
        String[] res = DeviceMemoryInfo.formatMemSizeMas(size, 1);
        tvSign.setText(res[1]);
        tvSize.setText(res[0]);
    }

}
