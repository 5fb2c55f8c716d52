/*
 * Lists junk files (JunkFilesEvent items) in a RecyclerView and lets the user check or uncheck
 * them. The adapter works directly on the caller's list, inserting and removing at position 0 with
 * matching notify calls. It keeps a running byte total in the public size field, which row clicks
 * and remove adjust. JunkViewHolder picks an icon and a shortened title from each item's type and
 * path. Its click handler flips the item's selected flag and reports it to the listener, and the
 * animated flag chooses between two row layouts.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.content.Context;
import android.os.Build;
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
import com.soldaro.goodcleaner.helper.events.JunkFilesEvent;
import com.soldaro.goodcleaner.ui.fragment.JunkAnimationsFragment;

import java.io.File;
import java.util.List;

public class JunkAdapter extends RecyclerView.Adapter<JunkAdapter.JunkViewHolder> {

    /**
     * The list passed to the constructor is kept as is, so getList returns that same object and
     * edits here are visible to the caller.
     */
    private List<JunkFilesEvent> mApps;
    private OnApplicationClickListener mListener;

    private boolean animated;

    /**
     * Read only inside bind: while true, rows bound from then on get no new click listener.
     */
    public boolean isSelected = false;

    /**
     * Running byte total: a row click adds or subtracts that item's size, and remove subtracts the
     * size of the item it takes out.
     */
    public long size = 0;

    public JunkAdapter(List<JunkFilesEvent> apps, boolean animated) {
        mApps = apps;
        this.animated = animated;
    }

    @Override
    public JunkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The two layouts are bound by the same JunkViewHolder, so they need the same view ids.
        if (animated) {
            return new JunkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_animations, parent, false));
        } else {
            return new JunkViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(JunkViewHolder holder, final int position) {
        // The position is captured by the row's click listener. It stays the bind-time index until
        // the row is bound again.
        holder.bind(mApps.get(position), position);
    }

    public void remove(JunkAnimationsFragment.RemoveCallBack callBack) {
        // Takes only the first item. On an empty list nothing happens and the callback is not
        // called.
        if (mApps.size() >= 1) {
            JunkFilesEvent app = mApps.remove(0);
            notifyItemRemoved(0);
            size -= app.size;
            callBack.onSuccess();
        }
    }

    public void removeAll() {
        if (mApps.size() >= 1) {
            // For three items this reports positions 0 to 2 as removed, then empties the list.
            // size is left unchanged.
            notifyItemRangeRemoved(0, mApps.size());
            mApps.clear();
        }
    }

    public boolean addApp(JunkFilesEvent apk) {
        // contains relies on JunkFilesEvent's equality, so an item already present is refused with
        // false. New items go to the top.
        if (!mApps.contains(apk)) {
            mApps.add(0, apk);
            notifyItemInserted(0);
            return true;
        }
        return false;
    }

    public List<JunkFilesEvent> getList() {
        return mApps;
    }

    public void setOnApplicationClickListener(OnApplicationClickListener listener) {
        this.mListener = listener;
    }

    public interface OnApplicationClickListener {
        void onAppClick(JunkFilesEvent appInfo, boolean isChecked, int position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mApps == null ? 0 : mApps.size();
    }

    /**
     * Returns true only when there was nothing to delete, so a caller can repeat until it gets
     * true. Unlike remove, it leaves size unchanged.
     */
    public boolean deleteFirst() {
        if (mApps.isEmpty()) {
            return true;
        }
        mApps.remove(0);
        notifyItemRemoved(0);
        return false;
    }


    public void deleteSecond() {
        // Removes the top item only while at least two remain; with one item left, nothing
        // happens.
        if (mApps.size() < 2) {
            return;
        }
        mApps.remove(0);
        notifyItemRemoved(0);
    }

    public void deleteThird() {
        // Removes the top item only while at least three remain.
        if (mApps.size() < 3) {
            return;
        }
        mApps.remove(0);
        notifyItemRemoved(0);
    }

    public class JunkViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.parent)
        public ConstraintLayout parent;

        @BindView(R.id.img_check)
        protected ImageView imgCheck;

        @BindView(R.id.img_icon)
        protected ImageView iconImageView;

        @BindView(R.id.txt_title)
        protected TextView titleTextView;

        @BindView(R.id.txt_size)
        protected TextView sizeTextView;

        /**
         * Item from the most recent bind. The click listener reads it through this field, so it
         * acts on whatever item the holder shows now.
         */
        protected JunkFilesEvent filesInfo;
        private Context context;

        public JunkViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            ButterKnife.bind(this, itemView);
        }

        public void bind(JunkFilesEvent filesInfo, final int position) {
            this.filesInfo = filesInfo;

            // The check icon is set on every bind because holders are reused for different items.
            if (this.filesInfo.selected) {
                imgCheck.setImageResource(R.drawable.check_on);
            } else {
                imgCheck.setImageResource(R.drawable.check_off);
            }

            // A type with no case here leaves the icon as it was.
            switch (this.filesInfo.type) {
                case APK:
                    // Context.getDrawable(int) needs API 21 (Lollipop), so older versions go
                    // through Resources instead. The same split repeats in each case.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        iconImageView.setImageDrawable(context.getDrawable(R.drawable.apk_files));
                    } else {
                        iconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.apk_files));
                    }
                    break;
                case LOG:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        iconImageView.setImageDrawable(context.getDrawable(R.drawable.log_files));
                    } else {
                        iconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.log_files));
                    }
                    break;
                case JS:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        iconImageView.setImageDrawable(context.getDrawable(R.drawable.ads_files));
                    } else {
                        iconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ads_files));
                    }
                    break;
                case EMPTY:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        iconImageView.setImageDrawable(context.getDrawable(R.drawable.empty_directories));
                    } else {
                        iconImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.empty_directories));
                    }
                    break;
            }
            // Title rule: JS rows read "Ads Cache", EMPTY rows show the full name, and all others
            // show the name without its extension.
            File file = new File(filesInfo.path);
            String title;
            if (this.filesInfo.type == JunkFilesEvent.FileType.EMPTY || this.filesInfo.type == JunkFilesEvent.FileType.JS) {
                if (this.filesInfo.type == JunkFilesEvent.FileType.JS) {
                    title = "Ads Cache";
                } else {
                    title = file.getName();
                }
            } else {
                // Show the file name without its extension
                title = file.getName();
                // lastIndexOf finds the extension's dot, so "app.v2.apk" shows as "app.v2"; a name
                // that only begins with a dot is kept whole.
                int dot = title.lastIndexOf(".");
                if (dot > 0) {
                    title = title.substring(0, dot);
                }
            }
            // Titles over 27 characters are cut to 24 plus "...", so a 30-character name is shown
            // as 27 characters.
            if (title.length() > 27) {
                title = title.substring(0, 24) + "...";
            }
            titleTextView.setText(title);
            // formatFileSize turns the byte count into a short string with a unit, using the
            // context's locale.
            sizeTextView.setText(Formatter.formatFileSize(itemView.getContext(), filesInfo.size));

            // With isSelected true, this bind adds no listener, and any listener set by an earlier
            // bind of the holder stays in place.
            if (!isSelected)
                parent.setOnClickListener(v -> {
                    // The flag and the icon are flipped together so the row always matches the
                    // item.
                    if (!this.filesInfo.selected) {
                        imgCheck.setImageResource(R.drawable.check_on);
                        this.filesInfo.selected = true;
                    } else {
                        imgCheck.setImageResource(R.drawable.check_off);
                        this.filesInfo.selected = false;
                    }

                    // size only changes when a listener is set. Without one, clicks still toggle
                    // the selection but leave the total as it is.
                    if (mListener != null) {
                        if (!this.filesInfo.selected) {
                            size -= this.filesInfo.size;
                        } else {
                            size += this.filesInfo.size;
                        }

                        if (mListener != null) {
                            // Reports the item, its new selected state and the bind-time position.
                            mListener.onAppClick(this.filesInfo, this.filesInfo.selected, position);
                        }

                    }
                });
        }
    }
}
