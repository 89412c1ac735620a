// Stand-in for the Adapty SDK (com.adapty:android), which no registry serves: a paywall as the
// stand-in builds it from the fallback file the app sets (Adapty.setFallback/setFallbackPaywalls).
package com.adapty.models

import com.adapty.utils.ImmutableMap

class AdaptyPaywall internal constructor(
    val placement: AdaptyPlacement,
    val name: String,
    val remoteConfig: AdaptyRemoteConfig?,
    /** True when the paywall was built with the paywall builder (it carries a view configuration). */
    val hasViewConfiguration: Boolean,
) {
    override fun toString() = "AdaptyPaywall(placement=${placement.id}, name=$name)"
}

class AdaptyPlacement internal constructor(val id: String)

class AdaptyRemoteConfig internal constructor(
    /** The remote config parsed by Gson: nested objects are maps, numbers are Doubles. */
    val dataMap: ImmutableMap<String, Any>,
)
