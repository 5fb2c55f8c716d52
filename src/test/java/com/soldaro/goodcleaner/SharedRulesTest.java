/*
 * Tests rules shared by several screens against Robolectric's shadows. They cover PackageInfo
 * surviving a Parcel, preference round trips, referrer attribution, the package list store,
 * storage and RAM figures, the memory-clean guard, the donut fill animation, the result list's row
 * kinds and the trash screens' hand-off to ResultFragment. Most tests call the helpers directly.
 * Those that need a screen launch the activity through StartTest and destroy it before returning.
 * resultOf and leftAtOnce wrap that pattern for fragments placed in the main container.
 */
package com.soldaro.goodcleaner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;

import com.soldaro.goodcleaner.device.ram.RamManager;
import com.soldaro.goodcleaner.device.storage.PackageInfo;
import com.soldaro.goodcleaner.device.storage.StorageManager;
import com.soldaro.goodcleaner.helper.AnimationFactory;
import com.soldaro.goodcleaner.helper.ConversionUtils;
import com.soldaro.goodcleaner.helper.PackageDataBase;
import com.soldaro.goodcleaner.helper.PreferenceUtils;
import com.soldaro.goodcleaner.helper.events.JunkFilesEvent;
import com.soldaro.goodcleaner.ui.adapters.ResultInfoAdapter;
import com.soldaro.goodcleaner.ui.fragment.ResultFragment;
import com.soldaro.goodcleaner.ui.fragment.TrashFragment;
import com.soldaro.goodcleaner.ui.fragment.TrashFragment2;
import com.soldaro.goodcleaner.web.model.AppInfo;
import com.soldaro.goodcleaner.web.model.ArticleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SharedRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // --- PackageInfo through a Parcel, as the flows hand lists between screens

    @Test
    public void parcelledAppsKeepRamSizeIconAndSelection() {
        // first fills every field checked below, including a 4-pixel-wide icon; second leaves
        // selected and icon unset, so their defaults must come back as false and null.
        PackageInfo first = new PackageInfo();
        first.packageName = "org.example.one";
        first.appName = "One";
        first.cacheSize = 1234;
        first.ramSize = 5_000_000;
        first.selected = true;
        first.icon = new BitmapDrawable(context.getResources(), Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888));
        PackageInfo second = new PackageInfo();
        second.packageName = "org.example.two";
        second.ramSize = 42;

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("apps", new ArrayList<>(Arrays.asList(first, second)));
        // Writing the bundle and reading it back from position 0 forces a real parcelling;
        // PackageInfo's class loader lets the list items be recreated.
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle read = parcel.readBundle(PackageInfo.class.getClassLoader());
        ArrayList<PackageInfo> apps = read.getParcelableArrayList("apps");

        assertEquals(2, apps.size());
        assertEquals("org.example.one", apps.get(0).packageName);
        assertEquals(1234, apps.get(0).cacheSize);
        assertEquals(5_000_000, apps.get(0).ramSize);
        assertTrue(apps.get(0).selected);
        // The icon returns as a bitmap drawable of the same 4-pixel width.
        assertEquals(4, ((BitmapDrawable) apps.get(0).icon).getBitmap().getWidth());
        assertEquals(42, apps.get(1).ramSize);
        assertFalse(apps.get(1).selected);
        assertNull(apps.get(1).icon);
    }

    // --- PreferenceUtils

    @Test
    public void junkDateRoundTripsToTheSecond() {
        // -1 means no junk date was ever saved.
        assertEquals(-1, PreferenceUtils.getLastJunkFilesDate(context));
        // Rounded down to whole seconds because the date is kept to the second: at 12,345,678 ms,
        // before becomes 12,345,000, so a saved value truncated the same way still passes.
        long before = System.currentTimeMillis() / 1000 * 1000;
        PreferenceUtils.saveLastJunkFiles(context);
        long saved = PreferenceUtils.getLastJunkFilesDate(context);
        assertTrue(saved >= before && saved <= System.currentTimeMillis());
    }

    @Test
    public void ptsCountsDownWithinTheHourAndIsRandomPastIt() {
        // 15 minutes since the last speed-up gives 85; past an hour the value is random and must
        // fall within 34 to 39 inclusive.
        PreferenceUtils.setTimeLastSpeedUp(context, System.currentTimeMillis() - Duration.ofMinutes(15).toMillis());
        assertEquals(85, PreferenceUtils.getPts(context));
        PreferenceUtils.setTimeLastSpeedUp(context, System.currentTimeMillis() - Duration.ofMinutes(61).toMillis());
        int pts = PreferenceUtils.getPts(context);
        assertTrue(pts >= 34 && pts <= 39);
    }

    // --- ConversionUtils: the source network appended to a referrer

    @Test
    public void deepLinkSourceWinsOverTheReferrer() {
        // A stored deep-link source is appended as src_network even though the referrer names
        // another source.
        PreferenceUtils.setDeepLinkSource(context, "push");
        assertEquals("utm_source=facebook&src_network=push", ConversionUtils.resolveSrcType(context, "utm_source=facebook"));
    }

    @Test
    public void referrersAreAttributedInOrder() {
        // A referrer holding media_source comes back unchanged, even though it also carries the
        // appmetrica marker that leads to Taptica below.
        assertEquals("media_source=x&appmetrica_tracking_id=1",
                ConversionUtils.resolveSrcType(context, "media_source=x&appmetrica_tracking_id=1"));
        // Each row pairs a referrer with its expected network; most rows hold two markers, so
        // together they pin which marker wins.
        String[][] cases = {
                {"appmetrica_tracking_id=1&TalkingTrash", "Taptica"},
                {"TalkingTrash&googleadwords_int", "UNITY_ADS"},
                {"googleadwords_int&Twitter", "AdWords"},
                {"Twitter&applovin&appmetrica_tracking_id=1", "Twitter"},
                {"applovin&facebook", "Applovin"},
                {"utm_source=(not%20set)", "facebook"},
        };
        for (String[] c : cases) {
            assertEquals(c[0] + "&src_network=" + c[1], ConversionUtils.resolveSrcType(context, c[0]));
        }
        // A utm_source that matches no rule is returned as given.
        assertEquals("utm_source=google", ConversionUtils.resolveSrcType(context, "utm_source=google"));
    }

    // --- PackageDataBase

    @Test
    public void packagesAreSavedAsASet() {
        // null before anything is saved; three names with one duplicate are stored as two.
        assertNull(PackageDataBase.getPackages(context));
        PackageDataBase.savePackages(Arrays.asList("a", "b", "a"), context);
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), new HashSet<>(PackageDataBase.getPackages(context)));
        assertEquals(2, PackageDataBase.getPackages(context).size());
    }

    // --- StorageManager and RamManager against what the device reports

    @Test
    public void storageFiguresComeFromStatFs() {
        // registerStats takes total, free and available block counts; the manager multiplies by
        // the block size and uses the available count, 150 rather than the free 200.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 200, 150);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 500, 100, 80);
        StorageManager storage = new StorageManager(context);
        long block = ShadowStatFs.BLOCK_SIZE;
        assertEquals(1000 * block, storage.getTotalInternalMemorySize());
        assertEquals(150 * block, storage.getAvailableInternalMemorySize());
        assertEquals(500 * block, storage.getTotalExternalMemorySize());
        assertEquals(80 * block, storage.getAvailableExternalMemorySize());

        // External storage that is only readable reports -1 for both figures.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertEquals(-1, storage.getTotalExternalMemorySize());
        assertEquals(-1, storage.getAvailableExternalMemorySize());
    }

    @Test
    public void ramFiguresComeFromActivityManager() {
        // The manager returns MemoryInfo's totalMem and availMem unchanged.
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 2_000_000_000L;
        info.availMem = 600_000_000L;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        RamManager ram = new RamManager(context);
        assertEquals(2_000_000_000L, ram.getTotalMemory());
        assertEquals(600_000_000L, ram.getAvailableMemory());
    }

    @Test
    public void oneMemoryCleanRunsAtATime() throws Exception {
        RamManager ram = new RamManager(context);
        // A one-element array lets the lambda set a flag that the test can poll.
        boolean[] reported = new boolean[1];
        // The first call starts a clean and returns true, and a call while it runs returns false;
        // once the callback has reported, a new clean may start.
        assertTrue(ram.cleanAllMemory(result -> reported[0] = true));
        assertFalse(ram.cleanAllMemory(null));
        Host.await("the first clean reported", () -> reported[0]);
        assertTrue(ram.cleanAllMemory(null));
    }

    // --- AnimationFactory: the donut fills in half-percent steps and shows whole percents

    @Test
    public void donutFillShowsThePercentOfItsBar() {
        // The donut counts half-percents: 40 percent is progress 80 with text "40", and 80 percent
        // is progress 160 with text "80".
        DonutProgress donut = new DonutProgress(context);
        TextView percent = new TextView(context);
        ValueAnimator fill = AnimationFactory.fillProgress(donut, percent, 40, 80);
        fill.setCurrentFraction(0);
        assertEquals(80, donut.getProgress());
        assertEquals("40", percent.getText().toString());
        // end() jumps the started animator to its final value and runs the update listener, so the
        // end state can be read at once.
        fill.start();
        fill.end();
        assertEquals(160, donut.getProgress());
        assertEquals("80", percent.getText().toString());
    }

    // --- ResultInfoAdapter: every kind of row gets a holder

    @Test
    public void resultListShowsBannerArticleAndSeveralAdMobRows() throws Exception {
        // One banner, one article and two AdMob items cover every row kind.
        AppInfo banner = new AppInfo();
        banner.isFbBanner = true;
        AppInfo article = new AppInfo();
        article.articleInfo = new ArticleInfo();
        AppInfo adMob = new AppInfo();
        adMob.isAdmob = true;
        AppInfo adMob2 = new AppInfo();
        adMob2.isAdmob = true;
        ResultInfoAdapter adapter = new ResultInfoAdapter();
        adapter.setAppInfos(new ArrayList<>(Arrays.asList(banner, article, adMob, adMob2)));

        ActivityController<?> controller = StartTest.launch();
        FragmentActivity activity = (FragmentActivity) controller.get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // An exact 20000 px height lets every row lay out, so the child count equals the row
        // count.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        // Four items give five rows, so the adapter contributes one row beyond the items it was
        // given.
        assertEquals(5, list.getChildCount());
        controller.pause().stop().destroy();
    }

    // --- The trash screens end on the result screen

    @Test
    public void trashScreensEndOnTheResultWithTheirSize() throws Exception {
        PackageInfo app = new PackageInfo();
        app.packageName = "org.example.one";
        // A 2048-byte cache passed with "2.0" and "KB"; after 3 seconds the result card shows the
        // two joined.
        app.cacheSize = 2048;
        TrashFragment trash = TrashFragment.newInstance(context.getString(R.string.clean), "2.0", "KB",
                new ArrayList<>(Arrays.asList(app)));
        assertEquals("2.0KB", resultOf(trash, 3));

        Bundle args = new Bundle();
        // 1024 + 512 = 1536 bytes, and 1536/1024 = 1.5, so the second trash screen reports "1.5KB"
        // after 5 seconds.
        args.putParcelableArrayList("selected", new ArrayList<>(Arrays.asList(
                new JunkFilesEvent("/sdcard/a.apk", JunkFilesEvent.FileType.APK, 1024),
                new JunkFilesEvent("/sdcard/b.log", JunkFilesEvent.FileType.LOG, 512))));
        TrashFragment2 trash2 = new TrashFragment2();
        trash2.setArguments(args);
        assertEquals("1.5KB", resultOf(trash2, 5));

        // Left at once: the drops still pending do not run on the screen that is gone.
        leftAtOnce(TrashFragment.newInstance("Clean", "2.0", "KB", new ArrayList<>(Arrays.asList(app))));
        TrashFragment2 left = new TrashFragment2();
        left.setArguments(args);
        leftAtOnce(left);
    }

    private void leftAtOnce(Fragment fragment) throws Exception {
        ActivityController<?> controller = StartTest.launch();
        FragmentActivity activity = (FragmentActivity) controller.get();
        // The back stack entry and executePendingTransactions put the fragment on screen before
        // rl_back is clicked.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment)
                .addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.findViewById(R.id.rl_back).performClick();
        // Five seconds is at least as long as either trash screen took to reach the result above;
        // the fragment must stay removed through it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(fragment.isAdded());
        controller.pause().stop().destroy();
    }

    /**
     * Shows the fragment in MainActivity's container, lets the given seconds pass and returns the
     * clean card's size and unit.
     */
    private String resultOf(Fragment fragment, int seconds) throws Exception {
        ActivityController<?> controller = StartTest.launch();
        FragmentActivity activity = (FragmentActivity) controller.get();
        // commitNow puts the fragment in place before the clock is advanced.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // After the given time the container must hold ResultFragment, put there by the trash
        // screen itself.
        assertEquals(ResultFragment.class, shown.getClass());
        String size = ((TextView) activity.findViewById(R.id.tv_size_cache)).getText() + ""
                + ((TextView) activity.findViewById(R.id.tv_sign_cache)).getText();
        controller.pause().stop().destroy();
        return size;
    }
}
