/*
 * Lists running apps so they can be killed. onAttach registers with the EventBus and calls
 * getListRunningTask. Each PackageEvent then adds one preselected app, and a FinishEvent arms the
 * kill button, sorts the rows by cache size and replaces the spinner with the controls. Pressing
 * kill collects the selected apps and starts a cache clean and a RAM clean. It then removes rows
 * in timed passes until the adapter reports it is done, and ResultFragment replaces this screen.
 * The Handler and the selection list are created in onViewCreated and used by the kill path.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.device.ram.CleanResult;
import com.soldaro.goodcleaner.device.ram.ProgressListener;
import com.soldaro.goodcleaner.device.storage.CleanCacheTask;
import com.soldaro.goodcleaner.device.storage.PackageInfo;
import com.soldaro.goodcleaner.helper.PreferenceUtils;
import com.soldaro.goodcleaner.helper.events.FinishEvent;
import com.soldaro.goodcleaner.helper.events.PackageEvent;
import com.soldaro.goodcleaner.ui.adapters.CacheAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInDownAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskFragment extends BaseFragment {

    @BindView(R.id.rv_apps)
    protected RecyclerView rvApps;

    @BindView(R.id.btn_kill)
    protected Button killButton;

    @BindView(R.id.progress_bar)
    protected ProgressBar spinner;

    @BindView(R.id.ll_size_date)
    protected LinearLayout llSort;
    @BindView(R.id.tv_size)
    protected TextView tvSize;
    @BindView(R.id.tv_name_)
    protected TextView tvName;

    /**
     * Both sort handlers sort this adapter's backing list in place, and the kill path scans it for
     * selected rows.
     */
    private CacheAdapter appsAdapter;

    /**
     * Drives the 400 ms removal loop in deleteList; it is created in onViewCreated, so deleteList
     * needs the view to exist first.
     */
    private Handler handler;

    /**
     * Number of selected apps counted when kill starts cleaning, shown in the result title; for
     * example, three selected rows give "Kill 3 Apps".
     */
    private int size = 0;

    /**
     * Selected packages handed to CleanCacheTask; cleanTasks fills it from the adapter's rows.
     */
    private List<PackageInfo> list;

    @OnClick(R.id.tv_size)
    protected void sizeSort(){
        changeTv(tvSize);
        compareSize();
    }

    @OnClick(R.id.tv_name_)
    protected void nameSort(){
        changeTv(tvName);
        Collections.sort(appsAdapter.getList(), new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo o1, PackageInfo o2) {
                return o1.appName.compareTo(o2.appName);
            }
        });
        appsAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.rl_back)
    protected void back(){
        getFragmentManager().popBackStack();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with the unregister in onDetach, so events are received the whole time the
        // fragment is attached, including before its view exists.
        EventBus.getDefault().register(this);
        getListRunningTask();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_app, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        list = new ArrayList<>();
        spinner.setVisibility(View.VISIBLE);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rvApps.setLayoutManager(llm);
        ArrayList<PackageInfo> applicationInfos = new ArrayList<>();

        handler = new Handler();

        appsAdapter = new CacheAdapter(applicationInfos);
        appsAdapter.isCache = true;

        rvApps.setAdapter(appsAdapter);
        SlideInDownAnimator itemAnimator = new SlideInDownAnimator();
        // The animator applies to row changes the adapter reports; move animations take 200 ms.
        itemAnimator.setMoveDuration(200);
        rvApps.setItemAnimator(itemAnimator);
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FinishEvent event) {
        // Events can be delivered while the fragment is not added; the guard keeps the view fields
        // from being touched then.
        if (!isAdded()) return;
        // The kill button gets its listener only once loading has finished, so earlier taps
        // trigger nothing from this code.
        killButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The time is stored on every tap, even when nothing is selected and cleanTasks
                // returns false.
                PreferenceUtils.setLastTaskTime(getContext(), System.currentTimeMillis());
                for(PackageInfo pi : appsAdapter.getList() ){
                    if(pi.selected){

                    }
                }
                // The spinner is shown again only when cleaning actually started.
                if (cleanTasks()) {
                    spinner.setVisibility(View.VISIBLE);
                }
            }
        });
        compareSize();
        showBtn();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PackageEvent event) {
        if (!isAdded()) return;
        rvApps.scrollToPosition(0);

        // Each reported app starts out selected; scrolling to position 0 keeps the start of the
        // list in view while apps arrive.
        event.packageInfo.selected = true;
        appsAdapter.addApp(event.packageInfo);

    }


    /**
     * Returns false with a toast when no row is selected. Otherwise it fills list and size,
     * creates a CleanCacheTask for the selected packages and begins the row-removal loop. It also
     * hides the kill button and asks the RAM manager to clean all memory, whose result is only
     * logged.
     */
    private boolean cleanTasks(){
        for(PackageInfo pi :appsAdapter.getList()){
            if(pi.selected){
                list.add(pi);
            }
        }
        if(list.isEmpty()){
            Toast.makeText(getContext(), getString(R.string.clean_no_apps), Toast.LENGTH_SHORT).show();
            return false;
        }
        for(PackageInfo pi :appsAdapter.getList()) {
            if (pi.selected) {
                size++;
            }
        }
        // No reference to the task is kept; creating it is the only call made on it.
        new CleanCacheTask(getContext(), list);
        deleteList();
        // Hiding the button keeps a second kill from starting while rows are still being removed.
        killButton.setVisibility(View.GONE);
        rvApps.scrollToPosition(0);

        getRamManager().cleanAllMemory(new ProgressListener() {
            @Override
            public void onRamCleaned(CleanResult cleanResult) {
                Log.d("cleasadaswqe", "clean result = " + cleanResult.memoryCleaned);
            }
        });

        return true;

    }

    /**
     * Each pass first calls deleteFirst. When that returns true, the loop ends and ResultFragment
     * is shown. Otherwise deleteSecond and deleteThird run and the next pass is scheduled 400 ms
     * later, so rows leave in steps. The isAdded check stops the loop once the fragment is gone.
     */
    private void deleteList(){

        if(!isAdded()) return;
        if (appsAdapter.deleteFirst()) {
            doStateLossTransaction(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable, because it is handed to
                    // doStateLossTransaction rather than run inline.
                    if(isAdded()) {
                        // Pops the top back-stack entry, then pushes ResultFragment with the count
                        // from size, so back from the result does not return to the popped entry.
                        getFragmentManager().popBackStack();
                        getFragmentManager().beginTransaction().replace(R.id.main_fragment, ResultFragment.newInstance(getString(R.string.tasks), "Kill " + size + " Apps", getString(R.string.accelerated))).addToBackStack(null).commitAllowingStateLoss();
                    }
                }
            });
        }else{
            appsAdapter.deleteSecond();
            appsAdapter.deleteThird();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    deleteList();
                }
            }, 400);
        }

    }

    /**
     * Grays both sort labels, then accents the chosen one; the order matters, because accenting
     * first would be overwritten, since v is always one of the two.
     */
    private void changeTv(TextView v){
        tvName.setTextColor(getResources().getColor(R.color.color_gray));
        tvSize.setTextColor(getResources().getColor(R.color.color_gray));

        v.setTextColor(getResources().getColor(R.color.colorAccent));
    }

    /**
     * Called once loading is finished: shows the kill button and the sort row, and hides the
     * spinner.
     */
    public void showBtn() {
        killButton.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.GONE);
        llSort.setVisibility(View.VISIBLE);
    }

    /**
     * Sorts in descending order of cacheSize using explicit comparisons; sizes 5, 20 and 10 end up
     * as 20, 10, 5, and equal sizes compare as 0.
     */
    private void compareSize(){
        Collections.sort(appsAdapter.getList(), new Comparator<PackageInfo>() {
            @Override
            public int compare(PackageInfo ai1, PackageInfo ai2) {
                return ai1.cacheSize == ai2.cacheSize ? 0 : ai1.cacheSize > ai2.cacheSize ? -1 : 1;
            }
        });

        appsAdapter.notifyDataSetChanged();
    }
}
