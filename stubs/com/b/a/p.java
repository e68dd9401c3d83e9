// Stand-in for the builder of the key-value storage library (see o.java): it takes the storage
// that the values go to; the encryption and log level settings are taken and need no further effect.
package com.b.a;

import android.content.Context;
import android.content.SharedPreferences;

public final class p {

    private SharedPreferences storage;

    /** The storage that the values go to. */
    public static SharedPreferences a(Context context) {
        return context.getSharedPreferences("com.b.a", Context.MODE_PRIVATE);
    }

    public p a(r encryption) {
        return this;
    }

    public p a(SharedPreferences storage) {
        this.storage = storage;
        return this;
    }

    public p a(y logLevel) {
        return this;
    }

    /** Finishes the set-up: o's members use this storage from now on. */
    public void i() {
        o.storage = storage;
    }
}
