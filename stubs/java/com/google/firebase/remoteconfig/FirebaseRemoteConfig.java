// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (com.google.firebase.remoteconfig):
// defaults from the app's XML resource, fetched values from a local source (the service cannot be
// reached here), fetch completing through a real play-services Task.
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.res.XmlResourceParser;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {

    private static final String TAG = "FirebaseRemoteConfig";

    /** Stands in for the Remote Config service: what the next fetch delivers. */
    private static final Map<String, String> REMOTE_VALUES = new HashMap<>();

    private static FirebaseRemoteConfig instance;

    private final Application application;
    private final Map<String, String> defaults = new HashMap<>();
    /** The last fetched values, null before the first fetch. */
    private Map<String, String> fetched;
    private Map<String, String> active = new HashMap<>();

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
        Application app;
        try {
            app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application context", e);
        }
        if (instance == null || instance.application != app) {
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

    /** No setting applies to the local source. */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /**
     * Adds the defaults of an XML resource of the form
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}.
     */
    public synchronized void setDefaults(int resourceId) {
        XmlResourceParser parser = application.getResources().getXml(resourceId);
        try {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    defaults.put(key, parser.nextText());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            Log.e(TAG, "Could not read the defaults resource " + resourceId, e);
        } finally {
            parser.close();
        }
    }

    /** Fetches the values from the local source; the task always succeeds. */
    public Task<Void> fetch(long cacheSeconds) {
        synchronized (REMOTE_VALUES) {
            fetched = new HashMap<>(REMOTE_VALUES);
        }
        return Tasks.forResult(null);
    }

    /** Makes the last fetched values the active ones; false before any fetch. */
    public synchronized boolean activateFetched() {
        if (fetched == null) {
            return false;
        }
        active = fetched;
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
}
