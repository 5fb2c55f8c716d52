/*
 * Host screen that adds the home fragment and decides, on back, whether to ask the user to rate
 * the app. The rate dialog reports its buttons back here through RateDialogListener. Closing
 * records the time and turns the prompt off before leaving. Rating turns off the should-show flag,
 * opens the store page and starts RateService.
 */
package com.soldaro.goodcleaner.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.soldaro.goodcleaner.R;
import com.soldaro.goodcleaner.device.storage.RateService;
import com.soldaro.goodcleaner.helper.PreferenceUtils;
import com.soldaro.goodcleaner.ui.fragment.MainFragment;
import com.soldaro.goodcleaner.ui.fragment.dialogs.RateFragment;

public class MainActivity extends AppCompatActivity implements RateFragment.RateDialogListener {

    private static final String RATE_TAG = "rate";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Adds the fragment only on a fresh start; after a recreate the fragment manager restores
        // it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, new MainFragment()).commit();
        }
    }

    /**
     * At home, after a first clean or boost, asks for a rating once instead of leaving; while
     * the prompt shows, back leaves.
     */
    @Override
    public void onBackPressed() {
        // The open dialog is found by this tag, so the tag must match the one passed to show
        // below.
        if (getSupportFragmentManager().findFragmentByTag(RATE_TAG) != null) {
            finish();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0
                && PreferenceUtils.isShowRateDialog(this) && PreferenceUtils.getShouldShowRateDialog(this)) {
            // The listener is set before show, so the dialog's button callbacks reach this
            // activity.
            RateFragment rateFragment = new RateFragment();
            rateFragment.setListener(this);
            rateFragment.show(getSupportFragmentManager(), RATE_TAG);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCloseClicked() {
        PreferenceUtils.saveCancelRateDialogTime(this, System.currentTimeMillis());
        // Clearing this flag stops the prompt from being offered on later back presses at home.
        PreferenceUtils.setIsShowRateDialog(this, false);
        finish();
    }

    @Override
    public void onRateClicked() {
        PreferenceUtils.setShouldShowRateDialog(this, false);
        try {
            // The market: scheme opens the store's page for this package; if no app can handle it,
            // the exception is swallowed and only the service start below runs.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            // no store on this device
        }
        startService(new Intent(this, RateService.class));
    }
}
