/*
 * Stores a collection of package name strings in the default SharedPreferences under one key, and
 * reads them back as a list.
 */
package com.soldaro.goodcleaner.helper;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PackageDataBase {

    private static final String KEY_DB = "db_packages_key02_1";

    public static void savePackages(Collection<String> packages, Context context) {

        // Copying into a HashSet removes duplicates and drops order, so getPackages returns names
        // in no guaranteed order.
        Set<String> set = new HashSet<>();
        set.addAll(packages);

        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putStringSet(KEY_DB, set)
                .apply();
    }

    public static List<String> getPackages(Context context) {

        Set<String> packages = PreferenceManager.getDefaultSharedPreferences(context)
                .getStringSet(KEY_DB, null);

        List<String> result = new ArrayList<>();

        // Returns null rather than an empty list when nothing was ever saved; a saved empty
        // collection gives an empty list.
        if (packages == null)
            return null;

        for (String pkg : packages) {
            result.add(pkg);
        }

        return result;
    }
}
