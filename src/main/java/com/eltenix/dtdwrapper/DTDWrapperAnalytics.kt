/*
 * Forwards each analytics call to two SDKs, the core ElteNix object and DTDAnalytics, first
 * translating arguments into the core SDK's own types: log levels, progression parameters,
 * custom-event values, social networks, referral keys and accrual types. The object keeps no state
 * of its own; all state lives in the two SDKs. Most methods call the core SDK first and
 * DTDAnalytics second, while the no-parameter customEvent reverses that. The configuring
 * initialize applies level, user id, tracking and log level to the core SDK before calling its
 * init.
 */
package com.eltenix.dtdwrapper

import android.content.Context
import com.eltenix.analytics.external.DTDLogLevel
import com.eltenix.analytics.external.DTDTrackingStatus
import com.eltenix.analytics.external.analytics.DTDAccrualType
import com.eltenix.analytics.external.analytics.DTDAnalyticsConfiguration
import com.eltenix.analytics.external.analytics.DTDCustomEventParameters
import com.eltenix.analytics.external.analytics.DTDFinishProgressionEventParameters
import com.eltenix.analytics.external.analytics.DTDIdentifiersListener
import com.eltenix.analytics.external.analytics.DTDReferralProperty
import com.eltenix.analytics.external.analytics.DTDSocialNetwork
import com.eltenix.analytics.external.analytics.DTDStartProgressionEventParameters

/**
 * Most calls are sent to both the core ElteNix SDK and DTDAnalytics. The getters read from only
 * one of them, so the two can report different values.
 */
object DTDWrapperAnalytics {
    /**
     * Uses a default DTDAnalyticsConfiguration for DTDAnalytics and applies no extra settings to
     * the core SDK.
     */
    fun initialize(applicationKeyV1: String, secretKeyV1: String, applicationKeyV2: String, context: Context) {
        com.eltenix.core.ElteNix.init(context, applicationKeyV1, secretKeyV1)
        com.eltenix.analytics.external.analytics.DTDAnalytics.initialize(applicationKeyV2,
            DTDAnalyticsConfiguration(),
            context
        )
    }

    fun initialize(applicationKeyV1: String, secretKeyV1: String, applicationKeyV2: String, context: Context, analyticsConfiguration: DTDAnalyticsConfiguration) {
        // Both fields are nullable, and only non-null values reach the core SDK; the level is
        // narrowed with toInt().
        analyticsConfiguration.currentLevel?.let { com.eltenix.core.ElteNix.setCurrentLevel(it.toInt()) }
        analyticsConfiguration.userId?.let { com.eltenix.core.ElteNix.setUserId(it) }
        // Compares enum names rather than values, so a status named anything other than Enable or
        // Disable leaves the core SDK's tracking setting as it was.
        when (analyticsConfiguration.trackingAvailability.name) {
            DTDTrackingStatus.Enable.name -> {
                com.eltenix.core.ElteNix.setTrackingAvailability(true)
            }
            DTDTrackingStatus.Disable.name -> {
                com.eltenix.core.ElteNix.setTrackingAvailability(false)
            }
        }
        com.eltenix.core.ElteNix.setLogLevel(getSdk1LogLevel(analyticsConfiguration.logLevel))
        // DTDAnalytics gets the whole configuration at init, so only the core SDK needs the
        // separate setter calls above.
        com.eltenix.core.ElteNix.init(context, applicationKeyV1, secretKeyV1)
        com.eltenix.analytics.external.analytics.DTDAnalytics.initialize(applicationKeyV2, analyticsConfiguration, context)
    }

    /**
     * This setter and the ones after it, up to setLogLevel, write the same value to both SDKs,
     * core first, to keep the two in step.
     */
    fun setCurrentLevel(currentLevel: Int) {
        com.eltenix.core.ElteNix.setCurrentLevel(currentLevel)
        com.eltenix.analytics.external.analytics.DTDAnalytics.setCurrentLevel(currentLevel)
    }

    /**
     * Reads from DTDAnalytics only, and the level is handed to block instead of being returned.
     */
    fun getCurrentLevel(block: (Int) -> Unit) {
        com.eltenix.analytics.external.analytics.DTDAnalytics.getCurrentLevel(block)
    }

    fun setUserId(userId: String) {
        com.eltenix.core.ElteNix.setUserId(userId)
        com.eltenix.analytics.external.analytics.DTDAnalytics.setUserId(userId)
    }

    fun setTrackingAvailability(value: Boolean) {
        com.eltenix.core.ElteNix.setTrackingAvailability(value)
        com.eltenix.analytics.external.analytics.DTDAnalytics.setTrackingAvailability(value)
    }

    fun setLogLevel(logLevel: DTDLogLevel) {
        com.eltenix.core.ElteNix.setLogLevel(getSdk1LogLevel(logLevel))
        com.eltenix.analytics.external.analytics.DTDAnalytics.setLogLevel(logLevel)
    }

    /**
     * Only DTDAnalytics receives the listener; the core SDK is never told about it.
     */
    fun setIdentifiersListener(dtdIdentifiersListener: DTDIdentifiersListener) {
        com.eltenix.analytics.external.analytics.DTDAnalytics.setIdentifiersListener(dtdIdentifiersListener)
    }

    fun getObfuscatedAccountId(block: (String?) -> Unit) {
        com.eltenix.analytics.external.analytics.DTDAnalytics.getObfuscatedAccountId(block)
    }

    fun getDeviceId(block: (String?) -> Unit) {
        com.eltenix.analytics.external.analytics.DTDAnalytics.getDeviceId(block)
    }

    fun getTrackingAvailability(block: (Boolean) -> Unit) {
        com.eltenix.analytics.external.analytics.DTDAnalytics.getTrackingAvailability(block)
    }

    /**
     * Unlike the DTDAnalytics-backed getters, this reads the core SDK's user id and calls block
     * directly before returning.
     */
    fun getUserId(block: (String) -> Unit) {
        block(com.eltenix.core.ElteNix.getUserId())
    }

    /**
     * Reports the core SDK's version, not the version of DTDAnalytics.
     */
    fun getSdkVersion(block: (String) -> Unit) {
        block(com.eltenix.core.ElteNix.getSdkVersion())
    }

    /**
     * Flushes buffered events in both SDKs, core first.
     */
    fun sendBufferedEvents() {
        com.eltenix.core.ElteNix.sendBufferedEvents()
        com.eltenix.analytics.external.analytics.DTDAnalytics.sendBufferedEvents()
    }

    //7 CORE LOG LEVEL
    private fun getSdk1LogLevel(logLevel: DTDLogLevel): com.eltenix.core.utils.log.LogLevel {
        // Maps each DTDLogLevel to the core enum, where Warning becomes Warn and Debug becomes
        // Verbose. Because this when is an expression with no else branch, it must cover every
        // DTDLogLevel to compile.
        return when (logLevel) {
            DTDLogLevel.No -> com.eltenix.core.utils.log.LogLevel.No
            DTDLogLevel.Error -> com.eltenix.core.utils.log.LogLevel.Error
            DTDLogLevel.Warning -> com.eltenix.core.utils.log.LogLevel.Warn
            DTDLogLevel.Info -> com.eltenix.core.utils.log.LogLevel.Info
            DTDLogLevel.Debug -> com.eltenix.core.utils.log.LogLevel.Verbose
        }
    }

    //1 Events
    //1 PAYMENT
    fun realCurrencyPayment(orderId: String, price: Double, productId: String, currencyCode: String) {
        // The core SDK takes a Float price, so the Double is narrowed; for example, 12345678.9
        // arrives as about 1.2345679E7, while DTDAnalytics keeps the full Double.
        com.eltenix.core.ElteNix.realPayment(
            orderId, price.toFloat(), productId, currencyCode
        )
        com.eltenix.analytics.external.analytics.DTDAnalytics.realCurrencyPayment(orderId, price, productId, currencyCode)
    }

    fun virtualCurrencyPayment(purchaseId: String, purchaseType: String, purchaseAmount: Int,
                               purchasePrice: Int, purchaseCurrency: String) {
        // The core SDK takes the price and currency as separate arguments.
        com.eltenix.core.ElteNix.inAppPurchase(
            purchaseId, purchaseType,
            purchaseAmount, purchasePrice, purchaseCurrency
        )
        // DTDAnalytics takes a currency-to-price map, so the single pair is wrapped, e.g. currency
        // "gold" with price 50 becomes {gold=50}.
        com.eltenix.analytics.external.analytics.DTDAnalytics.virtualCurrencyPayment(
            purchaseId, purchaseType, purchaseAmount,
            mutableMapOf(purchaseCurrency to purchasePrice)
        )
    }

    fun virtualCurrencyPayment(purchaseId: String, purchaseType: String, purchaseAmount: Int,
                               map: Map<String, Int>) {
        // Builds two separate copies so each SDK gets its own map; an empty input map gives both
        // SDKs an empty price map.
        val purchasePriceCore = hashMapOf<String, Int>()
        val purchasePriceAnalytics = hashMapOf<String, Int>()

        map.forEach {
            purchasePriceCore[it.key] = it.value.toInt()
        }

        map.forEach {
            purchasePriceAnalytics[it.key] = it.value
        }

        com.eltenix.core.ElteNix.inAppPurchase(
            purchaseId, purchaseType, purchaseAmount.toInt(),
            purchasePriceCore
        )
        com.eltenix.analytics.external.analytics.DTDAnalytics.virtualCurrencyPayment(
            purchaseId,
            purchaseType, purchaseAmount.toInt(),
            purchasePriceAnalytics
        )
    }

    //2 SUBSCRIPTION / ПОДПИСКА SDK 1 НЕ ИМЕЕТ
    fun subscriptionPayment(orderId: String, price: Double, productId: String,
                            currencyCode: String) {
        // On the core side a subscription is recorded as an ordinary real payment, with the price
        // narrowed to Float as in realCurrencyPayment.
        com.eltenix.core.ElteNix.realPayment(
            orderId, price.toFloat(), productId, currencyCode
        )
        com.eltenix.analytics.external.analytics.DTDAnalytics.subscriptionPayment(
            orderId, price,
            productId, currencyCode
        )
    }

    fun subscriptionHistory(list: MutableList<String>) {
        // Only DTDAnalytics receives the subscription history.
        com.eltenix.analytics.external.analytics.DTDAnalytics.subscriptionHistory(list)
    }

    //3 PROGRESSION/ЭВЕНТЫ
    fun startProgressionEvent(eventName: String, parameters: DTDStartProgressionEventParameters) {
        // When difficulty is null, setDifficulty is skipped and the core parameters keep their own
        // default; source is passed on as it is.
        val difficulty = parameters.difficulty?.toInt()

        val core1EventParams = com.eltenix.core.data.metrics.aggregated.progression.params.LocationEventParams()
        difficulty?.let { core1EventParams.setDifficulty(it) }
        core1EventParams.setSource(parameters.source)
        com.eltenix.core.ElteNix.startProgressionEvent(eventName, core1EventParams)
        com.eltenix.analytics.external.analytics.DTDAnalytics.startProgressionEvent(eventName, parameters)
    }

    fun finishProgressionEvent(eventName: String, parameters: DTDFinishProgressionEventParameters) {
        // Copies spent and earned into fresh maps for the core parameters, while DTDAnalytics
        // receives the original parameters object unchanged.
        val spentCore1 = hashMapOf<String, Int>()
        val earnedCore1 = hashMapOf<String, Int>()
        parameters.spent.forEach { (k, v) ->
            spentCore1[k] = v
        }
        parameters.earned.forEach { (k, v) ->
            earnedCore1[k] = v
        }
        val core1EventParams = com.eltenix.core.data.metrics.aggregated.progression.params.LocationEventParams()
        core1EventParams.setSuccess(parameters.successfulCompletion)
        core1EventParams.setDuration(parameters.duration)
        core1EventParams.setEarned(earnedCore1)
        core1EventParams.setSpent(spentCore1)
        com.eltenix.core.ElteNix.endProgressionEvent(eventName, core1EventParams)
        com.eltenix.analytics.external.analytics.DTDAnalytics.finishProgressionEvent(eventName, parameters)
    }

    fun currencyAccrual(currencyName: String, currencyAmount: Int, source: String, dtdAccrualType: DTDAccrualType) {
        // An accrual type with value 0 maps to Earned, and any other value maps to Purchased; for
        // example, value 1 becomes Purchased.
        val accrual = if (dtdAccrualType.value == 0L) {
            com.eltenix.core.data.consts.AccrualType.Earned
        } else {
            com.eltenix.core.data.consts.AccrualType.Purchased
        }
        com.eltenix.core.ElteNix.currencyAccrual(currencyName, currencyAmount, accrual)
        // Only DTDAnalytics receives source, because the core call takes no source argument.
        com.eltenix.analytics.external.analytics.DTDAnalytics.currencyAccrual(currencyName, currencyAmount, source, dtdAccrualType)
    }

    //4 REFERRAL
    fun socialNetworkConnect(socialNetwork: DTDSocialNetwork) {
        // For every network value, the core SDK receives SocialNetwork.Custom carrying the
        // DTDSocialNetwork's name.
        com.eltenix.core.ElteNix.socialNetworkConnect(com.eltenix.core.data.consts.SocialNetwork.Custom(socialNetwork.name))
        com.eltenix.analytics.external.analytics.DTDAnalytics.socialNetworkConnect(socialNetwork)
    }

    fun socialNetworkPost(socialNetwork: DTDSocialNetwork, reason: String) {
        com.eltenix.core.ElteNix.socialNetworkPost(
            com.eltenix.core.data.consts.SocialNetwork.Custom(socialNetwork.name),
            reason
        )
        com.eltenix.analytics.external.analytics.DTDAnalytics.socialNetworkPost(socialNetwork, reason)
    }

    fun referrer(utmData: Map<DTDReferralProperty, String>) {
        // Each DTDReferralProperty key is rebuilt as ReferralProperty.Custom with its name, and
        // the values are copied unchanged; DTDAnalytics gets the original map.
        val core1UtmData = hashMapOf<com.eltenix.core.data.consts.ReferralProperty, String>()
        utmData.forEach { (dtdReferralProperty, dataValue) ->
            val referralProperty = com.eltenix.core.data.consts.ReferralProperty.Custom(dtdReferralProperty.name)
            core1UtmData[referralProperty] = dataValue
        }
        com.eltenix.core.ElteNix.referrer(core1UtmData)
        com.eltenix.analytics.external.analytics.DTDAnalytics.referrer(utmData)
    }

    fun tutorial(step: Int) {
        // The same step is reported to the core SDK through tutorialCompleted.
        com.eltenix.core.ElteNix.tutorialCompleted(step)
        com.eltenix.analytics.external.analytics.DTDAnalytics.tutorial(step)
    }

    //5 Custom Events / Пользовательские события
    fun customEvent(currencyName: String, customEventParameters: DTDCustomEventParameters) {
        val core1EventParams = com.eltenix.core.data.metrics.aggregated.events.CustomEventParams()
        // currencyName serves as the event name for both SDKs. Only Boolean, String, Double and
        // Long values reach the core parameters, so values of any other type are dropped there,
        // though DTDAnalytics still receives them all.
        customEventParameters.getAllParameters().forEach { (k, v) ->
            when (v) {
                is Boolean -> {
                    // The core parameters hold the flag as an integer, so true becomes 1 and false
                    // becomes 0.
                    val value = if (!v) 0 else 1
                    core1EventParams.putInteger(k, value)
                }
                is String -> {
                    core1EventParams.putString(k, v)
                }
                is Double -> {
                    core1EventParams.putDouble(k, v)
                }
                is Long -> {
                    core1EventParams.putLong(k, v)
                }
            }
        }
        com.eltenix.core.ElteNix.customEvent(currencyName, core1EventParams)
        com.eltenix.analytics.external.analytics.DTDAnalytics.customEvent(currencyName, customEventParameters)
    }

    fun customEvent(currencyName: String) {
        // Calls DTDAnalytics before the core SDK, the reverse of the other methods, and gives both
        // an empty parameter set.
        com.eltenix.analytics.external.analytics.DTDAnalytics.customEvent(currencyName, DTDCustomEventParameters())
        com.eltenix.core.ElteNix.customEvent(currencyName, com.eltenix.core.data.metrics.aggregated.events.CustomEventParams())
    }

    //6 LEVEL UP
    fun levelUp(level: Int, resource: Map<String, Int>) {
        // The core SDK takes Int amounts and DTDAnalytics takes Long amounts, so {gold=100}
        // becomes 100 in the first map and 100L in the second.
        val resourcesCore1 = hashMapOf<String, Int>()
        val resourcesAnalytics = hashMapOf<String, Long>()
        resource.forEach {
            resourcesCore1[it.key] = it.value
        }
        resource.forEach {
            resourcesAnalytics[it.key] = it.value.toLong()
        }
        com.eltenix.core.ElteNix.levelUp(level, resourcesCore1)
        com.eltenix.analytics.external.analytics.DTDAnalytics.levelUp(level, resourcesAnalytics)
    }

    fun levelUp(level: Int) {
        // Both SDKs record the level without any resource map.
        com.eltenix.core.ElteNix.levelUp(level)
        com.eltenix.analytics.external.analytics.DTDAnalytics.levelUp(level)
    }

}
