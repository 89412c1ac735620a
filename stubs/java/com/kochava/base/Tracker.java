// Stand-in for the Kochava tracker (com.kochava.base:tracker), which no registry serves. There is no
// Kochava server here: events and identity links are written to the log (tag Kochava) and sent
// nowhere.
package com.kochava.base;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Tracker {
    private static final String TAG = "Kochava";

    private Tracker() {
    }

    public static void sendEvent(Event event) {
        Log.d(TAG, "event " + event.type + " " + event.name + " " + event.custom);
    }

    public static void setIdentityLink(IdentityLink identityLink) {
        Log.d(TAG, "identity link " + identityLink.values);
    }

    public static class Event {
        private final int type;
        private String name;
        private final Map<String, String> custom = new LinkedHashMap<>();

        public Event(int eventType) {
            this.type = eventType;
        }

        public Event setName(String name) {
            this.name = name;
            return this;
        }

        public Event addCustom(String key, String value) {
            custom.put(key, value);
            return this;
        }
    }

    public static class IdentityLink {
        private final Map<String, String> values = new LinkedHashMap<>();

        public IdentityLink add(String key, String value) {
            values.put(key, value);
            return this;
        }
    }
}
