/*
 * Saves a list of tag strings as a string set under the key "tags" and reads it back, returning an
 * empty list when nothing is saved; order and duplicates are not kept.
 */
package com.ralberio.snowroads.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class TagsHelper {
    public static void saveTags(Context context, ArrayList<String> tags) {
        // The preferences name passed here is null rather than "prefs", so these tags live in a
        // different store from SharedPreferencesHelper's values.
        SharedPreferences.Editor editor = context.getSharedPreferences((String) null, Context.MODE_PRIVATE).edit();
        Set<String> set = new HashSet<>(tags);
        editor.putStringSet("tags", set);
        editor.commit();
    }

    public static ArrayList<String> getTags(Context context) {
        SharedPreferences prefs = context.getSharedPreferences((String) null, Context.MODE_PRIVATE);
        Set<String> set = prefs.getStringSet("tags", null);

        if (set == null) {
            return new ArrayList<>();
        } else {
            return new ArrayList<>(set);
        }
    }
}
