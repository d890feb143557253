// Stand-in for Crashlytics (com.crashlytics.android): a Fabric kit whose logException writes the
// throwable to the Android log and sends nothing anywhere.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    public Crashlytics() {
    }

    /** Records a caught throwable as a non-fatal: here, into the log with its stack trace. */
    public static void logException(Throwable throwable) {
        // The message names the throwable too: Log leaves out the stack trace of an
        // UnknownHostException, the usual offline failure.
        Log.e(TAG, "Non-fatal exception: " + throwable, throwable);
    }
}
