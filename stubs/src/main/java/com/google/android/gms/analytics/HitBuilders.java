// Stand-in for Google Analytics (a reporting service): hits.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds screen-view hits keyed "type", not the library's "&t".
 */
public final class HitBuilders {
    private HitBuilders() {
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            Map<String, String> hit = new HashMap<>();
            hit.put("type", "screenview");
            return hit;
        }
    }
}
