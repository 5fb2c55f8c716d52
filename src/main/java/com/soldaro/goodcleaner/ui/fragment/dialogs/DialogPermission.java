/*
 * Shows the usage-access permission prompt and reports the user's choice on the default EventBus.
 * Two text views are filled with the Android major version that matches the running SDK level.
 * Grant removes the fragment and posts a PermissionEvent with isSucces true. "Not now" logs the
 * refusal, removes the fragment, posts a PermissionEvent with isSucces unset, and replaces the
 * main container with FragmentForPermissions for "permission_1". DialogPermission_ViewBinding
 * wires the views and clicks through ButterKnife.bind.
 */
package com.soldaro.goodcleaner.ui.fragment.dialogs;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.helper.Logger;
import com.soldaro.goodcleaner.helper.events.PermissionEvent;
import com.soldaro.goodcleaner.ui.fragment.FragmentForPermissions;

import org.greenrobot.eventbus.EventBus;

public class DialogPermission extends Fragment {
    /**
     * Assigned by the binding class; null before bind runs in onCreateView and null again after
     * unbind.
     */
    @BindView(R.id.version)
    protected TextView version;
    @BindView(R.id.version_2)
    protected TextView version2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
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
        View v = inflater.inflate(R.layout.dialog_usagestats, container, false);
        // Must come before the switch, because binding is what fills version and version2.
        ButterKnife.bind(this, v);
        // Example: on N_MR1 (level 25) the case falls through to the N branch, so the views show
        // "7" and "7.". Levels with no case, below M or above O_MR1, leave the layout's own text
        // in place.
        switch (Build.VERSION.SDK_INT){
            case Build.VERSION_CODES.M:
                version.setText("6");
                version2.setText("6.");
                break;
            case Build.VERSION_CODES.N:
            case Build.VERSION_CODES.N_MR1:
                version.setText("7");
                version2.setText("7.");
                break;
            case Build.VERSION_CODES.O:
            case Build.VERSION_CODES.O_MR1:
                version.setText("8");
                version2.setText("8.");
                break;
        }
        return v;
    }

    @OnClick(R.id.grant)
    void onGrantClick() {
        // commitAllowingStateLoss lets the removal run even after the activity has saved its
        // state.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        PermissionEvent event = new PermissionEvent();
        // Subscribers can only tell grant from refusal by this flag, since both paths post the
        // same event type.
        event.isSucces = true;
        EventBus.getDefault().post(event);

    }

    @OnClick(R.id.not_now)
    void onLaterClick() {
        // Logged before any fragment change, so the refusal is recorded even if a later
        // transaction throws.
        Logger.logFacebookEvent("denyUsageAccessPermission");
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        EventBus.getDefault().post(new PermissionEvent());
        // Plain commit() throws if the activity state is already saved; "permission_1" is passed
        // as given.
        getFragmentManager().beginTransaction().replace(R.id.main_fragment, FragmentForPermissions.newInstance("permission_1")).commit();

    }
}
