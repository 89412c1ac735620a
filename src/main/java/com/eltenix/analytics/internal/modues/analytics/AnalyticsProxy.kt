/*
 * Receives every public analytics call, and each call that touches the analytics logic is queued
 * with QueueManager.runIncoming so that the work runs on the incoming queue instead of the
 * caller's thread. Nothing is forwarded until initialize has stored the analytics logic. Before
 * that, calls log an error and getters answer with fixed defaults. After that, input goes through
 * ValidatorRules and a Validator.isExcluded check before it reaches IAnalytics. initialize also
 * registers a lifecycle listener, so moving to the background or foreground stops or starts
 * activity through the same queue.
 */
package com.eltenix.analytics.internal.modues.analytics

import com.eltenix.analytics.external.analytics.DTDAccrualType
import com.eltenix.analytics.external.analytics.DTDFinishProgressionEventParameters
import com.eltenix.analytics.external.analytics.DTDReferralProperty
import com.eltenix.analytics.external.analytics.DTDStartProgressionEventParameters
import com.eltenix.analytics.internal.backend.ConfigEntry
import com.eltenix.analytics.internal.backend.repository.api.API
import com.eltenix.analytics.internal.lifecycle.ILifecycle
import com.eltenix.analytics.internal.lifecycle.ILifecycleRepository
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.queue.QueueManager
import com.eltenix.analytics.internal.validator.Validator
import com.eltenix.analytics.internal.validator.ValidatorRules

// Proxy that validates incoming calls on the incoming queue and forwards them to the analytics logic
internal class AnalyticsProxy : IAnalyticsProxy {

    /**
     * Stays null until initialize runs, and every queued block treats null as "not initialized".
     * It is also read directly on the caller's thread by getCustomEventParamsCount.
     */
    var analyticsLogic: IAnalytics? = null

    /**
     * Must be called before the proxy can forward anything. Calls queued before it still see null
     * when they run, unless initialize completes before the queue reaches them.
     */
    override fun initialize(analyticsLogic: IAnalytics, lifecycleRepository: ILifecycleRepository) {

        this.analyticsLogic = analyticsLogic
        // lifecycleListener is a property initializer, so it already exists by the time initialize
        // can be called, even though it is declared lower down.
        lifecycleRepository.addLifeCycleListener(lifecycleListener)
    }

    /**
     * Both callbacks use analyticsLogic?., so lifecycle changes before initialization are dropped
     * without the error log that the public methods write.
     */
    private val lifecycleListener = object : ILifecycle {
        override fun onEnterBackground() {
            QueueManager.runIncoming {
                analyticsLogic?.stopActivity()
            }
        }

        override fun onEnterForeground() {
            QueueManager.runIncoming {
                analyticsLogic?.startActivity()
            }
        }
    }

    override fun startProgressionEvent(
        eventName: String,
        parameters: DTDStartProgressionEventParameters
    ) {
        QueueManager.runIncoming {
            // The local copy is checked once and used for the rest of the block, so a later write
            // to the field cannot change which instance is used between the null check and the
            // call.
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("startProgressionEvent")
                return@runIncoming
            }

            // Validation and forwarding work on the clone, not on the caller's parameters object.
            val params = parameters.clone()
            // A null result from the validator drops the event. A non-null result is what gets
            // forwarded, but only if the name is not excluded under the progression key.
            ValidatorRules.validateStartProgressionEvent(eventName, params)?.let {
                if (!Validator.isExcluded("pe", eventName)) {
                    analyticsLogic.startProgressionEvent(eventName, it)
                }
            }
        }
    }

    override fun finishProgressionEvent(
        eventName: String,
        parameters: DTDFinishProgressionEventParameters
    ) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("finishProgressionEvent")
                return@runIncoming
            }
            val params = parameters.clone()
            ValidatorRules.validateFinishProgressionEvent(eventName, params)?.let {
                if (!Validator.isExcluded("pe", eventName)) {
                    // Both the name and the parameters come from the validator's result rather
                    // than from the caller's arguments.
                    analyticsLogic.finishProgressionEvent(it.eventName, it.parameters)
                }
            }
        }
    }

    override fun levelUp(level: Int, balances: MutableMap<String, Long>) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("levelUp")
                return@runIncoming
            }
            // toMap copies the caller's mutable map, so the validator reads a snapshot. The level
            // itself is forwarded as given.
            val validBalances = ValidatorRules.validateLevelUp(level, balances.toMap())
            // Both conditions must pass. The validation above has already run even when the event
            // turns out to be excluded.
            if (!Validator.isExcluded("lu", null) && validBalances != null) {
                analyticsLogic.levelUp(level, validBalances)
            }
        }
    }

    override fun setCurrentLevel(currentLevel: Int) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("setCurrentLevel")
                return@runIncoming
            }
            // The bounds passed are 1 and Int.MAX_VALUE - 1. For example, a level of 0 is below
            // the lower bound and Int.MAX_VALUE is above the upper bound, so both go to the cancel
            // notice, while a level of 5 is forwarded.
            if (Validator.inInterval(
                    "SetCurrentLevel",
                    "The level argument value",
                    currentLevel,
                    1,
                    Int.MAX_VALUE - 1
                )
            ) {
                analyticsLogic.setCurrentLevel(currentLevel)
            } else {
                // Unlike the event methods, a rejected level is reported as a cancelled method
                // call rather than just being dropped.
                ValidatorRules.notifyThatMethodExecutionWasCanceled("SetCurrentLevel")
            }
        }
    }

    override fun getCurrentLevel(completionHandler: (level: Int) -> Unit) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic

            if (analyticsLogic == null) {
                // The handler still fires with 0 when the SDK is not initialized, so callers
                // waiting on it are not left hanging. The error is logged after the handler
                // returns.
                completionHandler.invoke(0)
                validateInitialization("getCurrentLevel")
                return@runIncoming
            }
            analyticsLogic.getCurrentLevel(completionHandler)
        }
    }

    override fun getUserId(completionHandler: (userId: String) -> Unit) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic

            if (analyticsLogic == null) {
                completionHandler.invoke("")
                validateInitialization("getUserId")
                return@runIncoming
            }
            analyticsLogic.getUserId(completionHandler)
        }
    }

    override fun setUserId(newUserId: String) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("SetUserId")
                return@runIncoming
            }
            // The validator returns the user id to store, or null to cancel. A cancelled call is
            // reported under the name "SetUserId", the same name used in the initialization error.
            val userId = ValidatorRules.validateUserId("SetUserId", newUserId)
            if (userId != null) {
                analyticsLogic.setUserId(userId)
            } else {
                ValidatorRules.notifyThatMethodExecutionWasCanceled("SetUserId")
            }
        }
    }

    override fun replaceUserId(fromUserId: String, toUserId: String) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("replaceUserId")
                return@runIncoming
            }
            // The result carries prevUserName and userName, which are forwarded in that order as
            // the old and new ids.
            val replaceUserId =
                ValidatorRules.validateReplaceUserId("replaceUserId", fromUserId, toUserId)
            if (replaceUserId != null) {
                analyticsLogic.replaceUserId(replaceUserId.prevUserName, replaceUserId.userName)
            } else {
                ValidatorRules.notifyThatMethodExecutionWasCanceled("replaceUserId")
            }
        }
    }

    override fun getObfuscatedAccountId(completionHandler: (id: String) -> Unit) {
        QueueManager.runIncoming {

            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                completionHandler.invoke("")
                validateInitialization("getObfuscatedAccountId")
                return@runIncoming
            }
            analyticsLogic.getObfuscatedAccountId(completionHandler)
        }
    }

    override fun getDeviceId(completionHandler: (id: String) -> Unit) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                completionHandler.invoke("")
                validateInitialization("getDeviceId")
                return@runIncoming
            }
            analyticsLogic.getDeviceId(completionHandler)
        }
    }


    override fun getSDKVersion(completionHandler: (String) -> Unit) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                completionHandler.invoke("")
                validateInitialization("getSDKVersion")
                return@runIncoming
            }
            analyticsLogic.getSDKVersion(completionHandler)
        }
    }

    override fun getTrackingAvailability(completionHandler: (Boolean) -> Unit) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                // Before initialization the handler receives true, unlike the empty-string and
                // zero defaults that the other getters return.
                completionHandler.invoke(true)
                validateInitialization("getTrackingAvailability")
                return@runIncoming
            }
            analyticsLogic.getTrackingAvailability(completionHandler)
        }
    }

    override fun setTrackingAvailability(value: Boolean) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("setTrackingAvailability")
                return@runIncoming
            }
            analyticsLogic.setTrackingAvailability(value)
        }
    }

    /**
     * Skips silently when the SDK is not initialized, just as stopActivity does, so these calls
     * never reach validateInitialization.
     */
    override fun startActivity() {
        QueueManager.runIncoming {
            analyticsLogic?.startActivity()
        }
    }

    override fun adImpression(
        network: String,
        revenue: Double,
        placement: String?,
        unit: String?
    ) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("adImpression")
                return@runIncoming
            }
            // All four values forwarded come from the validated result. The exclusion check uses
            // no event name, only its key.
            ValidatorRules.validateAdImpression(network, revenue, placement, unit)?.let {
                if (!Validator.isExcluded("adrv", null)) {
                    analyticsLogic.adImpression(it.network, it.revenue, it.placement, it.unit)
                }
            }
        }
    }

    override fun currencyAccrual(
        currencyName: String,
        currencyAmount: Int,
        source: String,
        accrualType: DTDAccrualType
    ) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("currencyAccrual")
                return@runIncoming
            }
            ValidatorRules.validateCurrencyAccrual(currencyName, currencyAmount, source)?.let {
                // Exclusion here is looked up by source, not by currency name. currencyAmount and
                // accrualType are forwarded as the caller passed them, while the name and source
                // come from the validator.
                if (!Validator.isExcluded("ca", source)) {
                    analyticsLogic.currencyAccrual(
                        it.currencyName,
                        currencyAmount,
                        it.source,
                        accrualType
                    )
                }
            }
        }
    }

    override fun customEvent(eventName: String, parameters: Map<String, Any>) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("customEvent")
                return@runIncoming
            }
            ValidatorRules.validateCustomEvent(eventName, parameters)?.let {
                if (!Validator.isExcluded("ce", eventName)) {
                    analyticsLogic.customEvent(it.name, it.params)
                }
            }
        }
    }

    override fun referrer(utmData: Map<DTDReferralProperty, String>) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("referrer")
                return@runIncoming
            }

            // Validation returns the parameters to send, or null to drop the referral. Exclusion
            // is checked only after a non-null result.
            val parameters = ValidatorRules.validateReferrer(utmData)

            if (parameters != null && !Validator.isExcluded("rf", null)) {
                analyticsLogic.referrer(parameters)
            }
        }
    }

    override fun socialNetworkConnect(socialNetwork: String) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("socialNetworkConnect")
                return@runIncoming
            }
            val networkName = ValidatorRules.validateSocialNetworkConnect(socialNetwork)
            // The validated network name, not the raw argument, is used both for the exclusion
            // lookup and for forwarding.
            if (networkName != null && !Validator.isExcluded("sc", networkName)) {
                analyticsLogic.socialNetworkConnect(networkName)
            }
        }
    }

    override fun socialNetworkPost(socialNetwork: String, reason: String) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("socialNetworkPost")
                return@runIncoming
            }
            val snp = ValidatorRules.validateSocialNetworkPost(socialNetwork, reason)
            // The whole validated result object is passed to isExcluded, and its name and reason
            // fields are then forwarded.
            if (snp != null && !Validator.isExcluded("sp", snp)) {
                analyticsLogic.socialNetworkPost(snp.name, snp.reason)
            }
        }
    }

    override fun tutorial(step: Int) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("tutorial")
                return@runIncoming
            }

            val tutorialStep = ValidatorRules.validateTutorial(step)
            // The step forwarded and checked for exclusion is the validator's result, which may
            // differ from the raw step argument.
            if (tutorialStep != null && !Validator.isExcluded("tr", tutorialStep)) {
                analyticsLogic.tutorial(tutorialStep)
            }
        }
    }

    override fun currentBalance(balances: Map<String, Long>) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("currentBalance")
                return@runIncoming
            }
            val currentBalance = ValidatorRules.validateCurrentBalance(balances)
            if (!Validator.isExcluded("cb", null) && currentBalance != null) {
                analyticsLogic.currentBalance(currentBalance)
            }
        }
    }

    override fun virtualCurrencyPayment(
        purchaseId: String,
        purchaseType: String,
        purchaseAmount: Int,
        resources: MutableMap<String, Int>
    ) {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("virtualCurrencyPayment")
                return@runIncoming
            }
            // resources is copied with toMap before validation. What is forwarded is the
            // validator's boundedResources, not the caller's map.
            val virtualCurrencyPayment = ValidatorRules.validateVirtualCurrencyPayment(
                purchaseId,
                purchaseType,
                purchaseAmount,
                resources.toMap()
            )

            // Exclusion is keyed by purchaseId, and purchaseAmount is forwarded as the caller
            // passed it.
            if (virtualCurrencyPayment != null && !Validator.isExcluded("vp", purchaseId)) {
                analyticsLogic.virtualCurrencyPayment(
                    virtualCurrencyPayment.purchaseId,
                    virtualCurrencyPayment.purchaseType,
                    purchaseAmount,
                    virtualCurrencyPayment.boundedResources
                )
            }
        }
    }

    /**
     * Does the same work as the background lifecycle callback, so an explicit call and a
     * background transition both queue a stopActivity.
     */
    override fun stopActivity() {
        QueueManager.runIncoming {
            analyticsLogic?.stopActivity()
        }
    }

    override fun sendBufferedEvents() {
        QueueManager.runIncoming {
            val analyticsLogic = analyticsLogic
            if (analyticsLogic == null) {
                validateInitialization("sendBufferedEvents")
                return@runIncoming
            }
            // Only the analytics logic decides what "buffered" covers. The proxy just forwards the
            // request once initialized.
            analyticsLogic.sendBufferedEvents()
        }
    }

    /**
     * Runs synchronously on the caller's thread, not on the queue. Before initialization it falls
     * back to the eventParamsCount of the object returned by
     * ConfigEntry.setDefaultConfiguration().
     */
    override fun getCustomEventParamsCount(): Int =
        analyticsLogic?.customEventParamsCount ?: ConfigEntry.setDefaultConfiguration().eventParamsCount

    /**
     * This and the three URL accessors below bypass the queue and the initialization check. They
     * read or write the static fields on API directly, whether or not the SDK is initialized.
     */
    override fun getProxyUrl(value: (String) -> Unit) {
        value.invoke(API.TEST_PROXY_URL)
    }

    override fun setProxyUrl(value: String) {
        API.TEST_PROXY_URL = value
    }

    override fun getCustomUrl(value: (String) -> Unit) {
        value.invoke(API.TEST_CUSTOM_URL)
    }

    override fun setCustomUrl(value: String) {
        API.TEST_CUSTOM_URL = value
    }

    /**
     * Only logs the error and returns. Each caller must still return from its queued block itself,
     * and the getters must still invoke their handler with a default.
     */
    private fun validateInitialization(method: String) {
        Logger.error(
            "In the $method method an error has occurred: The SDK is not initialized yet!",
            null
        )
    }
}
