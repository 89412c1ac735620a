/*
 * Records purchase events for the current session and pushes them out, using services taken once
 * from the IServicesFactory. Each payment method needs a session id and skips an orderId that is
 * already marked. Otherwise it adds the event, marks the orderId, generates a people event and
 * asks the report service to send buffered events, in that order. Subscription history is gated by
 * the subscription service's restore flag, which it marks as sent before sending.
 * autoPurchaseIsInitialized switches off the restore-required answer.
 */
package com.eltenix.analytics.internal.modues.purchases

import com.eltenix.analytics.internal.core.IServicesFactory
import com.eltenix.analytics.internal.domain.events.autoPurchases.AutoPurchase
import com.eltenix.analytics.internal.domain.events.correncyPayment.RealCurrencyPayment
import com.eltenix.analytics.internal.domain.events.correncyPayment.SubscriptionHistory
import com.eltenix.analytics.internal.domain.events.correncyPayment.SubscriptionPayment
import com.eltenix.analytics.internal.logger.Logger
import com.eltenix.analytics.internal.services.IActivityService
import com.eltenix.analytics.internal.services.IEventsService
import com.eltenix.analytics.internal.services.IPeopleService
import com.eltenix.analytics.internal.services.IProjectService
import com.eltenix.analytics.internal.services.IReportService
import com.eltenix.analytics.internal.services.IUserService
import com.eltenix.analytics.internal.services.purchases.IPurchasesService
import com.eltenix.analytics.internal.services.purchases.ISubscriptionService

import org.json.JSONObject

internal class PurchasesLogic(servicesFactory: IServicesFactory) : IPurchases {

    private val activityService: IActivityService = servicesFactory.activityService
    private val purchasesService: IPurchasesService = servicesFactory.purchasesService
    private val userService: IUserService = servicesFactory.userService
    private val eventsService: IEventsService = servicesFactory.eventsService
    private val peopleService: IPeopleService = servicesFactory.peopleService
    private val reportService: IReportService = servicesFactory.reportService
    private val subscriptionService: ISubscriptionService = servicesFactory.subscriptionService
    private val projectService: IProjectService = servicesFactory.projectService
    /**
     * Set only by autoPurchaseIsInitialized and never cleared; once true,
     * isRestoreTransactionHistoryRequired reports false.
     */
    private var autoPurchaseIsInitialized: Boolean = false

    override fun autoPayment(orderId: String, price: Double, productId: String, purchaseToken: String, currencyCode: String, paymentType: Int) {
        // With no session the purchase is dropped without a log and without marking the orderId,
        // so a later call with the same orderId can still record it.
        val sessionId = activityService.getSessionId() ?: return
        if (!purchasesService.isAutoPaymentMarked(orderId)) {
            val lastUserLevelCharacter = userService.getUserLevel()
            val autoPurchase = AutoPurchase(
                sessionId,
                lastUserLevelCharacter,
                price,
                orderId,
                productId,
                purchaseToken,
                currencyCode,
                paymentType,
                userService.inProgressData
            )
            eventsService.addEvent(autoPurchase)
            // Because the orderId is marked after addEvent, a repeat call with this orderId takes
            // the else branch and only logs.
            purchasesService.markAutoPayment(orderId)
            peopleService.generatePeopleEvent(false)
            reportService.sendBufferedEvents()
        } else {
            Logger.debug("An automatically tracked purchase with orderId [$orderId] is renewal")
        }
    }

    override fun autoPurchaseIsInitialized() {
        autoPurchaseIsInitialized = true
    }

    /**
     * Asks the subscription service directly and ignores autoPurchaseIsInitialized, unlike
     * isRestoreTransactionHistoryRequired.
     */
    override fun isNeedRestoreHistory(callBack: (Boolean) -> Unit) {
        val isNeedRestoreHistory = subscriptionService.isNeedRestoreHistory()
        callBack(isNeedRestoreHistory)
    }

    override fun isRestoreTransactionHistoryRequired(block: (required: Boolean) -> Unit) {
        if (autoPurchaseIsInitialized) {
            block(false)
        } else {
            val required = subscriptionService.isNeedRestoreHistory()
            block.invoke(required)
        }
    }

    override fun realCurrencyPayment(orderId: String, price: Double, productId: String, currencyCode: String) {
        val sessionId = activityService.getSessionId() ?: return
        // Deduplication uses the same currency-payment mark as subscriptionPayment, so an orderId
        // recorded by either method is treated as used by both.
        if (!purchasesService.isCurrencyPaymentMarked(orderId)) {
            val lastUserLevelCharacter = userService.getUserLevel()
            val realCurrencyPayment = RealCurrencyPayment(
                sessionId,
                lastUserLevelCharacter,
                price,
                orderId,
                productId,
                currencyCode,
                userService.inProgressData
            )
            eventsService.addEvent(realCurrencyPayment)
            purchasesService.markCurrencyPayment(orderId)
            peopleService.generatePeopleEvent(false)
            reportService.sendBufferedEvents()
        } else {
            Logger.debug("Real payment with orderId [$orderId] is already used")
        }
    }

    override fun subscriptionHistory(purchaseList: List<String>) {
        // Without a pending restore the call does nothing, not even a log.
        if (subscriptionService.isNeedRestoreHistory()) {
            val sessionId = activityService.getSessionId()
            if (sessionId == null) {
                Logger.error("Start subscription service is failed, sessionId is lost")
                return
            }
            // JSONObject throws JSONException on a string that is not a JSON object, which leaves
            // the call before the history is marked as sent.
            val list = purchaseList.map { purchase -> JSONObject(purchase) }

            // The history is marked as sent before the event is built, so this happens even when
            // purchaseList is empty and no event is added.
            subscriptionService.markAsSendRestoredHistory()
            var actualTransactions = projectService.gerActualPurchaseList(list)

            // The check uses the incoming purchaseList, not actualTransactions, so an event is
            // added whenever any purchase string was passed in.
            if (purchaseList.isEmpty().not()) {
                val subHistory = SubscriptionHistory(actualTransactions, sessionId)
                eventsService.addEvent(subHistory)
                peopleService.generatePeopleEvent(false)
                reportService.sendBufferedEvents()
            }
        }
    }

    override fun subscriptionPayment(orderId: String, price: Double, productId: String, currencyCode: String) {
        val sessionId = activityService.getSessionId() ?: return
        // Same flow as realCurrencyPayment but builds a SubscriptionPayment; a repeat orderId is
        // only logged as a renewal.
        if (!purchasesService.isCurrencyPaymentMarked(orderId)) {
            val lastUserLevelCharacter = userService.getUserLevel()
            val subscriptionPayment = SubscriptionPayment(
                sessionId,
                lastUserLevelCharacter,
                price,
                orderId,
                productId,
                currencyCode,
                userService.inProgressData
            )
            eventsService.addEvent(subscriptionPayment)
            purchasesService.markCurrencyPayment(orderId)
            peopleService.generatePeopleEvent(false)
            reportService.sendBufferedEvents()
        } else {
            Logger.debug("Subscription payment with orderId [$orderId] is renewal")
        }
    }

}
