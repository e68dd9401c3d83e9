/*
 * Static logging helpers that gate each message by level, prefix it with the thread id and calling
 * class and method, and write it through android.util.Log. setContext should be called first:
 * until a context exists, isDebuggable reports true, so every level is logged and the tag falls
 * back to "SAR". Once a context is set, the debuggable flag and the manifest log level are each
 * read once and cached in static fields for the life of the process.
 */
package com.melmebex.smartairride;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

/**
 * Utility logging methods.
 */
@SuppressWarnings("unused")
public class AppLog {

    /**
     * Read by isDebuggable, getLogLevel and getCallerTag; each of them skips its lookup while this
     * is null.
     */
    private static Context appContext;
    public static final boolean LOGGABLE = isDebuggable();
    /**
     * Null means not yet determined; it is boxed so that this state differs from false.
     */
    private static Boolean debuggable;
    /**
     * Zero means not yet read from the manifest; any other value is the cached threshold.
     */
    private static int logLevel;
    private static String tag;


    protected AppLog() {
    }


    /**
     * In debuggable builds the tag names the caller, e.g. "MainActivity.onCreate():42"; otherwise
     * it is the package name, cached in tag.
     */
    private static String getCallerTag(boolean shouldLogCaller) {

        if (shouldLogCaller) {

            // The fixed index 5 depends on the exact call depth from the public logging method
            // through the print helper to this method; adding or removing a layer changes which
            // frame is named.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[5];
            String fullClassName = caller.getClassName();
            String filename = fullClassName.substring(fullClassName.lastIndexOf(".") + 1, fullClassName.length());

            return new StringBuilder(5)
                    .append(filename)
                    .append(".")
                    .append(caller.getMethodName())
                    .append("():")
                    .append(caller.getLineNumber())
                    .toString();
        } else {

            if (tag == null && appContext != null) {
                tag = appContext.getPackageName();
            }
            return tag != null ? tag : "SAR";
        }
    }


    private static void printObject(int priority, Object object) {

        String msg;
        if (object instanceof Throwable) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            ((Throwable) object).printStackTrace(pw);
            msg = sw.toString();
        } else {
            String string = String.valueOf(object);
            // Null becomes "null" through String.valueOf; an empty string is shown as two quote
            // marks so the entry is still visible.
            msg = !isEmpty(string) ? string : "\"\"";
        }

        Throwable th = new Throwable().fillInStackTrace();
        StackTraceElement[] traces = th.getStackTrace();

        String caller = "<unknown>";
        for (int i = 2; i < traces.length; i++) {
            Class<?> clazz = traces[i].getClass();
            if (!clazz.equals(AppLog.class)) {
                String callingClass = traces[i].getClassName();
                // Cutting at the last '.' and then the last '$' keeps only the innermost class
                // name, so "a.b.Outer$Inner" becomes "Inner".
                callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
                callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

                caller = callingClass + "." + traces[i].getMethodName();
                break;
            }
        }

        try {
            // Produces lines like "[1] Inner.run: message", where 1 is the thread id.
            msg = String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, msg);
            Log.println(priority, getCallerTag(isDebuggable()), msg);
        } catch (Exception e) {
            errorObject(e);
        }
    }


    private static void printFormatted(int priority, String msg, Object... args) {

        String formattedMsg = msg;
        if (args != null) {
            // A call with only a message passes an empty array, not null, so the message still
            // goes through String.format. A '%' in it is read as a format token, and a failure
            // here reaches the caller because it is outside the try below.
            formattedMsg = String.format(Locale.US, msg, args);
        }

        Throwable th = new Throwable().fillInStackTrace();
        StackTraceElement[] traces = th.getStackTrace();

        String caller = "<unknown>";
        for (int i = 2; i < traces.length; i++) {
            Class<?> clazz = traces[i].getClass();
            if (!clazz.equals(AppLog.class)) {
                String callingClass = traces[i].getClassName();
                callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
                callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);

                caller = callingClass + "." + traces[i].getMethodName();
                break;
            }
        }

        try {
            formattedMsg = String.format(Locale.US, "[%d] %s: %s", Thread.currentThread().getId(), caller, formattedMsg);
            Log.println(priority, getCallerTag(isDebuggable()), formattedMsg);
        } catch (Exception e) {
            errorObject(e);
        }
    }


    public static void setContext(Context context){
        appContext = context;
    }


    public static void errorObject(Object object) {

        if (isLoggable(Log.ERROR)) {
            printObject(Log.ERROR, object);
        }
    }


    public static void debug(String msg, Object... args) {

        if (isLoggable(Log.DEBUG)) {
            printFormatted(Log.DEBUG, msg, args);
        }
    }


    public static boolean isDebuggable(){

        if(debuggable==null && appContext!=null) {

            // FLAG_DEBUGGABLE comes from the application's manifest, so the cached answer holds
            // for the whole process.
            debuggable = (0 != ( appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        }

        return debuggable!=null?debuggable:true;
    }


    private static boolean isLoggable(int level) {

        boolean isDebuggable = isDebuggable();
        // Debuggable builds log every level. Otherwise the level must reach the manifest
        // threshold: with log_level "warn" (Log.WARN, 5), an info call (4) is dropped while warn
        // and error pass.
        return isDebuggable || (!isDebuggable && level>=getLogLevel());
    }


    public static boolean isEmpty(CharSequence str) {

        return (str == null) || (str.length() == 0);
    }


    private static int getLogLevel() {

        if (logLevel == 0 && appContext != null) {

            String logLevelString = null;
            try {
                // A missing meta-data bundle or key throws inside this chain and is swallowed.
                // That leaves logLevelString null, which falls through to the log-nothing branch.
                logLevelString = appContext.getPackageManager()
                        .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData
                        .getString("log_level").toLowerCase().trim();
            } catch (Exception e) {
                // Ignored
            }

            if ("verbose".equals(logLevelString)) {
                logLevel = Log.VERBOSE;
            } else if ("debug".equals(logLevelString)) {
                logLevel = Log.DEBUG;
            } else if ("info".equals(logLevelString)) {
                logLevel = Log.INFO;
            } else if ("warn".equals(logLevelString)) {
                logLevel = Log.WARN;
            } else if ("error".equals(logLevelString)) {
                logLevel = Log.ERROR;
            } else if ("assert".equals(logLevelString)) {
                logLevel = Log.ASSERT;
            } else if ("disable".equals(logLevelString)) {
                // 1024 is above every android.util.Log priority, so isLoggable rejects every
                // level.
                logLevel = 1024; // Log nothing.
            } else {
                logLevel = 1024; // Log nothing.
            }
        }

        // Without a context the default is returned but not cached, so the manifest is still read
        // once a context is set.
        return logLevel != 0 ? logLevel : 1024; // Log nothing.
    }


    public static void info(String msg, Object... args) {

        if (isLoggable(Log.INFO)) {
            printFormatted(Log.INFO, msg, args);
        }
    }


    public static void warn(String msg, Object... args) {

        if (isLoggable(Log.WARN)) {
            printFormatted(Log.WARN, msg, args);
        }
    }


    public static void error(String msg, Object... args) {

        if (isLoggable(Log.ERROR)) {
            printFormatted(Log.ERROR, msg, args);
        }
    }
}
