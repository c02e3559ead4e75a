// Stand-in for the Smaato SDK's CrashReportTemplate: only what the adapters and listeners call.
package com.smaato.soma;

import android.util.Log;

/** Runs process() and logs whatever it throws instead of passing it on. */
public abstract class CrashReportTemplate<T> {

    public abstract T process() throws Exception;

    public T execute() {
        try {
            return process();
        } catch (Exception e) {
            Log.w("CrashReportTemplate", "process failed", e);
            return null;
        }
    }
}
