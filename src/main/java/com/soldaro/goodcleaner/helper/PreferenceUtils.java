/*
 * Stores and reads app settings in the default SharedPreferences of the given Context, with a
 * static setter and getter for each key. Each setter opens an editor, puts one value and calls
 * apply(). The new value is visible to the next getter in the same process at once, and the disk
 * write happens in the background. Each getter returns a fixed default when its key was never
 * written, so callers can't tell "unset" apart from a stored value equal to that default. A setter
 * and a getter are paired only by the key string they share, not by their names. The nested MyAd
 * class keeps ad fields under keys starting with "adapt_ad_", and its getters default to null.
 */
package com.soldaro.goodcleaner.helper;

import android.content.Context;
import android.preference.PreferenceManager;

import com.soldaro.goodcleaner.web.model.SlotType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * All members are static, and none keeps state in this class. Each call looks up the default
 * SharedPreferences again, so nothing here is cached between calls.
 */
public class PreferenceUtils {

    /**
     * Default for getFirstTimeRun. A fresh install reports a first run until
     * setFirstTimeRun(context, false) is called.
     */
    private static final boolean DEFAULT_FIRST_TIME = true;
    /**
     * The string values of these key constants are what is saved on the device. Changing one makes
     * earlier saved values unreachable under the new key.
     */
    private static final String IS_FIRST = "isFirst";

    private static final String ORGANIC = "organic";
    private static final String REFERRER = "referrer";
    private static final String GAME_ICON_SCHEDULED = "game_icon_scheduled";
    /**
     * The saved key is "fb_icon_schedule", and only that string matters. Renaming it to match the
     * constant name would orphan values that are already saved.
     */
    private static final String FB_ICON_SCHEDULED = "fb_icon_schedule";
    /**
     * Holds a long under "blocked_time", read by getBlockTime with 0 as the default.
     */
    private static final String AD_BLOCKED_TIME = "blocked_time";
    private static final String SHOULD_SEND_REFERRER = "should_send_referrer";

    private static final String INSTALL_SOURCE = "instal_source";

    private static final String DEEP_LINK_SOURCE = "deep_link_src";

    private static final String JSON_CONVERSION_DATA = "json_conv_data";

    /**
     * Saves the text as given, with no parsing. getJsonConversionData hands it back unchanged.
     */
    public static void setJsonConversionData(Context context, String data){
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString(JSON_CONVERSION_DATA, data)
                .apply();
    }

    /**
     * Returns "" when nothing was saved, so callers test for an empty string rather than null.
     */
    public static String getJsonConversionData(Context context){
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString(JSON_CONVERSION_DATA, "");
    }

    public static void setDeepLinkSource(Context context, String deepLink) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString(DEEP_LINK_SOURCE, deepLink)
                .apply();
    }

    public static String getDeepLinkSource(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString(DEEP_LINK_SOURCE, "");
    }

    /**
     * Pairs with shouldSendReferrer. Only an explicit false turns the flag off, because the getter
     * defaults to true.
     */
    public static void setShouldSendReferrer(Context context, boolean should) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(SHOULD_SEND_REFERRER, should)
                .apply();
    }

    /**
     * Defaults to true, so on a fresh install the answer is yes until
     * setShouldSendReferrer(context, false) runs.
     */
    public static boolean shouldSendReferrer(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean(SHOULD_SEND_REFERRER, true);
    }

    /**
     * Lowercases with the default locale before saving, so "Organic" is stored as "organic". A
     * null argument throws NullPointerException from toLowerCase, before any edit starts.
     */
    public static void setOrganic(Context context, String organic) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString(ORGANIC, organic.toLowerCase())
                .apply();
    }

    /**
     * Returns the lowercased value saved by setOrganic, or "" if none was saved.
     */
    public static String getOrganic(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString(ORGANIC, "");
    }

    public static void setReferrerString(Context context, String referrer) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString(REFERRER, referrer)
                .apply();
    }

    /**
     * Empty-string default, like the other string getters of the outer class.
     */
    public static String getReferrerString(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString(REFERRER, "");
    }

    public static void setGameIconScheduled(Context context, boolean scheduled) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(GAME_ICON_SCHEDULED, scheduled)
                .apply();
    }

    /**
     * Defaults to false, so nothing counts as scheduled until setGameIconScheduled(context, true).
     */
    public static boolean isGameIconScheduled(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean(GAME_ICON_SCHEDULED, false);
    }

    public static void setFbIconScheduled(Context context, boolean scheduled) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(FB_ICON_SCHEDULED, scheduled)
                .apply();
    }

    /**
     * Reads the "fb_icon_schedule" key, with false as the default.
     */
    public static boolean isFbIconScheduled(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean(FB_ICON_SCHEDULED, false);
    }

    public static void setBlockTime(Context context, long time) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putLong(AD_BLOCKED_TIME, time)
                .apply();
    }

    /**
     * Returns 0 when no block time was ever saved.
     */
    public static long getBlockTime(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong(AD_BLOCKED_TIME, 0);
    }

    /**
     * Uses the literal key "main_push", which isMainPush reads back with a false default.
     */
    public static void setIsMainPush(Context context, boolean isMainPush) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("main_push", isMainPush)
                .apply();
    }

    public static boolean isMainPush(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("main_push", false);
    }

    /**
     * Stores the time under "cancel_rate_time". Its getter uses -1 for "never saved".
     */
    public static void saveCancelRateDialogTime(Context context, long value) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putLong("cancel_rate_time", value)
                .apply();
    }

    /**
     * A default of -1 separates "never cancelled" from any real non-negative time value.
     */
    public static long getCancelRateDialogTime(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong("cancel_rate_time", -1);
    }

    /**
     * Reads "is_show_rate_dialog", default false. This key is separate from "rate_dialog" used by
     * setShouldShowRateDialog, so the two flags never affect each other.
     */
    public static boolean isShowRateDialog(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("is_show_rate_dialog", false);
    }

    public static void setIsShowRateDialog(Context context, boolean value) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("is_show_rate_dialog", value)
                .apply();
    }

    /**
     * Writes "rate_dialog", the key read by getShouldShowRateDialog. It does not touch
     * "is_show_rate_dialog".
     */
    public static void setShouldShowRateDialog(Context context, boolean value) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("rate_dialog", value)
                .apply();
    }

    /**
     * Defaults to true, the opposite of isShowRateDialog's default of false.
     */
    public static boolean getShouldShowRateDialog(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("rate_dialog", true);
    }
    public static void setFBSlot(Context context, String slot) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString("fb_slot", slot)
                .apply();
    }

    /**
     * Returns "" when no slot string was saved.
     */
    public static String getFBSlot(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString("fb_slot", "");
    }

    /**
     * Stores the enum ordinal, so the saved number depends on the declaration order inside
     * SlotType. Reordering or inserting constants there would remap values already saved.
     */
    public static void setFBSlotType(Context context, SlotType slotType) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putInt("fb_slot_type", slotType.ordinal())
                .apply();
    }

    /**
     * Turns the saved ordinal back into a constant by indexing SlotType.values(). It falls back to
     * ALL's ordinal when nothing was saved. A saved number outside the array's range throws
     * ArrayIndexOutOfBoundsException.
     */
    public static SlotType getFBSlotType(Context context) {
        return SlotType.values()[PreferenceManager
                .getDefaultSharedPreferences(context)
                .getInt("fb_slot_type", SlotType.ALL.ordinal())];
    }

    public static void setSlotIsReceived(Context context, boolean isReceived){
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("is_slot_received", isReceived)
                .apply();
    }

    /**
     * Defaults to false until setSlotIsReceived(context, true).
     */
    public static boolean getIsSlotReceived(Context context){
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("is_slot_received", false);
    }

    /**
     * Writes the IS_FIRST key that getFirstTimeRun reads, which defaults to DEFAULT_FIRST_TIME.
     */
    public static void setFirstTimeRun(Context context, boolean value) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(IS_FIRST, value)
                .apply();
    }

    /**
     * Saves the current moment as text rather than as a long. The pattern keeps whole seconds
     * only, so the milliseconds are lost.
     */
    public static void saveLastJunkFiles(Context context) {
        // This pattern must match the one in getLastJunkFilesDate exactly. If they differ, parsing
        // fails and the getter returns -1.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd G 'at' HH:mm:ss");
        Date date = new Date(System.currentTimeMillis());
        String dateString = dateFormat.format(date);
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString("junk_files_date", dateString)
                .apply();
    }

    /**
     * Turns the saved text back into milliseconds since the epoch. It returns -1 when nothing was
     * saved or the text can't be parsed. Because milliseconds were dropped when saving, a save at
     * ...:05.730 reads back as ...:05.000.
     */
    public static long getLastJunkFilesDate(Context context) {
        String dateString = PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString("junk_files_date", "");
        // "" is the default for a key that was never written. Returning early avoids parsing an
        // empty string.
        if (dateString.isEmpty()) {
            return -1;
        }
        // A new formatter is built on each call, since SimpleDateFormat instances aren't safe to
        // share between threads. It uses the default locale, as the save did.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd G 'at' HH:mm:ss");
        try {
            Date date = dateFormat.parse(dateString);
            return date.getTime();
        } catch (ParseException parseException) {
            return -1;
        }
    }

    /**
     * Takes its arguments as (String, Context), the reverse of the other setters. Watch the order
     * at call sites.
     */
    public static void saveSizeOfJunkFiles(String sizeOfJunkFiles, Context context) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putString("junk_files_size", sizeOfJunkFiles)
                .apply();
    }

    /**
     * Returns the size text exactly as it was saved, or "".
     */
    public static String getSizeOfJunkFiles(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getString("junk_files_size", "");
    }

    public static void setCleanedJustNow(Context context, boolean value) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("is_cleaned_just", value)
                .apply();
    }

    /**
     * Defaults to false under the key "is_cleaned_just".
     */
    public static boolean isCleanedJustNow(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("is_cleaned_just", false);
    }

    /**
     * Returns true on a fresh install, through DEFAULT_FIRST_TIME.
     */
    public static boolean getFirstTimeRun(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean(IS_FIRST, DEFAULT_FIRST_TIME);
    }

    public static void setAllowedAskPermission(Context context, boolean value) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("is_allowed", value)
                .apply();
    }

    /**
     * Defaults to true, so asking is allowed until setAllowedAskPermission(context, false).
     */
    public static boolean getAllowedAskPermission(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("is_allowed", true);
    }

    public static void setGood(Context context, boolean value) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("all_good", value)
                .apply();
    }

    /**
     * Defaults to false under the key "all_good".
     */
    public static boolean isGood(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("all_good", false);
    }

    /**
     * Writes the key "last_boost_time". setLastBoostTime uses the different key
     * "last_booster_time", so these two values are independent.
     */
    public static void setLastTaskTime(Context context, long time) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putLong("last_boost_time", time)
                .apply();
    }

    /**
     * Reads "last_boost_time", the key written by setLastTaskTime, not by setLastBoostTime.
     */
    public static long getLastTaskTime(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong("last_boost_time", 0);
    }

    /**
     * Writes "last_booster_time", which only getLastBoostTime reads.
     */
    public static void setLastBoostTime(Context context, long time){
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putLong("last_booster_time", time)
                .apply();
    }

    public static long getLastBoostTime(Context context){
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong("last_booster_time", 0);
    }

    /**
     * Writes "last_clean_time", which is read back by getLastCleanTime. The similarly named
     * setLastCleanBoostTime uses a different key, "boost".
     */
    public static void setLastCleanTime(Context context, long time){
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putLong("last_clean_time", time)
                .apply();
    }

    /**
     * Pairs with setLastCleanTime through the key "last_clean_time". It does not read what
     * setLastCleanBoostTime stores.
     */
    public static long getLastCleanTime(Context context){
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong("last_clean_time", 0);
    }

    /**
     * Saves an int position under "text". getLastTextShown returns 0 when nothing was saved.
     */
    public static void setLastTextShown(Context context, int position) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putInt("text", position)
                .apply();
    }

    public static int getLastTextShown(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getInt("text", 0);
    }

    /**
     * Writes the "pts" key that getPts reads through getPtsLong. getPts subtracts this value from
     * System.currentTimeMillis(), so it has to be epoch milliseconds.
     */
    public static void setTimeLastSpeedUp(Context context, long time) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putLong("pts", time)
                .apply();
    }

    /**
     * Returns 100 minus the whole minutes since the "pts" time when that time is within the last
     * hour. Otherwise it returns a random value from 34 to 39. For example, a time saved 15 min 40
     * s ago gives 100 - 15 = 85. Within the hour the result runs from 100 down to 40.
     */
    public static int getPts(Context context) {
        long pts = getPtsLong(context);
        int max = 40;
        int min = 34;
        Random r = new Random();
        // nextInt(40 - 34) yields 0..5, and adding 34 gives 34..39.
        int randomPts = r.nextInt(max - min) + min;
        // -1 means "pts" was never saved. The % 100 leaves 34..39 unchanged.
        if (pts < 0) return randomPts % 100;
        // 60 * 60 * 1000 = 3,600,000 ms, one hour. Past that, the stored time is ignored.
        if (System.currentTimeMillis() - pts > 60 * 60 * 1000) {
            return randomPts % 100;
        }
        // The cast applies to the millisecond difference before the divisions, and integer
        // division drops any partial minute. For example, 940,000 ms becomes 15 minutes.
        return  100 - (int) (System.currentTimeMillis() - pts) / 1000 / 60;
    }

    /**
     * -1 is the "never saved" default that getPts checks for.
     */
    private static long getPtsLong(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong("pts", -1);
    }

    public static void setExternalPermissionAsked(Context context, boolean value) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("external_perm", value)
                .apply();
    }

    public static boolean isExternalPermissionAsked(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("external_perm", false);
    }

    public static void setRateDialogShownTime(Context context, long time) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putLong("rate", time)
                .apply();
    }

    /**
     * Defaults to Long.MAX_VALUE, which is larger than any real timestamp. That separates "never
     * shown" from a saved time.
     */
    public static long getRateDialogShownTime(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong("rate", Long.MAX_VALUE);
    }

    public static void setCooler(Context context, int i) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putInt("cooler_number", i)
                .apply();
    }

    /**
     * Defaults to -1, while getLastCooler defaults to 0. The two keys are separate.
     */
    public static int getCooler(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getInt("cooler_number", -1);
    }

    public static void setLastCooler(Context context, int i) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putInt("cooler_number_last", i)
                .apply();
    }

    /**
     * Reads "cooler_number_last", with 0 as the default.
     */
    public static int getLastCooler(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getInt("cooler_number_last", 0);
    }

    public static void setIntroShown(Context context, boolean value) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("intro", value)
                .apply();
    }

    /**
     * Defaults to false until setIntroShown(context, true).
     */
    public static boolean isIntroShown(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getBoolean("intro", false);
    }

    /**
     * Writes the long key "cooler". It is separate from the int keys "cooler_number" and
     * "cooler_number_last".
     */
    public static void setLastCoolerTime(Context context, long value) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putLong("cooler", value)
                .apply();
    }

    public static long getLastCoolerTime(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong("cooler", 0);
    }

    /**
     * Writes "boost", which only getLastCleanBoostTime reads, not getLastCleanTime.
     */
    public static void setLastCleanBoostTime(Context context, long value) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putLong("boost", value)
                .apply();
    }

    /**
     * Reads the key "boost" written by setLastCleanBoostTime. The default is 0 when that key was
     * never set.
     */
    public static long getLastCleanBoostTime(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong("boost", 0);
    }

    public static void setLastSpeedTime(Context context, long value) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putLong("speed", value)
                .apply();
    }

    /**
     * Returns 0 when no speed time was saved.
     */
    public static long getLastSpeedTime(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong("speed", 0);
    }

    public static void setLastIconsUpdate(Context context, long value) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putLong("icons", value)
                .apply();
    }

    /**
     * Returns 0 when icons were never updated.
     */
    public static long getLastIconsUpdate(Context context) {
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong("icons", 0);
    }

    /**
     * Writes the boolean key "should_delete".
     */
    public static void setDeleteMainLauncher(Context context, boolean value) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("should_delete", value)
                .apply();
    }

    public static void setShouldShowCpi(Context context, boolean value) {
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("show_cpi", value)
                .apply();
    }

    /**
     * Defaults to false under "show_cpi".
     */
    public static boolean isShouldShowCpi(Context context){
       return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_cpi", false);
    }

    public static void setScheduleTime(Context context, long time){
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putLong("schedule_time", time)
                .apply();
    }

    /**
     * The default is 1000*60*60*2 = 7,200,000 ms, two hours. That product fits in an int before it
     * is widened to long.
     */
    public static long getScheduleTime(Context context){
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getLong("schedule_time", 1000*60*60*2);
    }

    public static void setTypeAd(Context context, int type){
        PreferenceManager
                .getDefaultSharedPreferences(context)
                .edit()
                .putInt("type_ad", type)
                .apply();
    }

    /**
     * Returns 1 when no ad type was saved.
     */
    public static int getTypeAd(Context context){
        return PreferenceManager
                .getDefaultSharedPreferences(context)
                .getInt("type_ad", 1);
    }

    /**
     * Groups the ad fields under keys starting with "adapt_ad_". Unlike the outer string getters,
     * which default to "", these getters return null when a key is missing, so callers must check
     * for null.
     */
    public static class MyAd {
        public static void setMyAdTitle(Context context, String title) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("adapt_ad_title", title).apply();
        }

        /**
         * Returns null if setMyAdTitle was never called.
         */
        public static String getMyAdTitle(Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("adapt_ad_title", null);
        }

        public static void setMyAdDesc(Context context, String desc) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("adapt_ad_desc", desc).apply();
        }

        public static String getMyAdDesc(Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("adapt_ad_desc", null);
        }

        public static void setMyAdLink(Context context, String link) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("adapt_ad_link", link).apply();
        }

        /**
         * Returns null when no link was saved.
         */
        public static String getMyAdLink(Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("adapt_ad_link", null);
        }

        public static void setMyAdPicBig(Context context, String adPicBig) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("adapt_ad_big", adPicBig).apply();
        }

        /**
         * Returns the saved big-picture string, or null.
         */
        public static String getMyAdPicBig(Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("adapt_ad_big", null);
        }

        public static void setMyAdPicSmall(Context context, String adPicSmall) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString("adapt_ad_small", adPicSmall).apply();
        }

        /**
         * Returns the saved small-picture string, or null.
         */
        public static String getMyAdPicSmall(Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("adapt_ad_small", null);
        }
    }
}
