package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics service's hit builders, which are not rebuilt here: a hit is a map
 * holding its type under "&t".
 */
public class HitBuilders {

    static Map<String, String> hit(String type) {
        Map<String, String> hit = new HashMap<String, String>();
        hit.put("&t", type);
        return hit;
    }

    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            return hit("screenview");
        }
    }

    public static class EventBuilder {
        public Map<String, String> build() {
            return hit("event");
        }
    }
}
