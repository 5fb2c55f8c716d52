/*
 * Shows the accessibility-service permission prompt as a plain fragment and reports the user's
 * choice on the default EventBus. ButterKnife.bind hands the inflated view to the binding class,
 * which routes the two buttons to onAllowClick and deny. Both paths first remove this fragment
 * from the activity's fragment manager and then post an event. Allowing sets isSucces on a
 * PermissionGrantAccessibilityServiceEvent. Denying posts a plain PermissionEvent and swaps the
 * main container to a FragmentForPermissions screen.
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
import com.soldaro.goodcleaner.helper.events.PermissionEvent;
import com.soldaro.goodcleaner.helper.events.PermissionGrantAccessibilityServiceEvent;
import com.soldaro.goodcleaner.ui.fragment.FragmentForPermissions;

import org.greenrobot.eventbus.EventBus;

public class DialogAccessibilityPermission extends Fragment {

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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.dialog_accessibility, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.acceessibility_allow)
    void onAllowClick() {
        // commitAllowingStateLoss lets the removal go through even after the activity has saved
        // its state, at the cost that the removal may not survive a restore.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        PermissionGrantAccessibilityServiceEvent event = new PermissionGrantAccessibilityServiceEvent();
        event.isSucces = true;
        EventBus.getDefault().post(event);

    }

    @OnClick(R.id.acceessibility_deny)
    void deny(){
        Logger.logFacebookEvent("denyAccessibilityPermission");
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        // Posts a different event type than the allow path, with isSucces left at its default.
        EventBus.getDefault().post(new PermissionEvent());
        // Uses the manager this fragment was added to and plain commit(), which throws if state
        // was already saved; "permission_3" is passed as given to
        // FragmentForPermissions.newInstance.
        getFragmentManager().beginTransaction().replace(R.id.main_fragment, FragmentForPermissions.newInstance("permission_3")).commit();
    }
}
