/*
 * Feeds an expandable list of junk files grouped into four fixed sections: ads, temporary, log and
 * APK. Scanned files arrive through addChild, which routes each by type into its section, and
 * finishLoading then marks every section fully selected and opens the first one. Headers show the
 * section's selected size and check state. Tapping a file row flips its selection, adjusts that
 * section's total, rebinds the header and row, and reports the file to the registered listener.
 */
package com.soldaro.goodcleaner.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.bignerdranch.expandablerecyclerview.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;
import com.soldaro.goodcleaner.helper.events.JunkFilesEvent;
import com.soldaro.goodcleaner.web.model.JunkSectionModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class JunkSectionAdapter extends ExpandableRecyclerAdapter<JunkSectionModel, JunkFilesEvent,
        JunkSectionAdapter.SectionViewHolder, JunkSectionAdapter.JunkFileViewHolder> {
    /**
     * Initialized after the superclass constructor has stored the list from initSections, so this
     * is that same list, and changes made through it are what the adapter shows.
     */
    private List<JunkSectionModel> mSectionList = getParentList();
    private Context mContext;
    /**
     * A file row click calls this without a null check, so setOnApplicationClickListener must run
     * before rows can be tapped.
     */
    private OnApplicationClickListener mListener;

    public JunkSectionAdapter(Context context) {
        // initSections is static because it runs inside the super call, before the instance
        // exists.
        super(initSections());
        mContext = context;
    }

    public void setOnApplicationClickListener(OnApplicationClickListener listener) {
        mListener = listener;
    }

    /**
     * Moves each section from its loading state to fully selected and rebinds its header, then
     * expands the ads section at index 0.
     */
    public void finishLoading() {
        for (JunkSectionModel item : mSectionList) {
            item.setSelectionStatus(JunkSectionModel.SelectionStatus.SELECTED_ALL);
            notifyParentChanged(mSectionList.indexOf(item));
        }
        expandParent(0);
    }

    public void addChild(JunkFilesEvent file) {
        // Indexes follow initSections order: JS goes to ads (0), EMPTY to temporary (1), LOG to
        // log (2), APK to APK (3), and any other type is not added.
        switch (file.type) {
            case JS:
                mSectionList.get(0).addChild(file);
                break;
            case EMPTY:
                mSectionList.get(1).addChild(file);
                break;
            case LOG:
                mSectionList.get(2).addChild(file);
                break;
            case APK:
                mSectionList.get(3).addChild(file);
                break;
        }
    }

    /**
     * Builds the four sections with no children yet, and addChild relies on their fixed positions.
     */
    public static List<JunkSectionModel> initSections() {
        List<JunkSectionModel> list = new ArrayList<>();
        list.add(new JunkSectionModel("Ads junk", null));
        list.add(new JunkSectionModel("Temporary files", null));
        list.add(new JunkSectionModel("Log files", null));
        list.add(new JunkSectionModel("Apk files", null));
        return list;
    }

    @Override
    @NonNull
    public SectionViewHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int viewType) {
        return new SectionViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_junk_section, parentViewGroup, false));
    }

    @Override
    @NonNull
    public JunkFileViewHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int viewType) {
        return new JunkFileViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_app, childViewGroup, false));
    }

    @Override
    public void onBindParentViewHolder(@NonNull SectionViewHolder parentViewHolder, int parentPosition, @NonNull JunkSectionModel parent) {
        parentViewHolder.bind(parent, parentPosition);
    }

    @Override
    public void onBindChildViewHolder(@NonNull JunkFileViewHolder childViewHolder, int parentPosition, int childPosition, @NonNull JunkFilesEvent child) {
        childViewHolder.bind(child, parentPosition, childPosition);
    }

    public class JunkFileViewHolder extends ChildViewHolder<JunkFilesEvent> {
        @BindView(R.id.img_icon)
        ImageView mIcon;
        @BindView(R.id.img_check)
        ImageView mCheckStatus;
        @BindView(R.id.txt_title)
        TextView mTitle;
        @BindView(R.id.txt_size)
        TextView mSize;
        @BindView(R.id.parent)
        ConstraintLayout parent;

        public JunkFileViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are reused, so the click listener is replaced on every bind and captures this
         * row's file and positions.
         */
        public void bind(JunkFilesEvent junk, final int parentPosition, final int childPosition) {
            mTitle.setText(getFileName(junk));
            mIcon.setImageDrawable(getFileIcon(junk));
            mCheckStatus.setImageDrawable(junk.selected ? mContext.getResources().getDrawable(R.drawable.check_on) :
                    mContext.getResources().getDrawable(R.drawable.check_off));
            parent.setOnClickListener(view -> {
                // The new total is worked out from the state before the flip: a selected 500-byte
                // file in a section totaling 2000 bytes gives 1500, and then the file becomes
                // unselected.
                final long summary = junk.selected ? mSectionList.get(parentPosition).getSummarySize()-junk.size :
                        mSectionList.get(parentPosition).getSummarySize()+junk.size;
                junk.selected = !junk.selected;
                mSectionList.get(parentPosition).setSummarySize(summary);
                // The section's check state is recomputed after the flip, then both the header and
                // this row are rebound to show the new total and check mark.
                mSectionList.get(parentPosition).setActualSelectionStatus();
                mListener.onAppClick(junk);
                notifyParentChanged(parentPosition);
                notifyChildChanged(parentPosition, childPosition);
            });
            mSize.setText(Formatter.formatFileSize(mContext, junk.size));
        }

        private String getFileName(JunkFilesEvent file) {
            File f = new File(file.path);
            String name;
            // Ads entries show a fixed label, and temporary entries keep their full name. Other
            // types lose their extension, so "a.b.log" shows as "a.b".
            if (file.type == JunkFilesEvent.FileType.EMPTY || file.type == JunkFilesEvent.FileType.JS) {
                if (file.type == JunkFilesEvent.FileType.JS) {
                    name = "Ads Cache";
                } else {
                    name = f.getName();
                }
            } else {
                name = f.getName();
                int pos = name.lastIndexOf(".");
                // pos > 0 keeps a name that only starts with a dot, such as ".log", whole instead
                // of emptying it.
                if (pos > 0) {
                    name = name.substring(0, pos);
                }
            }
            // Long names are cut to 27 shown characters: a 30-character name keeps its first 24
            // plus "...".
            if (name.length() > 27) {
                name = name.substring(0, 24) + "...";
            }
            return name;
        }

        private Drawable getFileIcon(JunkFilesEvent file) {

            switch (file.type) {
                case APK:
                    return mContext.getResources().getDrawable(R.drawable.apk_files);
                case EMPTY:
                    return mContext.getResources().getDrawable(R.drawable.empty_directories);
                case LOG:
                    return mContext.getResources().getDrawable(R.drawable.log_files);
                case JS:
                    return mContext.getResources().getDrawable(R.drawable.ads_files);
                // Types outside the four handled ones get the log icon.
                default:
                    return mContext.getResources().getDrawable(R.drawable.log_files);
            }
        }
    }

    public class SectionViewHolder extends ParentViewHolder<JunkSectionModel, JunkFilesEvent> {
        @BindView(R.id.img_icon)
        ImageView mIcon;
        @BindView(R.id.tv_title)
        TextView mTitle;
        @BindView(R.id.tv_size)
        TextView mSize;
        @BindView(R.id.img_arrow)
        ImageView mArrow;
        @BindView(R.id.pg_loading)
        ProgressBar mProgressLoading;
        @BindView(R.id.img_check)
        ImageView mCheckStatus;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Every view is reset on each bind because holders are reused, so a header last shown
         * while loading gets its size and check mark back.
         */
        public void bind(JunkSectionModel parentListItem, int position) {
            mTitle.setText(parentListItem.getTitle());
            mIcon.setVisibility(parentListItem.getIcon() != null ? View.VISIBLE : View.GONE);
            mSize.setText(DeviceMemoryInfo.formatMemSize(parentListItem.getSummarySize(), 1, ""));
            // The arrow shows only for sections with files, switching between expand_less and
            // expand_more by open state.
            mArrow.setVisibility(!parentListItem.getChildList().isEmpty() ? View.VISIBLE : View.GONE);
            mArrow.setImageDrawable(isExpanded() ? mContext.getResources().getDrawable(R.drawable.expand_less) :
                    mContext.getResources().getDrawable(R.drawable.expand_more));
            // INVISIBLE rather than GONE keeps the spinner's space, so the header layout does not
            // shift when loading ends.
            mProgressLoading.setVisibility(parentListItem.getSelectionStatus().equals
                    (JunkSectionModel.SelectionStatus.LOADING) ? View.VISIBLE : View.INVISIBLE);
            // Loading hides the arrow even when files exist, overriding the choice above; every
            // other state shows the size and a check image for all, some or none selected.
            switch (parentListItem.getSelectionStatus()) {
                case LOADING: {
                    mArrow.setVisibility(View.INVISIBLE);
                    mSize.setVisibility(View.INVISIBLE);
                    mCheckStatus.setVisibility(View.INVISIBLE);
                    break;
                }
                case SELECTED_NOT_ALL: {
                    mCheckStatus.setImageDrawable(mContext.getResources().
                            getDrawable(R.drawable.check_no_all));
                    mSize.setVisibility(View.VISIBLE);
                    mCheckStatus.setVisibility(View.VISIBLE);
                    break;
                }
                case UNSELECTED: {
                    mCheckStatus.setImageDrawable(mContext.getResources().
                            getDrawable(R.drawable.check_off));
                    mSize.setVisibility(View.VISIBLE);
                    mCheckStatus.setVisibility(View.VISIBLE);
                    break;
                }
                case SELECTED_ALL: {
                    mCheckStatus.setImageDrawable(mContext.getResources().
                            getDrawable(R.drawable.check_on));
                    mSize.setVisibility(View.VISIBLE);
                    mCheckStatus.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

        @Override
        public boolean shouldItemViewClickToggleExpansion() {
            // Tapping anywhere on the header opens or closes the section.
            return true;
        }

        @Override
        public void onExpansionToggled(boolean expanded) {
            super.onExpansionToggled(expanded);
            // Rebinds this header after the toggle so the arrow image matches the new expanded
            // state.
            notifyParentChanged(getParentAdapterPosition());
        }
    }

    /**
     * Receives the file after its selected flag has been flipped, so the flag holds the new value.
     */
    public interface OnApplicationClickListener {
        void onAppClick(JunkFilesEvent junkFile);
    }
}
