/*
 * Wraps a Google Play BillingClient and works alongside Adapty paywalls. Construction reads stored
 * tokens and the version code, then builds a client whose purchase listener records bought
 * products in Products. loadPurchasedItems stores a result listener in the single
 * onPlayStoreResult slot and connects. onConnectionResult then either queries in-app purchases or
 * reports failure, and setupBilling and the IOnPurchasesItemsLoaded overload build on that path.
 * getPaywallId turns an entry-point number into an Adapty placement for buyProduct and
 * loadPaywall, and release ends the connection and clears the listeners.
 */
package gartevo.sketchar.purchase

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import com.adapty.models.AdaptyPaywallProduct
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.main.banner.BannerController
import gartevo.sketchar.purchase.PaywallActivity.PaywallEventListener
import gartevo.sketchar.purchase.PaywallActivity.PaywallResult
import gartevo.sketchar.purchase.PaywallActivity.PaywallResultListener
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.services.PaywallRemoteConfig

/**
 * The context is used only during init; eventListener receives the onTrack and onCancel calls made
 * by the purchase callbacks below.
 */
class BillingManager(context: Context, var eventListener: PaywallEventListener? = null) {
    /**
     * Set from a string resource in init and read through the companion's
     * getGooglePlayUnavailableMessage.
     */
    internal var googlePlayUnavailableMessage = ""
    /**
     * One slot shared by all callers: each loadPurchasedItems call replaces it, and
     * onConnectionResult reports to whichever listener holds it when the connection finishes.
     */
    var onPlayStoreResult: PaywallResultListener? = null

    /**
     * A SupervisorJob keeps one failed child from cancelling the scope, so later launches still
     * run.
     */
    private val job: CompletableJob = SupervisorJob()
    /**
     * The billing callbacks below move into this scope so that listener methods run on the main
     * thread.
     */
    val uiScope = CoroutineScope(job + Dispatchers.Main)

    val mutex = Mutex()
    var billingClient: BillingClient? = null
    var authToken: String? = null
    var xappToken: String? = null
    var versionCode: Int? = null
    var cacheDirPath: String? = null
    var purchaseToken: String? = null
    var purchaseSku: String? = null

    init {
        googlePlayUnavailableMessage =
            context.getString(R.string.error_google_play_unavailable)
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        authToken = prefs.getString("extra_auth_token_2", "")
        // With a null default, fetchPurchases does nothing until this preference has been stored.
        xappToken = prefs.getString("extra_uuid_token_via_tracker", null)
        context.packageName?.let { packageName ->
            versionCode = context.packageManager?.getPackageInfo(packageName, 0)?.versionCode
        }
        cacheDirPath = context.cacheDir?.path

        // Register a listener for purchase and other updates
        billingClient = BillingClient.newBuilder(context.applicationContext)
            .setListener { result, purchases ->
                // Purchases the store reports as bought are recorded; Adapty reports its own.
                if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Pending one-time purchases, enabled below, arrive in a non-PURCHASED state
                    // and are skipped until they complete; only the first product id of each
                    // purchase is recorded.
                    purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                        ?.forEach { Products.PRODUCTS.updatePurchase(it.products.first()) }
                }
            }
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts()
                    .build()
            )
            .build()
    }

    /**
     * Without a product, it only logs a warning. Otherwise it resolves the placement for startPage
     * and loads its products, and PurchaseProductCallback carries the purchase forward with this
     * manager.
     */
    fun buyProduct(activity: FragmentActivity, product: String?, startPage: Int) {
        if (product != null) {
            val paywallId = getPaywallId(startPage)

            // The placement id goes inside a mutable Ref holder, the form
            // PurchaseProductCallback's constructor takes.
            PaywallLoader.loadPaywallProducts(
                paywallId,
                PurchaseProductCallback(product, kotlin.jvm.internal.Ref.ObjectRef<String?>().apply { element = paywallId }, activity, startPage, this)
            )
        } else {
            TimberLogger.logWarning(
                "Paywall!", "buyProduct: no product selected, purchase not started (from:$startPage)"
            )
        }
    }


    /**
     * Once billingClient is null, setupBilling calls onEnd at once, and loadPurchasedItems starts
     * nothing, so its listener gets no callback.
     */
    fun release() {
        onPlayStoreResult = null
        billingClient?.endConnection()
        billingClient = null
        eventListener = null
    }

    /** Reads the store's purchases into Products, then runs onEnd once, whatever the store answered. */
    fun setupBilling(onEnd: () -> Unit) {
        // With no client there is nothing to read, so onEnd runs synchronously before returning.
        if (billingClient == null) {
            onEnd()
            return
        }
        // Both onResult and onDismiss lead to end, and this flag makes onEnd run at most once.
        var ended = false
        val end = {
            if (!ended) {
                ended = true
                onEnd()
            }
        }
        loadPurchasedItems(object : PaywallResultListener {
            override fun onLoaded(active: Boolean) {}
            override fun onResult(result: PaywallResult) = end()
            override fun onDismiss() = end()
        })
    }

    fun destroy() = release()

    /**
     * Nothing happens when billingClient is null. Otherwise the result arrives through
     * onConnectionResult once setup finishes.
     */
    fun loadPurchasedItems(onPlayStoreResult: PaywallResultListener?) {
        TimberLogger.logDebug("PlayBillind", "loadPurchasedItems $onPlayStoreResult")
        this.onPlayStoreResult = onPlayStoreResult
        // Establish a connection to Google Play
        billingClient?.startConnection(object : BillingClientStateListener {
            // A disconnect is ignored: there is no retry, and the stored listener is not told.
            override fun onBillingServiceDisconnected() {
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // The client's readiness, not the billingResult code, decides which branch
                // onConnectionResult takes.
                onConnectionResult(this@BillingManager, billingClient?.isReady == true)
            }
        })
    }

    /** Keys of the subscription offers handed to IOnPurchasesItemsLoaded.onSubscriptionAvailable. */
    enum class SubscriptionType(val productId: String) {
        WEEKLY(Products.PRODUCTS.WEEKLY_PRODUCT_ID),
        MONTHLY(Products.PRODUCTS.MONTHLY_PRODUCT_ID),
        /**
         * YEARLY is keyed to the annual product id.
         */
        YEARLY(Products.PRODUCTS.ANNUAL_PRODUCT_ID),
    }

    /** What the store says about this account's purchases, for the hub. */
    interface IOnPurchasesItemsLoaded {
        fun onIsProUser()
        fun onExpiredSubscription(isYearlyPlan: Boolean)
        fun onNoSubscription()
        fun onSubscriptionAvailable(purchaseOptions: Map<SubscriptionType, ProductDetails?>)
        fun onPurchasesLoaded()
    }

    /**
     * Reads the store's purchases (as loadPurchasedItems does). Pro only when the store confirmed a
     * purchase (Products.isUnlocked); otherwise a subscription in the purchase history counts as
     * expired, else the store's subscription offers are handed over (onNoSubscription when it lists
     * none). onPurchasesLoaded comes last.
     */
    fun loadPurchasedItems(listener: IOnPurchasesItemsLoaded) {
        // Each listener method sequence is delivered at most once, even if onResult fires again.
        var handled = false
        loadPurchasedItems(object : PaywallResultListener {
            override fun onLoaded(active: Boolean) {}
            override fun onDismiss() {}
            override fun onResult(result: PaywallResult) {
                if (handled) return
                handled = true
                val client = billingClient
                // When the store is unreachable but Products already shows an unlock, the listener
                // still gets onIsProUser. On this path the listener is called directly on
                // whichever thread delivered onResult, while the branches below go through
                // uiScope.
                if (Products.PRODUCTS.isUnlocked() || client == null || !result.isOk) {
                    if (Products.PRODUCTS.isUnlocked()) listener.onIsProUser() else listener.onNoSubscription()
                    listener.onPurchasesLoaded()
                    return
                }
                client.queryPurchaseHistoryAsync(
                    QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
                ) { historyResult, records ->
                    val expired = records.orEmpty().flatMap { it.products }
                    // Reached only when nothing is unlocked, so any subscription found in the
                    // history counts as expired.
                    if (historyResult.responseCode == BillingClient.BillingResponseCode.OK && expired.isNotEmpty()) {
                        uiScope.launch {
                            // The yearly flag comes from the product id text: an id containing
                            // "annual" or "yearly" gives true.
                            listener.onExpiredSubscription(expired.any { it.contains("annual") || it.contains("yearly") })
                            listener.onPurchasesLoaded()
                        }
                        return@queryPurchaseHistoryAsync
                    }
                    // Each SubscriptionType adds one SUBS product to the query, giving three in
                    // all.
                    val products = SubscriptionType.values().map {
                        QueryProductDetailsParams.Product.newBuilder().setProductId(it.productId)
                            .setProductType(BillingClient.ProductType.SUBS).build()
                    }
                    client.queryProductDetailsAsync(
                        QueryProductDetailsParams.newBuilder().setProductList(products).build()
                    ) { detailsResult, details ->
                        uiScope.launch {
                            if (detailsResult.responseCode == BillingClient.BillingResponseCode.OK && details.isNotEmpty()) {
                                // The map always has all three keys, and a key maps to null when
                                // the store returned no details for its id.
                                listener.onSubscriptionAvailable(SubscriptionType.values().associateWith { type ->
                                    details.firstOrNull { it.productId == type.productId }
                                })
                            } else {
                                // An error response or an empty details list both end up here.
                                listener.onNoSubscription()
                            }
                            listener.onPurchasesLoaded()
                        }
                    }
                }
            }
        })
    }

    /**
     * It runs only when all four stored values are non-null, and then calls putToken on the IO
     * dispatcher with null ids replaced by "". Otherwise it returns without calling
     * resultListener.
     */
    suspend fun fetchPurchases(
        resultListener: PaywallResultListener?,
        orderId: String?,
        productId: String?
    ) {
        if (cacheDirPath != null && versionCode != null
            && authToken != null && xappToken != null
        ) {
            withContext(Dispatchers.IO) {
                putToken(orderId ?: "", productId ?: "", resultListener)
            }
        }
    }

    /**
     * A non-null trialId is reported to eventListener first. Product ids containing the stars
     * prefix are neither recorded in Products nor written to Hawk.
     */
    fun onPurchaseCompleted(
        trialId: String?,
        adaptyProduct: AdaptyPaywallProduct,
        customerUserId: String?,
        paywallId: String
    ) {
        val productId = adaptyProduct.vendorProductId
        if (trialId != null) {
            eventListener?.onTrack(productId, trialId)
        }
        if (!productId.contains("tech.sketchar.stars.")) {
            Products.PRODUCTS.getProduct(productId)
            Products.PRODUCTS.updatePurchase(productId)
            // Hawk keeps the customer user id under the order-id key and the placement that led to
            // the purchase.
            Hawk.put("trial_purchased_order_id", customerUserId)
            Hawk.put(PaywallRemoteConfig.paywallSuccessfulId, paywallId)
        }
    }

    /**
     * The product is not inspected; only eventListener is told of the cancellation.
     */
    fun onPurchaseCancelled(product: AdaptyPaywallProduct) {
        eventListener?.onCancel()
    }

    companion object {
        /**
         * togglePaywall is the client's readiness. When ready, in-app purchases are queried and
         * the response goes to InAppPurchaseResponseListener; otherwise the stored listener gets a
         * failed result.
         */
        fun onConnectionResult(billingManager: BillingManager, togglePaywall: Boolean) {
            if (togglePaywall) {
                billingManager.billingClient?.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                    InAppPurchaseResponseListener(
                        billingManager
                    )
                )
            } else {
                // Dispatchers.Main posts the coroutine instead of running it inline, so this call
                // returns before SetupOkCoroutine starts.
                billingManager.uiScope.launch {
                    SetupOkCoroutine(billingManager).run()
                }

                billingManager.onPlayStoreResult?.onResult(PaywallResult(false))
            }
        }

        fun getGooglePlayUnavailableMessage(billingManager: BillingManager): String =
            billingManager.googlePlayUnavailableMessage

        /**
         * The debug placement wins first, then the table below, then the banner rules, and 45 and
         * 46 are forced to STARS at the end. Example: startPage 25 with banners visible and timed
         * gives OFFER_AFTER_MAIN. With banners visible, not timed and specialPromo on, it gives
         * SPECIAL_PROMO. A null or unlisted page gets the default id.
         */
        fun getPaywallId(startPage: Int?): String {
            if (BaseApplication.DEBUG) {
                PaywallActivity.debugPlacement?.let { return it }
            }
            // Map the paywall entry point to its Adapty placement
            var paywallId = when (startPage) {
                0 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_LESSON
                23 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_COURSE
                31 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_LESSON
                49, 24 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_LEARN_MAIN
                25 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_TABBAR
                28 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_DISCOUNT
                29 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_DISCOUNT
                38 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_SPECIAL_PROMO
                39 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_PLAN_MAIN
                41 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_PLAN_MAIN
                42 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_PLAN_MAIN
                40 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_PLAN_MAIN
                3 -> PaywallRemoteConfig.ADAPTY_ONBOARDING_ID
                43 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_PRO_BUTTON
                45, 46 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_STARS
                47 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_CLOUD
                44 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_CANVAS
                48 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_FEATURED_BANNER
                33 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_SUGGESTED
                51 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_ONBOARDING_OFFER
                52 -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID_CHALLENGES_ARCHIVE
                else -> PaywallRemoteConfig.ADAPTY_PAYWALL_ID
            }
            // Entry points 3 and 51 keep their mapped placement whatever the banner state.
            if (startPage != 3 && startPage != 51) {
                if (BannerController.bannersVisible.value) {
                    if (BannerController.isTimed.value) {
                        paywallId = PaywallRemoteConfig.ADAPTY_PAYWALL_ID_OFFER_AFTER_MAIN
                    } else if (FBConfig.specialPromo.value) {
                        paywallId = PaywallRemoteConfig.ADAPTY_PAYWALL_ID_SPECIAL_PROMO
                    }
                }
            }
            // This is applied after the banner rules, so 45 and 46 never end up with a banner
            // placement.
            if (startPage == 45 || startPage == 46) paywallId = PaywallRemoteConfig.ADAPTY_PAYWALL_ID_STARS

            return paywallId
        }

        /**
         * The activity is not used. The products of the resolved placement go to
         * FirstProductIdListener, which wraps the caller's listener.
         */
        fun loadPaywall(activity: Activity, startPage: Int, listener: (String) -> Unit) {
            val paywallId = getPaywallId(startPage)

            PaywallLoader.loadPaywallProducts(paywallId, FirstProductIdListener(listener))
        }
    }

}
