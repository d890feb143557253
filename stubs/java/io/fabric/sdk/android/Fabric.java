// Stand-in for Fabric (io.fabric.sdk.android), the crash-reporting SDK's set-up: it records the
// kits it was given and logs them; it contacts no service.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static final String TAG = "Fabric";

    private static volatile Fabric singleton;

    private final Context context;
    private final List<Kit> kits;
    private final boolean debuggable;

    private Fabric(Context context, List<Kit> kits, boolean debuggable) {
        this.context = context;
        this.kits = kits;
        this.debuggable = debuggable;
    }

    /** Sets up Fabric once; later calls keep (and return) the first instance. */
    public static Fabric with(Fabric fabric) {
        if (fabric == null) {
            throw new IllegalArgumentException("Fabric must not be null");
        }
        synchronized (Fabric.class) {
            if (singleton == null) {
                singleton = fabric;
                if (fabric.debuggable) {
                    for (Kit kit : fabric.kits) {
                        Log.d(TAG, "Initialized kit " + kit.getClass().getName()
                                + " for " + fabric.context.getPackageName());
                    }
                }
            }
            return singleton;
        }
    }

    public static class Builder {

        private final Context context;
        private final List<Kit> kits = new ArrayList<>();
        private boolean debuggable;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null");
            }
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }

        public Builder kits(Kit... kits) {
            if (kits == null) {
                throw new IllegalArgumentException("Kits must not be null");
            }
            for (Kit kit : kits) {
                if (kit == null) {
                    throw new IllegalArgumentException("Kits must not be null");
                }
                this.kits.add(kit);
            }
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Fabric build() {
            return new Fabric(context, Collections.unmodifiableList(new ArrayList<>(kits)), debuggable);
        }
    }
}
