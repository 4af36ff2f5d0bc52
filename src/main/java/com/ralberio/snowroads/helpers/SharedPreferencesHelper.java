/*
 * Reads and writes small values in the private SharedPreferences store named "prefs": per-id liked
 * flags, plain booleans and string lists. Each writer opens an editor and calls commit, which
 * writes to disk before returning. Each reader returns false or an empty list when the key is
 * absent, so callers need no first-run setup.
 */
package com.ralberio.snowroads.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SharedPreferencesHelper {

    public static void saveLiked(Context context, long id) {
        SharedPreferences.Editor editor = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
        // The key is "liked_" followed by the decimal id, so id 42 is stored under "liked_42";
        // retrieveLiked must build the same key.
        editor.putBoolean("liked_" + id, true);
        editor.commit();

    }

    public static boolean retrieveLiked(Context context, long id) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        return prefs.getBoolean("liked_" + id, false);
    }

    public static void saveBoolean(Context context, String key, boolean val) {
        SharedPreferences.Editor editor = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, val);
        editor.commit();
    }

    public static boolean retrieveBoolean(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, false);
    }

    public static void saveArray(Context context, String key, ArrayList<String> array) {
        SharedPreferences.Editor editor = context.getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
        // A string set keeps neither order nor duplicates, so a list ["b","a","b"] comes back from
        // loadArray as two entries in unspecified order.
        Set<String> set = new HashSet<>(array);
        editor.putStringSet(key, set);
        editor.commit();
    }

    public static ArrayList<String> loadArray(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        Set<String> set = prefs.getStringSet(key, null);

        if (set != null) {
            return new ArrayList<>(set);
        } else {
            return new ArrayList<>();
        }
    }
}
