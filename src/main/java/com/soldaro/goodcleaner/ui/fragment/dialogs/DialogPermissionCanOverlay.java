/*
 * Shows the overlay ("draw over other apps") permission prompt as a plain fragment and reports the
 * choice on the default EventBus. Both buttons first remove this fragment through the activity's
 * fragment manager. Allow posts a PermissionCanOverlyEvent with isSucces true. Deny logs the
 * refusal, posts the same event type with isSucces unset, and replaces the main container with
 * FragmentForPermissions for "permission_2".
 */
package com.soldaro.goodcleaner.ui.fragment.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.helper.Logger;
import com.soldaro.goodcleaner.helper.events.PermissionCanOverlyEvent;
import com.soldaro.goodcleaner.ui.fragment.FragmentForPermissions;

import org.greenrobot.eventbus.EventBus;

public class DialogPermissionCanOverlay extends Fragment {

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
        // attachToRoot is false; the fragment manager places the view in the container.
        View v = inflater.inflate(R.layout.dialog_overlay, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.allow)
    void onAllowClick() {
        // commitAllowingStateLoss lets the removal happen even after the activity has saved its
        // state.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        PermissionCanOverlyEvent event = new PermissionCanOverlyEvent();
        event.isSucces = true;
        EventBus.getDefault().post(event);
    }

    @OnClick(R.id.deny)
    void onDenyClick() {
        Logger.logFacebookEvent("denyOverlayPermission");
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        // Same event type as the allow path, so subscribers tell the outcome only by isSucces.
        EventBus.getDefault().post(new PermissionCanOverlyEvent());
        // Plain commit() throws if the activity state is already saved; "permission_2" is passed
        // as given.
        getFragmentManager().beginTransaction().replace(R.id.main_fragment, FragmentForPermissions.newInstance("permission_2")).commit();

    }
}
