/*
 * Shows a list of apps fetched from DroolRestService, requested with the install date, and opens
 * an app's link when its row is tapped. onViewCreated sets up the adapter and starts loadData only
 * when PlatformHelper reports internet; otherwise the empty-state text appears at once. A
 * non-empty response fills the adapter, and only then is a Facebook native ad requested and
 * inserted at the top. The ad subscription lives in a CompositeDisposable that onPause clears.
 */
package com.soldaro.goodcleaner.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAd;
import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.ads.AdManager;
import com.soldaro.goodcleaner.helper.Logger;
import com.soldaro.goodcleaner.helper.PlatformHelper;
import com.soldaro.goodcleaner.ui.adapters.TopAppsAdapter;
import com.soldaro.goodcleaner.web.DroolRestService;
import com.soldaro.goodcleaner.web.model.AppInfo;
import com.soldaro.goodcleaner.web.model.AppListInfoResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TopAppsFragment extends BaseFragment {

    public static final String LOG_TAG = TopAppsFragment.class.getName();

    @BindView(R.id.list_apps)
    protected RecyclerView appsRecyclerView;

    @BindView(R.id.progress)
    protected ProgressBar progressBar;

    @BindView(R.id.txt_no_apps)
    protected TextView noAppsTextView;

    private TopAppsAdapter mAdapter;
    /**
     * Holds the ad subscription; clear() in onPause disposes it but leaves the container able to
     * accept later additions.
     */
    private CompositeDisposable disposable =
            new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_apps, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.rl_back)
    protected void back(){
        getFragmentManager().popBackStack();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appsRecyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        appsRecyclerView.setHasFixedSize(false);
        mAdapter = new TopAppsAdapter();
        // Tapped rows open appInfo.link with ACTION_VIEW. resolveActivity first checks that some
        // app can handle it, because startActivity with no handler would throw
        // ActivityNotFoundException.
        mAdapter.setOnAppClickListener(appInfo -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appInfo.link));
            if(intent.resolveActivity(getActivity().getPackageManager())!= null) {
                startActivity(intent);
            }else{
                Toast.makeText(getActivity(), "No Intent available to handle action", Toast.LENGTH_LONG).show();
            }
        });
        appsRecyclerView.setAdapter(mAdapter);
        if (PlatformHelper.hasInternet(getActivity())) {
            loadData();
        } else {
            // INVISIBLE keeps the progress bar's layout space, unlike GONE.
            progressBar.setVisibility(View.INVISIBLE);
            noAppsTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests a native ad through AdManager, passing a lambda that calls removeAd on the adapter.
     * The ad arrives at addAdToAdapter on the main thread, and errors are only printed.
     */
    private void loadAd(){
        disposable.add(AdManager.getInstance(getContext())
                .loadFbAd(() -> mAdapter.removeAd())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    this::addAdToAdapter,
                    Throwable::printStackTrace
                )
        );
    }

    private void addAdToAdapter(NativeAd nativeAd){
        // An ad that is null or not loaded is dropped without changing the list.
        if (nativeAd != null && nativeAd.isAdLoaded()) {
            AppInfo appInfo = new AppInfo();
            appInfo.nativeAd = nativeAd;
            mAdapter.addAppInfo(appInfo);
            // The insertion is reported at position 0 and the list is scrolled there, so the ad
            // appears first.
            mAdapter.notifyItemInserted(0);
            appsRecyclerView.scrollToPosition(0);
        }
    }

    private void loadData() {
        progressBar.setVisibility(View.VISIBLE);
        SimpleDateFormat simpleDateFormat =
                new SimpleDateFormat("yyyy-MM-dd");
        // Formatting in US/Pacific makes the sent date follow Pacific time rather than the
        // device's zone; an install at 03:00 UTC, for example, is sent as the previous calendar
        // day.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("US/Pacific"));

        String installTime = simpleDateFormat.format(PlatformHelper.getInstallTime(getActivity()));
        // A null or empty result becomes an empty string, so the request always gets a non-null
        // argument.
        if (TextUtils.isEmpty(installTime)) {
            installTime = "";
        }
        // enqueue runs the call asynchronously; on Android, Retrofit delivers the callbacks on the
        // main thread, so the views can be changed directly.
        DroolRestService.getApi().getAppsListInfo(installTime)
                .enqueue(new Callback<AppListInfoResponse>() {

                    @Override
                    public void onResponse(Call<AppListInfoResponse> call,
                                           Response<AppListInfoResponse> response) {
                        // The response can arrive after the user has left; isAdded stops the view
                        // updates then.
                        if (!isAdded()) return;
                        progressBar.setVisibility(View.INVISIBLE);
                        if(response == null ) {
                            noAppsTextView.setVisibility(View.VISIBLE);
                        }else {
                            AppListInfoResponse appListInfoResponse = response.body();
                            if (appListInfoResponse != null &&
                                    !response.isSuccessful() && appListInfoResponse.success) {
                                noAppsTextView.setVisibility(View.VISIBLE);
                            } else {
                                // A missing body, null data or empty data each show the
                                // empty-state text; only a non-empty list replaces the adapter's
                                // contents.
                                if (appListInfoResponse == null) {
                                    noAppsTextView.setVisibility(View.VISIBLE);
                                } else {
                                    List<AppInfo> appInfoList = appListInfoResponse.data;
                                    if(appInfoList == null) {
                                        // The whole response object is logged when data is
                                        // missing.
                                        Logger.logd("Top Apps: ", "response = " + appListInfoResponse.toString());
                                        noAppsTextView.setVisibility(View.VISIBLE);

                                    }else {
                                        if (appInfoList.isEmpty()) {
                                            noAppsTextView.setVisibility(View.VISIBLE);
                                        } else {
                                            noAppsTextView.setVisibility(View.INVISIBLE);
                                            mAdapter.setAppInfos(appInfoList);
                                            mAdapter.notifyDataSetChanged();
                                            // The ad is requested only after real entries are in
                                            // place, so it is inserted above them.
                                            loadAd();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AppListInfoResponse> call,
                                          Throwable t) {
                        // Network or conversion failures log the error and show the empty-state
                        // text.
                        Log.e("Top Apps: ", t.toString());
                        progressBar.setVisibility(View.INVISIBLE);
                        noAppsTextView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear rather than dispose, so the container still accepts new subscriptions after the
        // fragment resumes.
        disposable.clear();
    }
}
