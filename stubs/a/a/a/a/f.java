// Stand-in for the start call of a crash-reporting SDK, a service that is not rebuilt here: it
// reports nothing and lets the activities start.
package a.a.a.a;

import android.content.Context;

public final class f {

    private f() {
    }

    public static void a(Context context, Object... kits) {
    }
}
