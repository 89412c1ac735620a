/*
 * Builds the base record attached to metrics events: a fixed login-kit variant, the client id,
 * plugin type and platform flag given at construction, plus values read when each record is built.
 * Only kitVariantVersion can change after construction, so it must be assigned before
 * createKitEventBase for records to carry it.
 */
package com.belrorix.corekit.metrics.business;

import com.belrorix.corekit.internal.KitInfo;
import com.belrorix.corekit.metrics.models.KitEventBase;
import com.belrorix.corekit.metrics.models.KitPluginType;
import com.belrorix.corekit.metrics.models.KitType;

import java.util.Locale;

public class KitEventFactory {

    public String kitVariantVersion = "";
    public final String clientId;
    public final KitPluginType pluginType;
    public final boolean fromReactNative;

    public KitEventFactory(
        final String clientId,
        final KitPluginType kitPluginType,
        final boolean fromReactNative
    ) {
        this.clientId = clientId;
        this.pluginType = kitPluginType;
        this.fromReactNative = fromReactNative;
    }

    /**
     * Locale, user agent and timestamp are read on every call, so two records from one factory can
     * differ in those fields.
     */
    public final KitEventBase createKitEventBase() {
        Locale locale = Locale.getDefault();
        return new KitEventBase.Builder()
                .kit_variant(KitType.LOGIN_KIT)
                .kit_variant_version(kitVariantVersion)
                .oauth_client_id(clientId)
                .kit_user_agent(KitInfo.userAgent)
                .locale(locale == null ? "" : locale.toString())
                .kit_client_timestamp_millis(System.currentTimeMillis())
                .kit_plugin_type(pluginType)
                .is_from_react_native_plugin(fromReactNative)
                .build();
    }

}
