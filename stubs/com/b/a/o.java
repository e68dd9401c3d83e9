// Stand-in for the entry point of an encrypted key-value storage library that no registry serves
// in this form: only the members that the app calls, with the values kept in the app's
// SharedPreferences, so that they last across starts.
package com.b.a;

import android.content.Context;
import android.content.SharedPreferences;

public final class o {

    static SharedPreferences storage;

    private o() {
    }

    /** Starts the set-up; {@link p#i()} finishes it. */
    public static p a(Context context) {
        return new p();
    }

    /** Stores the value under the key. */
    public static boolean a(String key, String value) {
        // The value is kept as plain text in SharedPreferences, not encrypted as the library named
        // in the header would keep it.
        return storage.edit().putString(key, value).commit();
    }

    /** The value stored under the key, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T a(String key) {
        return (T) storage.getString(key, null);
    }

    /** Removes the key. */
    public static boolean b(String key) {
        return storage.edit().remove(key).commit();
    }

    /** Whether a value is stored under the key. */
    public static boolean c(String key) {
        return storage.contains(key);
    }
}
