/*
 * Feeds a RecyclerView with one row per AppInfo in mAppInfos, with no header, so adapter position
 * equals list index. Items carrying a nativeAd become NATIVE_AD rows and all others SERVER_AD
 * rows. onCreateViewHolder and onBindViewHolder both dispatch on that code. addAppInfo and
 * removeAd both work at index 0, and install taps on server rows go to the adapter's
 * OnAppClickListener.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.web.model.AppInfo;

import java.util.List;

public class TopAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String LOG_TAG = TopAppsAdapter.class.getName();

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int SERVER_AD = 0;
    public static final int NATIVE_AD = 1;

    /**
     * Held by reference, not copied, so addAppInfo and removeAd change the caller's list directly.
     */
    private List<AppInfo> mAppInfos;
    private OnAppClickListener mListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case SERVER_AD: {
                return new ServerAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_app, parent, false));
            }
            case NATIVE_AD: {
                return new FacebookBigAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facebook_big_2, parent, false));
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Position is the list index here; the item is fetched once for whichever holder type
        // follows.
        final AppInfo appInfo = mAppInfos.get(position);
        switch (viewType) {
            case SERVER_AD: {
                ServerAdViewHolder serverAdViewHolder = (ServerAdViewHolder) holder;
                serverAdViewHolder.bind(appInfo);
                break;
            }
            case NATIVE_AD: {
                FacebookBigAdViewHolder bigAdViewHolder = (FacebookBigAdViewHolder) holder;
                bigAdViewHolder.bind(appInfo);
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only nativeAd decides the type; every other item is a SERVER_AD row.
        if (mAppInfos.get(position).nativeAd != null) return NATIVE_AD;

        return SERVER_AD;
    }

    /**
     * Drops index 0 whatever it holds, then calls notifyDataSetChanged. It removes an ad only if
     * the caller keeps one at the front, where addAppInfo puts new items. On an empty list,
     * remove(0) throws IndexOutOfBoundsException.
     */
    public void removeAd() {
        mAppInfos.remove(0);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // No list yet means no rows, not an error.
        if (mAppInfos == null) return 0;
        return mAppInfos.size();
    }

    /**
     * Stores the list without notifying, so the caller must trigger a refresh.
     */
    public void setAppInfos(List<AppInfo> appInfos) {
        mAppInfos = appInfos;
    }

    /**
     * Inserts at the front and shifts every existing item up one, so [a, b] becomes [x, a, b]. It
     * does not notify, and it needs a non-null list from setAppInfos.
     */
    public void addAppInfo(AppInfo appInfo) {
        mAppInfos.add(0, appInfo);
    }

    public void setOnAppClickListener(OnAppClickListener listener) {
        mListener = listener;
    }

    /**
     * Called from a server row's install button with that row's AppInfo.
     */
    public interface OnAppClickListener {
        void onAppClicked(AppInfo appInfo);
    }

    /**
     * Inner class, so the install click reads the adapter's mListener at the moment of the tap.
     */
    public class ServerAdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_icon)
        ImageView iconImageView;
        @BindView(R.id.txt_title)
        TextView titleTextView;
        @BindView(R.id.txt_description)
        TextView descriptionTextView;
        @BindView(R.id.btn_install)
        Button installButton;
        @BindView(R.id.txt_sponsored)
        TextView sponsoredTextView;
        @BindView(R.id.container_ad_choices)
        ViewGroup adChoicesContainer;

        public ServerAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final AppInfo appInfo) {
            Glide.with(itemView.getContext()).load(appInfo.image).into(iconImageView);
            titleTextView.setText(appInfo.title);
            descriptionTextView.setText(appInfo.desc);
            // Replaced on every bind with one capturing this row's appInfo; taps are dropped while
            // mListener is null.
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAppClicked(appInfo);
                    }
                }
            });
            // The ad-choices area is emptied and set INVISIBLE, which keeps its space in the
            // layout.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Native-ad row whose root view is a CardView; bind needs info.nativeAd to be non-null.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.native_content_ad)
        protected CardView parent;
        @BindView(R.id.container_ad_choices)
        protected FrameLayout adChoices;
        @BindView(R.id.tv_ad_mob)
        protected TextView tvTitle;
        @BindView(R.id.tv_ad_description)
        protected TextView tvDescription;
        @BindView(R.id.btn_open_ad)
        protected Button btnAction;
        @BindView(R.id.img_ad)
        protected ImageView imgAd;

        public NativeAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(AppInfo info) {
            NativeAd nativeAd = info.nativeAd;
            // Built anew on each bind. The container is cleared first, so it holds only this ad's
            // AdChoicesView.
            AdChoicesView adChoicesView = new AdChoicesView(itemView.getContext(), nativeAd);
            adChoices.removeAllViews();
            adChoices.addView(adChoicesView);
            adChoices.setVisibility(View.VISIBLE);
            // Without a cover image, imgAd is left as it was.
            if (nativeAd.getAdCoverImage() != null)
                Glide.with(itemView.getContext()).load(nativeAd.getAdCoverImage().getUrl()).into(imgAd);

            tvTitle.setText(nativeAd.getAdTitle());
            tvDescription.setText(nativeAd.getAdBody());
            btnAction.setText(nativeAd.getAdCallToAction());
            // btnAction is the only view registered for the ad's interaction.
            nativeAd.registerViewForInteraction(btnAction);

        }

    }
}
