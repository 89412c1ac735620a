// Stand-in for the Adapty SDK (com.adapty:android), which no registry serves: a paywall as the
// stand-in builds it from the fallback file the app sets (Adapty.setFallback/setFallbackPaywalls).
package com.adapty.models

import com.adapty.utils.ImmutableList
import com.adapty.utils.ImmutableMap

class AdaptyPaywall internal constructor(
    val placement: AdaptyPlacement,
    val name: String,
    val variationId: String,
    val remoteConfig: AdaptyRemoteConfig?,
    /** Vendor product ids the paywall lists, in order. */
    val vendorProductIds: ImmutableList<String>,
    /** True when the paywall was built with the paywall builder (it carries a view configuration). */
    val hasViewConfiguration: Boolean,
) {
    override fun toString() = "AdaptyPaywall(placement=${placement.id}, name=$name, variationId=$variationId)"
}

class AdaptyPlacement internal constructor(
    val id: String,
    val abTestName: String,
    val audienceName: String,
    val revision: Int,
)

class AdaptyRemoteConfig internal constructor(
    val locale: String,
    /** The remote config as the JSON text the fallback file holds. */
    val jsonString: String,
    /** The same config parsed by Gson: nested objects are maps, numbers are Doubles. */
    val dataMap: ImmutableMap<String, Any>,
)
