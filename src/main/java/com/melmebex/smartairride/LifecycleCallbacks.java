/*
 * Writes one debug line for each lifecycle event of every activity, such as "LoginActivity
 * created". It changes no state. AppStartTest looks for that exact ending.
 */
package com.melmebex.smartairride;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Logs the lifecycle events of every activity of {@link SarApplication}.
 */
class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    final SarApplication application;


    LifecycleCallbacks(SarApplication application) {
        this.application = application;
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // getLocalClassName() gives the name relative to the app package, so activities in the
        // package appear without a prefix.
        AppLog.debug("%s created", activity.getLocalClassName());
    }


    @Override
    public void onActivityStarted(Activity activity) {
        AppLog.debug("%s started", activity.getLocalClassName());
    }


    @Override
    public void onActivityResumed(Activity activity) {
        AppLog.debug("%s resumed", activity.getLocalClassName());
    }


    @Override
    public void onActivityPaused(Activity activity) {
        AppLog.debug("%s paused", activity.getLocalClassName());
    }


    @Override
    public void onActivityStopped(Activity activity) {
        AppLog.debug("%s stopped", activity.getLocalClassName());
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        AppLog.debug("%s saves its state", activity.getLocalClassName());
    }


    @Override
    public void onActivityDestroyed(Activity activity) {
        AppLog.debug("%s destroyed", activity.getLocalClassName());
    }
}
