// Stand-in for the renamed Snap Kit core (com.belrorix.corekit), which no registry serves: the
// common part of a metrics event, as KitEventFactory (in the tree) builds it. Nothing sends it.
package com.belrorix.corekit.metrics.models;

/**
 * This class extends no Wire Message and has no encoding, unlike the kit's Wire-generated message
 * of this name, so an instance cannot itself be handed to MetricsSink.log.
 */
public final class KitEventBase {

    public final KitType kit_variant;
    public final String kit_variant_version;
    public final String oauth_client_id;
    public final String kit_user_agent;
    public final String locale;
    public final long kit_client_timestamp_millis;
    public final KitPluginType kit_plugin_type;
    public final boolean is_from_react_native_plugin;

    private KitEventBase(Builder b) {
        kit_variant = b.kitVariant;
        kit_variant_version = b.kitVariantVersion;
        oauth_client_id = b.oauthClientId;
        kit_user_agent = b.kitUserAgent;
        locale = b.locale;
        kit_client_timestamp_millis = b.timestampMillis;
        kit_plugin_type = b.pluginType;
        is_from_react_native_plugin = b.fromReactNative;
    }

    public static final class Builder {
        private KitType kitVariant;
        private String kitVariantVersion;
        private String oauthClientId;
        private String kitUserAgent;
        private String locale;
        private long timestampMillis;
        private KitPluginType pluginType;
        private boolean fromReactNative;

        public Builder kit_variant(KitType value) {
            kitVariant = value;
            return this;
        }

        public Builder kit_variant_version(String value) {
            kitVariantVersion = value;
            return this;
        }

        public Builder oauth_client_id(String value) {
            oauthClientId = value;
            return this;
        }

        public Builder kit_user_agent(String value) {
            kitUserAgent = value;
            return this;
        }

        public Builder locale(String value) {
            locale = value;
            return this;
        }

        public Builder kit_client_timestamp_millis(long value) {
            timestampMillis = value;
            return this;
        }

        public Builder kit_plugin_type(KitPluginType value) {
            pluginType = value;
            return this;
        }

        public Builder is_from_react_native_plugin(boolean value) {
            fromReactNative = value;
            return this;
        }

        public KitEventBase build() {
            return new KitEventBase(this);
        }
    }
}
