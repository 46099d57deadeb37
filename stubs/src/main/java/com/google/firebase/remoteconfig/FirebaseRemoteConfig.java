// Stand-in for Firebase Remote Config (a server): values come from the app's own defaults resource;
// with no server to reach, a fetch completes unsuccessfully and there is nothing to activate.
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Reads the defaults map (entry: key, value) from the running application's xml resource. */
    public void setDefaults(int resourceId) {
        try {
            // The real library finds the application through its own start-up provider.
            Application application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            XmlResourceParser parser = application.getResources().getXml(resourceId);
            String key = null;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    defaults.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
            parser.close();
        } catch (Exception e) {
            throw new IllegalStateException("cannot read remote config defaults", e);
        }
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public Task<Void> fetch() {
        return new Task<>(false);
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        return fetch();
    }

    public boolean activateFetched() {
        return false;
    }
}
