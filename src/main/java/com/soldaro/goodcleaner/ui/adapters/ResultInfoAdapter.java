/*
 * Feeds a RecyclerView with a fixed header row followed by one row per AppInfo in mAppInfos, so
 * adapter position p shows list index p - 1. getItemViewType picks each row's kind from the
 * AppInfo's fields. onCreateViewHolder builds a holder for that kind, and onBindViewHolder fills
 * it from the item at the shifted index. removeAd takes one ad item out of the list and refreshes.
 * Install taps on server rows go to the adapter's OnAppClickListener.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.web.model.AppInfo;

import java.util.List;

public class ResultInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String LOG_TAG = ResultInfoAdapter.class.getName();

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder,
     * onBindViewHolder and removeAd. Only their distinctness matters.
     */
    public static final int SERVER_AD = 0;
    public static final int NATIVE_AD = 1;
    public static final int SPACE = 4;
    public static final int ARTICLE = 3;
    public static final int ADMOB = 5;
    public static final int FACEBOOK_BANNER = 6;

    /**
     * Held by reference, not copied. removeAd removes from the caller's own list, and changes the
     * caller makes show up on the next refresh.
     */
    private List<AppInfo> mAppInfos;
    /**
     * Read only when a button is tapped, so a listener set after rows were bound still gets the
     * taps. Null means taps are ignored.
     */
    private OnAppClickListener mListener;
    private View.OnTouchListener mSpaceTouchListener;
    private AdMobNativeAdViewHolder adMobNativeAdViewHolder;
    private final int NATIVE_WIDTH = 280;
    private final int NATIVE_HEIGHT = 250;
    /**
     * Picks between the two SPACE layouts. It is read only when a SPACE holder is created, so
     * header rows created earlier keep the layout they were inflated with.
     */
    private boolean flagForPermission = false;

    public void setFlagForPermission(boolean flagForPermission) {
        this.flagForPermission = flagForPermission;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder returned for each code must be the class that onBindViewHolder casts to for
        // the same code.
        switch (viewType) {
            case SERVER_AD: {
                return new ServerAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_app, parent, false));
            }
            case NATIVE_AD: {
                return new FacebookAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_result, parent, false));

            }
            case FACEBOOK_BANNER: {
                return new FbBannerAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fb_banner, parent, false));
            }
            case ADMOB: {
                // Each ADMOB request gets a holder of its own: a holder already attached to the
                // list cannot be handed out again.
                adMobNativeAdViewHolder = new AdMobNativeAdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_admob_ad, parent, false));
                return adMobNativeAdViewHolder;
            }
            case SPACE: {
                if (flagForPermission)
                    return new SpaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_space2, parent, false));
                else
                    return new SpaceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_space, parent, false));
            }
            case ARTICLE: {
                // Articles have no row layout of their own: an empty row.
                return new SpaceViewHolder(new View(parent.getContext()));
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Switches on the same code getItemViewType gave this position, which is what makes each
        // cast below hold. ARTICLE has no case, so its empty row is left as created.
        switch (getItemViewType(position)) {
            case SPACE: {
                ((SpaceViewHolder) holder).bind();
                break;
            }
            case SERVER_AD: {
                // The header takes position 0, so position 3 reads mAppInfos.get(2).
                final AppInfo appInfo = mAppInfos.get(position - 1);
                ServerAdViewHolder serverAdViewHolder = (ServerAdViewHolder) holder;
                serverAdViewHolder.bind(appInfo);
                break;
            }
            case NATIVE_AD: {
                final AppInfo appInfo = mAppInfos.get(position - 1);
                FacebookAdViewHolder fbAdHolder = (FacebookAdViewHolder) holder;
                fbAdHolder.bind(appInfo);
                break;
            }
            case FACEBOOK_BANNER: {
                // Banner and AdMob rows get no AppInfo; their bind takes no per-item data.
                FbBannerAdHolder adHolder = (FbBannerAdHolder) holder;
                adHolder.bind();
                break;
            }
            case ADMOB: {
                AdMobNativeAdViewHolder admobHolder = (AdMobNativeAdViewHolder) holder;
                admobHolder.bind();
                break;
            }
        }
    }

    /**
     * Matches on the raw field, not on getItemViewType. ADMOB therefore removes the first item
     * with isAdmob even if that item is shown as NATIVE_AD or ARTICLE. The scan starts at index 0
     * and calls notifyDataSetChanged only when something was removed. Example: for [server,
     * banner, banner] with FACEBOOK_BANNER, index 1 is removed and index 2 stays. Requires a
     * non-null list from setAppInfos.
     */
    public void removeAd(int adType){
        switch (adType){
            // Any other value leaves the list unchanged.
            case NATIVE_AD : {
                for (int i=0; i<mAppInfos.size(); i++)
                    if (mAppInfos.get(i).nativeAd != null) {
                        mAppInfos.remove(i);
                        notifyDataSetChanged();
                        // Leaves only the for loop, so at most one item goes. The break after the
                        // loop then leaves the switch.
                        break;
                    }
                break;
            }
            case ADMOB : {
                for (int i=0; i<mAppInfos.size(); i++)
                    if (mAppInfos.get(i).isAdmob) {
                        mAppInfos.remove(i);
                        notifyDataSetChanged();
                        break;
                    }
                break;
            }
            case FACEBOOK_BANNER : {
                for (int i=0; i<mAppInfos.size(); i++)
                    if (mAppInfos.get(i).isFbBanner) {
                        mAppInfos.remove(i);
                        notifyDataSetChanged();
                        break;
                    }
                break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the space header; list items start at position 1.
        if (position == 0) return SPACE;
        // mAppInfos is never read when it is null, because getItemCount then reports only the
        // header, so position 0 is the only one asked for.
        final AppInfo appInfo = mAppInfos.get(position - 1);
        // Checks run in this order, so an item with a nativeAd is NATIVE_AD even if its other
        // flags are set. An item matching none of them falls back to SERVER_AD.
        if (appInfo.nativeAd != null) return NATIVE_AD;
        if (appInfo.articleInfo != null) return ARTICLE;
        if (appInfo.isAdmob) return ADMOB;
        if (appInfo.isFbBanner) return FACEBOOK_BANNER;
        return SERVER_AD;
    }

    @Override
    public int getItemCount() {
        // One extra for the header row: 3 items give positions 0 to 3.
        if (mAppInfos != null) {
            return mAppInfos.size() + 1;
        } else {
            return 1;
        }
    }

    /**
     * Stores the list without notifying the RecyclerView, so the caller has to trigger a refresh
     * after replacing it.
     */
    public void setAppInfos(List<AppInfo> appInfos) {
        mAppInfos = appInfos;
    }

    public void setOnAppClickListener(OnAppClickListener listener) {
        mListener = listener;
    }

    public void setOnSpaceTouchListener(View.OnTouchListener spaceTouchListener) {
        mSpaceTouchListener = spaceTouchListener;
    }

    /**
     * Called from a server row's install button with that row's AppInfo.
     */
    public interface OnAppClickListener {
        void onAppClicked(AppInfo appInfo);
    }

    /**
     * Row for a plain AppInfo. As an inner class, its click handler reads the adapter's current
     * mListener.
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
            // Glide replaces any earlier load aimed at this ImageView, so a recycled row does not
            // keep loading the previous item's icon.
            Glide.with(itemView.getContext()).load(appInfo.image).into(iconImageView);
            titleTextView.setText(appInfo.title);
            descriptionTextView.setText(appInfo.desc);
            // A new listener is set on every bind and captures this row's appInfo, so a recycled
            // holder never reports the item it showed before.
            installButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onAppClicked(appInfo);
                    }
                }
            });
            // Server rows show no ad-choices badge. The container is emptied and made INVISIBLE,
            // which, unlike GONE, keeps its space in the layout.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Row for an AppInfo carrying a Facebook NativeAd; bind requires info.nativeAd to be non-null.
     */
    public class NativeAdViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.native_content_ad)
        protected RelativeLayout parent;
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
            // A fresh AdChoicesView is built on every bind. Clearing the container first keeps
            // only the current ad's view there, not one per past bind.
            AdChoicesView adChoicesView = new AdChoicesView(itemView.getContext(), nativeAd);
            adChoices.removeAllViews();
            adChoices.addView(adChoicesView);
            adChoices.setVisibility(View.VISIBLE);
            // The cover image is optional; without one, imgAd is not touched.
            if (nativeAd.getAdCoverImage() != null)
                Glide.with(itemView.getContext()).load(nativeAd.getAdCoverImage().getUrl()).into(imgAd);

            tvTitle.setText(nativeAd.getAdTitle());
            tvDescription.setText(nativeAd.getAdBody());
            btnAction.setText(nativeAd.getAdCallToAction());
            // Only btnAction is passed to registerViewForInteraction, so it is the one view tied
            // to the ad's interaction.
            nativeAd.registerViewForInteraction(btnAction);

        }

    }

    /**
     * Holder for rows that show no item data, namely the header and ARTICLE rows, so bind has
     * nothing to do.
     */
    public class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(View itemView) {
            super(itemView);
        }

        public void bind() {
        }
    }
}
