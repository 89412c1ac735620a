// Stand-in for the renamed analytics SDK (com.eltenix.analytics), which no registry serves: the
// configuration and the parameter holders of its events.
package com.eltenix.analytics.external.analytics

import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.external.DTDTrackingStatus

class DTDAnalyticsConfiguration {
    var currentLevel: Int? = null
    var userId: String? = null
    var trackingAvailability: DTDTrackingStatus = DTDTrackingStatus.Default
    var logLevel: DTDLogLevel = DTDLogLevel.No
}

/** Named values of a custom event, in the order they were added. */
class DTDCustomEventParameters {
    private val parameters = LinkedHashMap<String, Any>()

    fun add(key: String, value: String) { parameters[key] = value }
    fun add(key: String, value: Long) { parameters[key] = value }
    fun add(key: String, value: Double) { parameters[key] = value }
    fun add(key: String, value: Boolean) { parameters[key] = value }

    fun getAllParameters(): Map<String, Any> = LinkedHashMap(parameters)

    override fun toString() = parameters.toString()
}

class DTDStartProgressionEventParameters(
    var difficulty: Int? = null,
    var source: String? = null,
)

class DTDFinishProgressionEventParameters(
    var successfulCompletion: Boolean = true,
    var duration: Long = 0,
    var spent: Map<String, Int> = emptyMap(),
    var earned: Map<String, Int> = emptyMap(),
)

enum class DTDAccrualType(val value: Long) { Earned(0), Bought(1) }

enum class DTDSocialNetwork { Facebook, Vkontakte, Twitter, GooglePlus, Instagram, Other }

enum class DTDReferralProperty { Source, Medium, Content, Campaign, Term }

/** Receives the SDK's own user id once its server has assigned one. */
interface DTDIdentifiersListener {
    fun didReceiveEltenixId(id: Long)
}
