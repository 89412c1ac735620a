// Stand-in for the renamed analytics SDK (com.eltenix.analytics), which no registry serves. There is
// no analytics server here: events are written to the log (tag ElteNix) while tracking is allowed and
// are sent nowhere. What the app sets (user id, level, tracking) is kept and answered back; ids that
// only the server or Play Services assign (its own user id, device id, obfuscated account id) are not
// available: the listener is never called and those getters answer null. Answers come on the main
// thread.
package com.eltenix.analytics.external.analytics

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.eltenix.analytics.external.DTDLogLevel

object DTDAnalytics {
    private const val TAG = "ElteNix"

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @Volatile private var userId: String = ""
    @Volatile private var currentLevel: Int = 0
    @Volatile private var trackingAvailable: Boolean = true
    @Volatile private var logLevel: DTDLogLevel = DTDLogLevel.No
    @Volatile private var identifiersListener: DTDIdentifiersListener? = null

    /**
     * appKey is ignored, so no app is registered with any server. Only the configuration's user
     * id, level, log level and tracking state are kept. A null user id or level leaves the
     * previous value, and only Disable turns tracking off, so Default counts as allowed.
     */
    fun initialize(appKey: String, analyticsConfiguration: DTDAnalyticsConfiguration, context: Context) {
        analyticsConfiguration.userId?.let { userId = it }
        analyticsConfiguration.currentLevel?.let { currentLevel = it }
        logLevel = analyticsConfiguration.logLevel
        trackingAvailable = analyticsConfiguration.trackingAvailability.name != "Disable"
        track("initialize", context.packageName)
    }

    fun setUserId(userId: String) { this.userId = userId }

    fun getUserId(block: (String) -> Unit) = answer(block, userId)

    fun setCurrentLevel(currentLevel: Int) { this.currentLevel = currentLevel }

    fun getCurrentLevel(block: (Int) -> Unit) = answer(block, currentLevel)

    fun setTrackingAvailability(value: Boolean) { trackingAvailable = value }

    fun getTrackingAvailability(block: (Boolean) -> Unit) = answer(block, trackingAvailable)

    /**
     * The level is stored but never read. track always writes at debug level, whatever level is
     * set, so Error or No does not quiet it.
     */
    fun setLogLevel(logLevel: DTDLogLevel) { this.logLevel = logLevel }

    fun setIdentifiersListener(listener: DTDIdentifiersListener?) { identifiersListener = listener }

    fun getObfuscatedAccountId(block: (String?) -> Unit) = answer(block, null)

    fun getDeviceId(block: (String?) -> Unit) = answer(block, null)

    fun sendBufferedEvents() = track("sendBufferedEvents", "nothing buffered: events are not sent")

    fun customEvent(eventName: String, parameters: DTDCustomEventParameters? = null) = track(eventName, parameters)

    fun realCurrencyPayment(orderId: String, price: Double, productId: String, currencyCode: String) =
        track("realCurrencyPayment", "$orderId $productId $price $currencyCode")

    fun virtualCurrencyPayment(purchaseId: String, purchaseType: String, purchaseAmount: Int, resources: Map<String, Int>) =
        track("virtualCurrencyPayment", "$purchaseId $purchaseType $purchaseAmount $resources")

    fun subscriptionPayment(orderId: String, price: Double, productId: String, currencyCode: String) =
        track("subscriptionPayment", "$orderId $productId $price $currencyCode")

    fun subscriptionHistory(purchases: List<String>) = track("subscriptionHistory", "${purchases.size} purchases")

    fun startProgressionEvent(eventName: String, parameters: DTDStartProgressionEventParameters) =
        track("startProgressionEvent", "$eventName difficulty=${parameters.difficulty} source=${parameters.source}")

    fun finishProgressionEvent(eventName: String, parameters: DTDFinishProgressionEventParameters) =
        track("finishProgressionEvent", "$eventName success=${parameters.successfulCompletion} duration=${parameters.duration}")

    fun currencyAccrual(currencyName: String, currencyAmount: Int, source: String, accrualType: DTDAccrualType) =
        track("currencyAccrual", "$currencyName $currencyAmount $source $accrualType")

    fun socialNetworkConnect(socialNetwork: DTDSocialNetwork) = track("socialNetworkConnect", socialNetwork)

    fun socialNetworkPost(socialNetwork: DTDSocialNetwork, reason: String) = track("socialNetworkPost", "$socialNetwork $reason")

    fun referrer(utmData: Map<DTDReferralProperty, String>) = track("referrer", utmData)

    fun tutorial(step: Int) = track("tutorial", step)

    fun levelUp(level: Int) = track("levelUp", level)

    fun levelUp(level: Int, balance: Map<String, Long>) = track("levelUp", "$level $balance")

    private fun track(event: String, details: Any?) {
        if (trackingAvailable) Log.d(TAG, "$event: $details (user $userId, level $currentLevel)")
    }

    private fun <T> answer(block: (T) -> Unit, value: T) {
        mainHandler.post { block(value) }
    }
}
