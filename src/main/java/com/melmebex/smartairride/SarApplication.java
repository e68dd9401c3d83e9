/*
 * At app start, before any activity runs, configures com.b.a.o with this application and chained
 * settings. It then gives AppLog the application context and registers the lifecycle callbacks.
 */
package com.melmebex.smartairride;

import android.app.Application;

public class SarApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        com.b.a.o
                .a(this)
                .a(com.b.a.r.MEDIUM)
                .a(com.b.a.p.a(this))
                .a(com.b.a.y.NONE)
                .i();

        AppLog.setContext(this.getApplicationContext());

        registerActivityLifecycleCallbacks(new LifecycleCallbacks(this));

    }
}
