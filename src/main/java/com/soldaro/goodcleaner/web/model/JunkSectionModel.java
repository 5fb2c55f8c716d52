/*
 * Parent row of an expandable list that groups JunkFilesEvent children under a title and icon. It
 * tracks the total size of added files and a selection summary. addChild grows the total, while
 * setChildList swaps the list without recomputing it. The status starts as LOADING and changes
 * only when setActualSelectionStatus or setSelectionStatus is called, so it must be refreshed
 * after the children's selected flags change.
 */
package com.soldaro.goodcleaner.web.model;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.soldaro.goodcleaner.helper.events.JunkFilesEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class JunkSectionModel implements Parent<JunkFilesEvent> {

    /**
     * LOADING is the initial state, before the first status refresh.
     */
    public enum SelectionStatus {
        LOADING,
        SELECTED_ALL,
        SELECTED_NOT_ALL,
        UNSELECTED;
    }

    private List<JunkFilesEvent> mFiles;
    private Drawable mIcon;
    private String mTitle;
    /**
     * Grows only through addChild or is set outright by setSummarySize.
     */
    private long mSummarySize = 0;
    private SelectionStatus mSelectionStatus = SelectionStatus.LOADING;

    private final long id;

    public JunkSectionModel(final String mTitle, final @Nullable Drawable mIcon) {
        this.mTitle = mTitle;
        this.mIcon = mIcon;
        this.mFiles = new ArrayList<>();
        long rand = UUID.randomUUID().getMostSignificantBits();
        // The mask clears the sign bit of the UUID's high 64 bits, so the id is always between 0
        // and Long.MAX_VALUE.
        this.id = rand & 0x7fffffffffffffffL;
    }

    @Override
    public List<JunkFilesEvent> getChildList() {
        return mFiles;
    }

    @Override
    public boolean isInitiallyExpanded() {
        // Sections start collapsed.
        return false;
    }

    public void setChildList(final List<JunkFilesEvent> mFiles) {
        // Keeps the caller's list itself, so later addChild calls write into it. The summary size
        // is not recomputed.
        this.mFiles = mFiles;
    }

    public void addChild(final JunkFilesEvent event) {
        mSummarySize += event.size;
        mFiles.add(event);
    }

    public long getId() {
        return id;
    }

    public void setActualSelectionStatus() {
        int selected = 0;
        for (JunkFilesEvent filesEvent : mFiles) {
            if (filesEvent.selected) {
                selected++;
            }
        }
        // Full selection is checked first, so an empty section counts as SELECTED_ALL. With 3
        // children, 3 selected gives SELECTED_ALL, 0 gives UNSELECTED and 1 gives
        // SELECTED_NOT_ALL.
        if (selected == mFiles.size()) {
            setSelectionStatus(SelectionStatus.SELECTED_ALL);
        } else if (selected == 0) {
            setSelectionStatus(SelectionStatus.UNSELECTED);
        } else {
            setSelectionStatus(SelectionStatus.SELECTED_NOT_ALL);
        }
    }

    /* Getters and Setters */

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(final String mTitle) {
        this.mTitle = mTitle;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(final Drawable mIcon) {
        this.mIcon = mIcon;
    }

    public SelectionStatus getSelectionStatus() {
        return mSelectionStatus;
    }

    public void setSelectionStatus(final SelectionStatus mSelectionStatus) {
        this.mSelectionStatus = mSelectionStatus;
    }

    public long getSummarySize() {
        return mSummarySize;
    }

    public void setSummarySize(final long mSummarySize) {
        this.mSummarySize = mSummarySize;
    }

}
