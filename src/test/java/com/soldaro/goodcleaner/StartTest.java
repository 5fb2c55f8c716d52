/*
 * Starts the app the way the launcher would and checks the home screen it shows. The other tests
 * share launch: it re-enables ButterKnife's static click guard, resolves the launcher intent from
 * the manifest, and uses Robolectric to create, start and resume the activity that intent names.
 * The memory test fakes the system memory figures before launching and compares the home screen's
 * RAM text with them.
 */
package com.soldaro.goodcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.soldaro.goodcleaner.helper.DeviceMemoryInfo;
import com.soldaro.goodcleaner.ui.fragment.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The activity the manifest's launcher intent names, started and resumed.
     */
    static ActivityController<? extends Activity> launch() throws Exception {
        // ButterKnife re-arms its clicks through the looper; a test that stopped right after a
        // click must not leave them disarmed for the next one.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The field is static, so the instance argument is null, and reflection is needed because
        // the field is not public.
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails fast when the manifest declares no launcher activity for this package.
        assertNotNull(intent);
        // asSubclass throws here if the named class is not an Activity, rather than a cast failing
        // later.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup();
    }

    @Test
    public void launcherShowsHomeWithUsedAndTotalMemory() throws Exception {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 4 GiB total and 1536 MiB free give 4096 − 1536 = 2560 MiB used, shown as 2.5GB/4.0GB.
        info.totalMem = 4L * 1024 * 1024 * 1024;
        info.availMem = 1536L * 1024 * 1024;
        shadowOf(am).setMemoryInfo(info);

        ActivityController<? extends Activity> controller = launch();
        FragmentActivity activity = (FragmentActivity) controller.get();
        assertEquals(MainFragment.class, activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment).getClass());
        TextView ram = activity.findViewById(R.id.tv_ram);
        // The text is checked against the app's own formatter and then against the literal, so a
        // change in formatMemSize alone still fails the second check.
        assertEquals(DeviceMemoryInfo.formatMemSize(info.totalMem - info.availMem, 1, "") + "/"
                + DeviceMemoryInfo.formatMemSize(info.totalMem, 1, ""), ram.getText().toString());
        assertEquals("2.5GB/4.0GB", ram.getText().toString());
        controller.pause().stop().destroy();
    }
}
