/*
 * A rating prompt dialog that reports a close or rate click to an optional listener and then
 * dismisses itself. The listener is supplied by setListener and cleared in onDetach, so it must be
 * set again if the fragment is re-attached. Both click handlers check it for null. A tap on the
 * root "parent" view is passed to the activity as a back press.
 */
package com.soldaro.goodcleaner.ui.fragment.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.goodcleaner.R;

public class RateFragment extends DialogFragment {


    public void setListener(RateDialogListener listener) {
        mListener = listener;
    }

    private RateDialogListener mListener;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing it stops the fragment holding the caller after detach; later clicks only
        // dismiss.
        mListener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_rate, container, false);
        ButterKnife.bind(this, v);
        // Runs before DialogFragment sets this view as the dialog's content, which
        // requestWindowFeature requires; this removes the title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return v;
    }

    @OnClick(R.id.close_ad)
    void onLaterClick() {
        if (mListener != null) {
            mListener.onCloseClicked();
        }
        dismiss();

    }

    @OnClick(R.id.rate_btn)
    void onRateClick() {
        if (mListener != null) {
            mListener.onRateClicked();
        }
        dismiss();
    }

    @OnClick(R.id.parent)
    void onOutDialogClicked() {
        // Goes through the activity's back handling instead of calling dismiss directly.
        getActivity().onBackPressed();
    }


    /**
     * Callbacks fired just before dismiss; the close one is for the close_ad view and the rate one
     * is for rate_btn.
     */
    public interface RateDialogListener {
        void onCloseClicked();
        void onRateClicked();
    }
}
