/*
 * Stand-in for Google Play services' analytics HitBuilders (named in README.md): an event hit as the
 * parameters Analytics sends (ec, ea, el, cm<i>, cd<i>).
 */
package com.google.android.gms.analytics;

import java.util.Map;
import java.util.TreeMap;

public class HitBuilders {

    public static class EventBuilder {
        private final Map<String, String> params = new TreeMap<>();

        public EventBuilder setCategory(String category) {
            params.put("ec", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            params.put("ea", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            params.put("el", label);
            return this;
        }

        public EventBuilder setCustomMetric(int index, float metric) {
            params.put("cm" + index, String.valueOf(metric));
            return this;
        }

        public EventBuilder setCustomDimension(int index, String dimension) {
            params.put("cd" + index, dimension);
            return this;
        }

        public Map<String, String> build() {
            return new TreeMap<>(params);
        }
    }
}
