/*
 * Lists installed packages as checkable rows, each with an icon, a shortened name and a cache or
 * RAM size. The adapter shares the caller's list object, and its add and delete methods change
 * that list at index 0 with matching notify calls. The public fields isCache, cleanXml and size
 * are read or written by the row holders: cleanXml picks the row layout, isCache picks which size
 * is shown, and size accumulates the cache bytes of selected rows. A row click toggles selection
 * and reports the item and its position to the listener.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.device.storage.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class CacheAdapter extends RecyclerView.Adapter<CacheAdapter.ApplicationViewHolder> {

    public interface OnApplicationClickListener{
        void onAppClick(PackageInfo packageInfo, boolean selected, int position);
    }

    private OnApplicationClickListener mListener;
    /**
     * The constructor replaces this list with the caller's list, so the caller and the adapter
     * share one list.
     */
    private List<PackageInfo> mApps = new ArrayList<>();
    public boolean isCache = true;
    /**
     * Read only in onCreateViewHolder, so a change affects only holders created afterwards.
     */
    public boolean cleanXml = false;
    /**
     * Running total of cacheSize over rows toggled on, updated only while a listener is set.
     * Example: selecting rows of 1024 and 2048 bytes gives 3072, and deselecting the first leaves
     * 2048.
     */
    public long size = 0;

    public CacheAdapter(List<PackageInfo> apps) {
        this.mApps = apps;
    }

    @Override
    public ApplicationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; cleanXml alone chooses between the two row layouts.
        if(cleanXml){
            return new ApplicationViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_app_clean, parent, false));
        }
        return new ApplicationViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(ApplicationViewHolder holder, int position) {
        holder.bind(mApps.get(position), position);
    }

    public boolean addApp(PackageInfo packageInfo){
        // contains uses PackageInfo.equals, and a new item goes to the top, shifting existing rows
        // down by one.
        if(!mApps.contains(packageInfo)) {
            mApps.add(0, packageInfo);
            notifyItemInserted(0);
            return true;
        }
        return false;
    }

    public List<PackageInfo> getList(){
        return mApps;
    }

    public void setOnApplicationClickListener(OnApplicationClickListener listener){
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Returns zero when the constructor was given a null list.
        return mApps == null ? 0 : mApps.size();
    }

    /**
     * Returns true when the list was already empty and nothing was removed, and false after
     * removing the top item.
     */
    public boolean deleteFirst(){
        if(mApps.isEmpty()){
            return true;
        }
        mApps.remove(0);
        notifyItemRemoved(0);
        return false;
    }

    public void deleteSecond(){
        // Removes the top item only when at least two remain. Example: with two items one is
        // removed, and with one item nothing changes.
        if(mApps.size() < 2){
            return;
        }
        mApps.remove(0);
        notifyItemRemoved(0);
    }

    public void deleteThird(){
        // Removes the top item only when at least three remain, so a two-item list stays as it is.
        if(mApps.size() < 3){
            return;
        }
        mApps.remove(0);
        notifyItemRemoved(0);
    }

    public class ApplicationViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.img_icon) protected ImageView iconImageView;
        @BindView(R.id.img_check) protected ImageView imgCheck;
        @BindView(R.id.txt_title) protected TextView titleTextView;
        @BindView(R.id.txt_size) protected TextView sizeTextView;
        @BindView(R.id.parent) protected ConstraintLayout parent;

        /**
         * Refreshed on every bind, so the click handler of a recycled row always acts on the item
         * it currently shows.
         */
        protected PackageInfo appInfo;

        public ApplicationViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(PackageInfo packageInfo, int position){
            appInfo = packageInfo;
            if(appInfo.selected){
                imgCheck.setImageResource(R.drawable.check_on);
            }else {
                imgCheck.setImageResource(R.drawable.check_off);
            }
            try {
                // Looks up the live icon by package name; a package that is no longer installed
                // falls back to the default system app icon.
                Drawable drawable = iconImageView.getContext()
                        .getPackageManager().getApplicationIcon(packageInfo.packageName);
                iconImageView.setImageDrawable(drawable);
            }catch (PackageManager.NameNotFoundException e){
                iconImageView.setImageResource(android.R.mipmap.sym_def_app_icon);
            }

            String name = packageInfo.appName;
            // Names longer than 27 characters are cut to 24 and given "...", so the result is
            // exactly 27 characters. Example: a 30-character name keeps its first 24 characters.
            if(name.length() > 27){
                name = name.substring(0, 27 - 3) + "...";
            }
            titleTextView.setText(name);

            // In cache mode a zero cacheSize shows a blank text. In RAM mode ramSize is always
            // formatted, zero included.
            if(isCache){
                if(packageInfo.cacheSize !=0) {
                    sizeTextView.setText(Formatter.formatFileSize(itemView.getContext(),
                            packageInfo.cacheSize));
                }else {
                    sizeTextView.setText("");
                }
            }else {
                sizeTextView.setText(Formatter.formatFileSize(itemView.getContext(),
                        packageInfo.ramSize));
            }

            // The position reported to the listener is the row's current one.
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!appInfo.selected){
                        imgCheck.setImageResource(R.drawable.check_on);
                        appInfo.selected = true;
                    }else {
                        imgCheck.setImageResource(R.drawable.check_off);
                        appInfo.selected = false;
                    }
                    // The total is adjusted by cacheSize, whatever the isCache mode, and only when
                    // a listener is set.
                    if(mListener != null) {
                        if(!appInfo.selected){
                            size -= appInfo.cacheSize;
                        }else{
                            size += appInfo.cacheSize;
                        }
                        if(mListener != null) {
                            mListener.onAppClick(appInfo, appInfo.selected, getAdapterPosition());
                        }
                    }
                }
            });
        }
    }
}
