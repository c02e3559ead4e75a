// Stand-in for the Google SDK's AdvertisingIdClient: only what the project calls.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import java.util.UUID;

/**
 * Gives one advertising id for the whole process. Like a blocking lookup, it refuses the main
 * thread.
 */
public final class AdvertisingIdClient {

    private static final String ID = UUID.randomUUID().toString();

    private AdvertisingIdClient() {
    }

    public static Info getAdvertisingIdInfo(Context context) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        return new Info(ID);
    }

    public static final class Info {

        private final String id;

        private Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
