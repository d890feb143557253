// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase.remoteconfig):
// defaults from the app's XML resource, fetched values from a local source (the service cannot be
// reached here), fetch completing through a real play-services Task.
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";

    /** Stands in for the Remote Config service: what the next fetch (past its cache age) delivers. */
    private static final Map<String, String> REMOTE_VALUES = new HashMap<>();

    private static FirebaseRemoteConfig instance;

    private final Application application;
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private Map<String, String> defaults = new HashMap<>();
    /** The last fetched values, null before the first fetch. */
    private Map<String, String> fetched;
    private boolean fetchedActivated;
    private Map<String, String> active = new HashMap<>();
    private long lastFetchMillis = -1;

    private FirebaseRemoteConfig(Application application) {
        this.application = application;
    }

    /**
     * The instance for the running application. The real library finds its context without an
     * init call; here it is looked up through android.app.ActivityThread.currentApplication()
     * (hidden API, so by reflection). A new application (a new process, or a new test) gets a
     * fresh instance.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        Application app = currentApplication();
        if (instance == null || (app != null && instance.application != app)) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    /**
     * Sets what the Remote Config service would answer for key on the next fetch; a null value
     * removes the key. For tests and local runs: no service is reachable from this stand-in.
     */
    public static void setFetchedValue(String key, String value) {
        synchronized (REMOTE_VALUES) {
            if (value == null) {
                REMOTE_VALUES.remove(key);
            } else {
                REMOTE_VALUES.put(key, value);
            }
        }
    }

    public synchronized void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /**
     * Replaces the defaults with the ones in an XML resource of the form
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}.
     */
    public synchronized void setDefaults(int resourceId) {
        Application app = application != null ? application : currentApplication();
        if (app == null) {
            Log.w(TAG, "No application context: defaults not read");
            return;
        }
        Map<String, String> read = new HashMap<>();
        Resources resources = app.getResources();
        XmlResourceParser parser = resources.getXml(resourceId);
        try {
            String element = null;
            StringBuilder key = null;
            StringBuilder value = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    element = parser.getName();
                    if ("entry".equals(element)) {
                        key = null;
                        value = null;
                    } else if ("key".equals(element)) {
                        key = new StringBuilder();
                    } else if ("value".equals(element)) {
                        value = new StringBuilder();
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(element) && key != null) {
                        key.append(parser.getText());
                    } else if ("value".equals(element) && value != null) {
                        value.append(parser.getText());
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null && value != null
                            && key.length() > 0) {
                        read.put(key.toString(), value.toString());
                    }
                    element = null;
                }
                event = parser.next();
            }
            defaults = read;
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Could not read the defaults resource " + resourceId, e);
        } finally {
            parser.close();
        }
    }

    /**
     * Fetches the values from the local source unless the last fetch is younger than
     * cacheSeconds, in which case the values fetched then stay. The task always succeeds.
     */
    public Task<Void> fetch(long cacheSeconds) {
        synchronized (this) {
            long now = System.currentTimeMillis();
            boolean cached = fetched != null && lastFetchMillis >= 0
                    && now - lastFetchMillis < cacheSeconds * 1000L;
            if (!cached) {
                synchronized (REMOTE_VALUES) {
                    fetched = new HashMap<>(REMOTE_VALUES);
                }
                fetchedActivated = false;
                lastFetchMillis = now;
            }
        }
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    /** Makes the last fetched values the active ones; false when there were none new to activate. */
    public synchronized boolean activateFetched() {
        if (fetched == null || fetchedActivated) {
            return false;
        }
        active = new HashMap<>(fetched);
        fetchedActivated = true;
        return true;
    }

    /** The active value for key, else its default, else "". */
    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value != null ? value : "";
    }

    private static Application currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication")
                    .invoke(null);
            return (Application) app;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "Could not reach the application context", e);
            return null;
        }
    }
}
