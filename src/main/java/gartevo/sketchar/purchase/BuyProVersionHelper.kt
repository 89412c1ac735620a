/*
 * Restores and makes purchases through Google Play Billing and Adapty. loadPurchasedItems opens
 * the billing connection, and its result goes to setupOk. setupOk queries one-time purchases and
 * then subscriptions, unlocks acknowledged ones in Products.PRODUCTS and passes each token to
 * putToken. putToken sends the token, with the app version, cache path and stored auth token, to
 * the native putPurchase call. The buy methods load a paywall's products through PaywallFragment,
 * run Adapty.makePurchase and record the outcome through successfulPurchase or userCancelled. The
 * companion maps a numeric origin to a paywall id, and destroy ends the connection and drops the
 * listeners.
 */
package gartevo.sketchar.purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import androidx.preference.PreferenceManager
import com.adapty.Adapty
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptySubscriptionUpdateParameters
import com.adapty.utils.AdaptyResult
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import com.eltenix.analytics.external.analytics.DTDAnalytics
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import gartevo.sketchar.R
import gartevo.sketchar.application.BaseApplication
import gartevo.sketchar.draw.gpu.CVJNINative
import gartevo.sketchar.main.banner.BannersHelper
import gartevo.sketchar.remoteconfig.FBConfig
import gartevo.sketchar.school.CoursesActivity
import gartevo.sketchar.server.service.ServiceGenerator
import gartevo.sketchar.services.ServicesHelper
import gartevo.sketchar.view.L

/**
 * Holds one BillingClient, built in init from the application context. Every billing call goes
 * through billingClient?, so after destroy sets it to null those calls do nothing.
 */
class BuyProVersionHelper(context: Context, eventListener: PaywallActivity.onPurchaseEventSend? = null) {
    @JvmField
    var billingClient: BillingClient?
    var eventListener: PaywallActivity.onPurchaseEventSend?

    var purchaseToken: String? = null
    /**
     * Receives setup, price and token callbacks. loadPurchasedItems sets it and destroy clears it.
     */
    var onPlayStoreResult: PaywallActivity.onPlayStoreResult? = null

    /**
     * Read in init from default shared preferences under extra_auth_token_2, with an empty string
     * as the default when the key is absent.
     */
    var authToken: String?
    var versionCode: Int? = null
    /**
     * Set in init from the context's cache directory. putToken does nothing while this,
     * versionCode or authToken is null.
     */
    var cacheDirPath: String?
    var purchaseSku: String? = null

    /**
     * Parent job for the coroutines that launch putToken.
     */
    private val job = Job()
    /**
     * These coroutines start on the main dispatcher, and putToken moves its own work to IO.
     */
    protected val uiScope = CoroutineScope(Dispatchers.Main + job)


    /**
     * Clears the callback and the listener and closes the billing connection, so later billing
     * calls are skipped by the null checks.
     */
    fun destroy() {
        onPlayStoreResult = null
        billingClient?.endConnection()
        billingClient = null
        eventListener = null
    }

    fun startResolutionForResult(buyProVersion2Activity: Activity) {
    }

    /**
     * Receives true only when billing setup returned OK. On true it queries INAPP purchases and
     * starts the SUBS query from inside that callback, so both result lists are in scope when it
     * decides that no purchase exists. On false it sends an empty token and reports a failed
     * setup.
     */
    internal fun setupOk(setupIsOk: Boolean) {
        if (setupIsOk) {
            billingClient?.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(),
                object : PurchasesResponseListener {
                    override fun onQueryPurchasesResponse(
                        billingResult: BillingResult,
                        purchasesResultINAPP: MutableList<Purchase>
                    ) {
                        // Collects originalJson of the matched one-time purchases in this
                        // callback. The SUBS callback builds its own list.
                        val dtdUid: MutableList<String> = mutableListOf()

                        if (purchasesResultINAPP.size > 0) {
                            purchasesResultINAPP.forEach { purchase ->
                                L.d("PlayBillind", "purchase found," + purchase.originalJson)
                                if (purchase.isAcknowledged) {
                                    // Only the first product id of an acknowledged purchase is
                                    // checked, and only tech.sketchar.proversion counts among
                                    // one-time products.
                                    if (purchase.products.first() == "tech.sketchar.proversion") {
                                        // In debug builds the unlock is skipped, but the token is
                                        // still sent below.
                                        if (!BaseApplication.DEBUG) {
                                            Products.PRODUCTS.updatePurchase(purchase.products.first())
                                        }
                                        // Each matched purchase launches its own putToken.
                                        // purchaseToken and purchaseSku end up holding whichever
                                        // call set them last.
                                        uiScope.launch() {
                                            putToken(
                                                onPlayStoreResult,
                                                purchase.purchaseToken,
                                                purchase.products.first()
                                            )
                                        }
                                        dtdUid.add(purchase.originalJson)
                                    }
                                }
                            }
                        }

                        // Nested so that purchasesResultINAPP is still visible when the
                        // empty-result check runs below.
                        billingClient?.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS).build(),
                            object : PurchasesResponseListener {
                                override fun onQueryPurchasesResponse(
                                    billingResult: BillingResult,
                                    purchasesResultSUBS: MutableList<Purchase>
                                ) {
                                    val dtdUid: MutableList<String> = mutableListOf()

                                    if (purchasesResultSUBS.size > 0) {
                                        purchasesResultSUBS.forEach { purchase ->
                                            L.d("PlayBillind", "purchase found," + purchase.originalJson)
                                            if (purchase.isAcknowledged) {
                                                // Every acknowledged subscription is unlocked,
                                                // whatever its product id, and unlike the INAPP
                                                // branch this also happens in debug builds.
                                                Products.PRODUCTS.updatePurchase(purchase.products.first())
                                                uiScope.launch() {
                                                    putToken(
                                                        onPlayStoreResult,
                                                        purchase.purchaseToken,
                                                        purchase.products.first()
                                                    )

                                                }
                                                dtdUid.add(purchase.originalJson)

                                                // Here this is the anonymous
                                                // PurchasesResponseListener, so the lock orders only
                                                // the calls made under this listener object.
                                                synchronized(this) {
                                                    eventListener?.onCheckTrial(
                                                        purchase.products.first(),
                                                        purchase.purchaseToken
                                                    )
                                                }
                                            }
                                        }
                                    }

                                    // An empty token and sku are sent only when both queries
                                    // returned nothing. If purchases exist but none is
                                    // acknowledged, no token is sent at all.
                                    if (purchasesResultSUBS.size == 0 && purchasesResultINAPP.size == 0) {
                                        uiScope.launch() {
                                            putToken(onPlayStoreResult, "", "")
                                        }
                                        L.d("PlayBillind", "purchases not found")
                                    }

                                    // Reports the subscription JSON list, which may be empty.
                                    DTDAnalytics.subscriptionHistory(dtdUid)
                                }
                            })
                        // Setup success and the prices-loaded signal are sent as soon as the INAPP
                        // results arrive, without waiting for the SUBS query to answer.
                        onPlayStoreResult?.onSetupResult(PaywallActivity.BillingSetupResult(true))

                        onPlayStoreResult?.onPricesLoaded()
                    }

                })
        } else {
            // On failure the empty token is still pushed, as long as putToken's preconditions
            // hold.
            uiScope.launch() {
                putToken(onPlayStoreResult, "", "")
            }
            onPlayStoreResult?.onSetupResult(PaywallActivity.BillingSetupResult(false))
        }
    }

    /**
     * Loads all data about user purchased items
     * @param listener instance which will receive purchases info after request complete
     */
    fun loadPurchasedItems(
        listener: PaywallActivity.onPlayStoreResult? = null
    ) {
        // Stored before connecting so that setupOk and putToken can reach the listener.
        onPlayStoreResult = listener

        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                L.d("PlayBillind", "onBillingServiceDisconnected")
                // A disconnect is handled as a failed setup: an empty token and
                // BillingSetupResult(false) are sent.
                setupOk(false)

            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                L.d(
                    "PlayBillind",
                    "onBillingSetupFinished," + billingResult.responseCode
                )
                // Any response code other than OK takes the failure path.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    setupOk(true)
                } else {
                    setupOk(false)
                }
            }
        })
    }

    /**
     * Runs only when cacheDirPath, versionCode and authToken are all set. Otherwise it returns
     * without calling onTokenLoaded, so callers get no answer. The token and sku are stored in
     * fields before the native call, and a null token is passed to it as an empty string.
     */
    suspend fun putToken(
        result: PaywallActivity.onPlayStoreResult?,
        token: String?,
        sku: String?
    ) {
        // Copied into a local so the null check holds for the mutable property during the IO
        // block.
        val cacheDir = cacheDirPath
        if (cacheDir != null && versionCode != null && authToken != null) {
            withContext(Dispatchers.IO) {
                purchaseToken = token
                purchaseSku = sku
                // The boolean returned by the native call is forwarded to onTokenLoaded, which is
                // therefore invoked on an IO thread.
                val ok = CVJNINative.putPurchase(
                    token.orEmpty(),
                    sku,
                    versionCode!!,
                    ServiceGenerator.BASE_URL,
                    cacheDir,
                    authToken
                )
                result?.onTokenLoaded(ok)
            }
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
    }

    /**
     * Buys the first product of the paywall resolved from the origin code from. Nothing happens,
     * and no callback fires, when DTDAnalytics gives a null account id or the paywall has no
     * products.
     */
    fun buyFirstProduct(
        activity: Activity,
        from: Int
    ) {
        val paywallId = getPaywallIdFromOrigin(from)
        PaywallFragment.loadPaywallProducts(paywallId) { products ->
            val item = (products?.firstOrNull())
            DTDAnalytics.getObfuscatedAccountId {
                if (it != null) {
                    if (item != null) {
                        Adapty.makePurchase(activity, item) { result ->
                            if (result is AdaptyResult.Success) {
                                // Success also needs the premium access level to be active. A
                                // successful result without it is ignored here.
                                if ((result.value as? AdaptyPurchaseResult.Success)?.profile?.accessLevels?.get("premium")?.isActive == true) {
                                    // When launched from CoursesActivity, the recorded paywall id
                                    // becomes courses_school instead of the resolved one.
                                    successfulPurchase(
                                        (result.value as? AdaptyPurchaseResult.Success)?.purchase?.purchaseToken,
                                        item,
                                        (result.value as? AdaptyPurchaseResult.Success)?.purchase?.orderId,
                                        paywallId = if (activity is CoursesActivity) "courses_school" else paywallId
                                    )

                                    // The paywall screen closes after a premium purchase, except
                                    // for products whose id starts with tech.sketchar.stars.
                                    if (activity is PaywallActivity) {
                                        if (!item.vendorProductId.startsWith("tech.sketchar.stars.")) {
                                            activity.finish()
                                        }
                                    }

                                }
                            } else if (result is AdaptyResult.Error) {
                                // Only user cancellation is reported. Other Adapty errors end
                                // silently.
                                if (result.error.adaptyErrorCode == AdaptyErrorCode.USER_CANCELED) {
                                    userCancelled(item)
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Same flow as buyFirstProduct, but it picks the product whose vendorProductId equals sku. A
     * null sku, or a sku not found on the paywall, does nothing.
     */
    fun buyProduct(
        activity: Activity,
        sku: String?,
        from: Int
    ) {
        if (sku != null) {
            val paywallId = getPaywallIdFromOrigin(from)
            PaywallFragment.loadPaywallProducts(paywallId) { products ->
                val item = (products?.firstOrNull {
                    it.vendorProductId == sku
                })
                DTDAnalytics.getObfuscatedAccountId { it ->
                    if (it != null) {
                        var obr: AdaptySubscriptionUpdateParameters? = null
                        // If the user is already unlocked on a product whose subscriptionPeriod is
                        // WEEK, the new purchase is made as a replacement of that sku and charged
                        // at full price. Any other old product gives no update parameters.
                        if (Products.PRODUCTS.isUnlocked() && Products.PRODUCTS.purchasedSku != null) {
                            val oldItem =
                                Products.PRODUCTS.getProduct(Products.PRODUCTS.purchasedSku)
                            if (oldItem.subscriptionPeriod == "WEEK") {
                                obr =
                                    AdaptySubscriptionUpdateParameters(
                                        oldItem.sku,
                                        AdaptySubscriptionUpdateParameters.ReplacementMode.CHARGE_FULL_PRICE
                                    )
                            }
                        }
                        if (item != null) {
                            Adapty.makePurchase(activity, item, obr) { result ->
                                if (result is AdaptyResult.Success) {
                                    if ((result.value as? AdaptyPurchaseResult.Success)?.profile?.accessLevels?.get("premium")?.isActive == true) {
                                        // A weekly subscription bought from origin 3 also starts
                                        // the buy_weekly banner timer.
                                        if (item.subscriptionDetails?.subscriptionPeriod?.unit?.name == "WEEK" && from == 3) {
                                            BannersHelper.initTimer(
                                                "buy_weekly",
                                            )
                                        }
                                        successfulPurchase(
                                            (result.value as? AdaptyPurchaseResult.Success)?.purchase?.purchaseToken,
                                            item,
                                            (result.value as? AdaptyPurchaseResult.Success)?.purchase?.orderId,
                                            paywallId = if (activity is CoursesActivity) "courses_school" else paywallId
                                        )

                                        if (activity is PaywallActivity) {
                                            if (!item.vendorProductId.startsWith("tech.sketchar.stars.")) {
                                                activity.finish()
                                            }
                                        }
                                    } else {
                                        // Without active premium, stars products still go to
                                        // successfulPurchase, which for them only sends onTrial.
                                        if (item.vendorProductId.startsWith("tech.sketchar.stars.")) {
                                            successfulPurchase(
                                                (result.value as? AdaptyPurchaseResult.Success)?.purchase?.purchaseToken,
                                                item,
                                                (result.value as? AdaptyPurchaseResult.Success)?.purchase?.orderId,
                                                paywallId = if (activity is CoursesActivity) "courses_school" else paywallId
                                            )
                                        }
                                    }
                                } else if (result is AdaptyResult.Error) {
                                    if (result.error.adaptyErrorCode == AdaptyErrorCode.USER_CANCELED) {
                                        userCancelled(item)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Sends onTrial whenever a token exists. For products outside the tech.sketchar.stars. prefix
     * it also unlocks the sku, stores the order id in Hawk (even when null), reports the payment
     * with Products.PRODUCTS price and currency when orderId is non-null, and saves the paywall
     * id.
     */
    fun successfulPurchase(
        purchaseToken: String?,
        adaptyProduct: AdaptyPaywallProduct,
        orderId: String?,
        paywallId: String = ""
    ) {
        val sku = adaptyProduct.vendorProductId
        purchaseToken?.let {
            eventListener?.onTrial(sku, it)
        }

        if (!sku.startsWith("tech.sketchar.stars.")) {
            // The stored product's price and currency code are what get reported, not values from
            // the Adapty product.
            val innerProduct = Products.PRODUCTS.getProduct(sku)

            Products.PRODUCTS.updatePurchase(
                sku
            )
            Hawk.put("trial_purchased_order_id", orderId)
            orderId?.let {
                DTDAnalytics.subscriptionPayment(
                    it,
                    innerProduct.price,
                    sku,
                    innerProduct.currencyCode
                )
            }
            Hawk.put(ServicesHelper.ADAPTY_PAYWALL_SUCCESSFULL_ID, paywallId)
        }
    }

    fun userCancelled(
        product: AdaptyPaywallProduct
    ) {
        // Only the cancel event is forwarded to the listener.
        eventListener?.onCancel()
    }

    /**
     * Loads the blocked-lesson paywall, then returns the stored price string for sku. A blank sku
     * gives no callback, and a product not found gives an empty string.
     */
    fun getBuyButtonInGrowthPlanUnlock(sku: String, function: (String) -> Unit) {
        if (sku.isNotBlank()) {
            PaywallFragment.loadPaywall(ServicesHelper.ADAPTY_PAYWALL_ID_PLAN_BLOCKED_LESSON) {
                val innerProduct = Products.PRODUCTS.getProduct(sku)
                function(innerProduct?.priceString ?: "")
            }
        }
    }

    /**
     * Generates the buy button text followed by a smaller line with the yearly price
     */
    fun getBuyButtonInLesson(
        act: Activity,
        sku: String,
        function: (SpannableString) -> Unit
    ) {
        // Without remote config on the courses paywall, the plain buy title is returned with no
        // price line.
        PaywallFragment.loadPaywall(ServicesHelper.ADAPTY_PAYWALL_ID_COURSES) {
            if (it?.remoteConfig != null) {
                it.remoteConfig?.let { remoteConfig ->
                    val purchase = Products.PRODUCTS.getProduct(sku)
                    // Trial products use subscribe_button_trial_text and a line that reads the
                    // then-title, the price and the year unit. Other products use
                    // subscribe_button_text and the price in parentheses.
                    if (purchase.hasTrialPeriod()) {
                        var text =
                            AdaptyHelper.getLocalizedText("subscribe_button_trial_text", remoteConfig.dataMap)
                        // A blank or missing localized text falls back to the proversion_buy_title
                        // resource.
                        if (text.isNullOrBlank()) {
                            text = "" + act.getString(R.string.proversion_buy_title)
                        } else {
                            text += ""
                        }
                        // The second line starts with a newline, so it renders under the headline.
                        // Its length is used below to place the spans.
                        val second = String.format(
                            "\n%s %s/%s",
                            act.getString(R.string.purchase_then_title),
                            purchase.priceString,
                            act.getString(R.string.purchase_year_unit_title)
                        )
                        text += second
                        val span = SpannableString(text)
                        // Spans split at text.length - second.length. For example, an 8-character
                        // headline plus a 20-character second line gives 0..8 at full size and
                        // 8..28 at 80%.
                        span.setSpan(
                            RelativeSizeSpan(1f), 0, text.length - second.length, 0
                        ) // set size
                        span.setSpan(
                            RelativeSizeSpan(.8f), text.length - second.length, text.length, 0
                        ) // set size
                        function(span)
                    } else {
                        // Same layout as the trial branch, without the then-title.
                        var text =
                            AdaptyHelper.getLocalizedText("subscribe_button_text", remoteConfig.dataMap)
                        if (text.isNullOrBlank()) {
                            text = "" + act.getString(R.string.proversion_buy_title)
                        } else {
                            text += ""
                        }
                        val second = String.format(
                            "\n (%s/%s)",
                            purchase.priceString,
                            act.getString(R.string.purchase_year_unit_title)
                        )
                        text+= second
                        val span = SpannableString(text)
                        span.setSpan(
                            RelativeSizeSpan(1f), 0, text.length - second.length, 0
                        ) // set size
                        span.setSpan(
                            RelativeSizeSpan(.8f), text.length - second.length, text.length, 0
                        ) // set size

                        function(span)
                    }
                }
            } else {
                // Fallback when the loaded paywall or its remoteConfig is null.
                var text =
                    act.getString(R.string.proversion_buy_title)
                function(SpannableString(text))
            }
        }
    }

    /**
     * Passes the first product id of the resolved paywall to listener. With no products, the
     * listener is never called.
     */
    fun getFirstSku(
        activity: Activity,
        from: Int,
        listener: (String) -> Unit
    ) {
        val paywallId = getPaywallIdFromOrigin(from)
        PaywallFragment.loadPaywallProducts(paywallId) { products ->
            val firstItem = (products?.firstOrNull())
            firstItem?.vendorProductId?.let {
                listener.invoke(it)
            }
        }
    }

    /**
     * Passes the first and last product ids of the paywall. With a single product, both arguments
     * are the same id. With none, nothing is called.
     */
    fun getSkus(
        activity: Activity,
        from: Int,
        listener: (String, String) -> Unit
    ) {
        val paywallId = getPaywallIdFromOrigin(from)

        val sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // A nonzero stored deeplink discount duration alone is enough to switch to the discount
        // paywall.
        val value = sharedPrefs.getInt("extra_deeplink_discount_duration", 0)
        val ts = sharedPrefs.getLong(BuyProVersionFragment.EXTRA_DISCOUNT_TS, 0)

        var paywallIdActual = paywallId
        // A discount timestamp still in the future also switches it. For example, now plus one
        // hour switches, while 0 or a past time keeps the origin paywall unless the duration above
        // is nonzero.
        if (ts != 0L && ts > System.currentTimeMillis()) {
            paywallIdActual = ServicesHelper.ADAPTY_PAYWALL_ID_DISCOUNT
        }
        if (value != 0) {
            paywallIdActual = ServicesHelper.ADAPTY_PAYWALL_ID_DISCOUNT
        }

        // The origin-based id, including its banner overrides, is used only when neither discount
        // condition holds.
        PaywallFragment.loadPaywallProducts(paywallIdActual) { products ->
            val firstItem = (products?.firstOrNull())
            val lastItem = (products?.lastOrNull())

            if (firstItem?.vendorProductId != null && lastItem?.vendorProductId != null) {
                listener.invoke(
                    firstItem.vendorProductId,
                    lastItem.vendorProductId
                )
            }
        }
    }


    init {

        // versionCode and cacheDirPath are read here because putToken requires both.
        val packageInfo: PackageInfo? =
            context.packageName?.let { context.packageManager?.getPackageInfo(it, 0) }
        versionCode = packageInfo?.versionCode
        cacheDirPath = context.cacheDir?.path

        // Built from the application context rather than the passed context.
        billingClient = BillingClient.newBuilder(context.applicationContext)
            .setListener { billingResult, purchases ->

            }.enablePendingPurchases()
            .build()


        // Assigned after the client is built. Purchase flows use it through successfulPurchase and
        // userCancelled.
        this.eventListener = eventListener
        authToken =
            PreferenceManager.getDefaultSharedPreferences(context)
                .getString("extra_auth_token_2", "")
    }

    companion object {
        /**
         * Maps an origin code to a paywall id in three passes. First a table lookup, where unknown
         * or null codes get ADAPTY_PAYWALL_ID. Then, for any origin but 3, visible banners
         * override it: a timed banner gives offer-after-main, otherwise the special promo flag
         * gives special promo. Finally origins 45 and 46 are forced to stars. For example, 45 with
         * a timed banner passes through OFFER_AFTER_MAIN and ends at STARS.
         */
        fun getPaywallIdFromOrigin(from: Int?): String {

            return when (from) {
                0, 2, 23, 31, 30 -> {
                    ServicesHelper.ADAPTY_PAYWALL_ID_COURSES
                }

                42 -> {
                    ServicesHelper.ADAPTY_PAYWALL_ID_PLAN_JUMP

                }
                41 -> {
                    ServicesHelper.ADAPTY_PAYWALL_ID_PLAN_JUMP

                }
                40 -> {
                    ServicesHelper.ADAPTY_PAYWALL_ID_PLAN_BLOCKED_LESSON
                }

                28, 29 -> {
                    ServicesHelper.ADAPTY_PAYWALL_ID_DISCOUNT
                }
                25 -> {
                    ServicesHelper.ADAPTY_PAYWALL_ID_TABBAR
                }
                39 -> {
                    ServicesHelper.ADAPTY_PAYWALL_ID_PLAN_MAIN
                }

                38 -> {
                    ServicesHelper.ADAPTY_PAYWALL_ID_SPECIAL_PROMO
                }

                3 -> {

                    ServicesHelper.ADAPTY_ONBOARDING_ID
                }
                43 -> {
                    ServicesHelper.ADAPTY_PAYWALL_ID_PRO_BUTTON
                }
                45, 46 -> {
                    ServicesHelper.ADAPTY_PAYWALL_ID_STARS
                }

                47 -> {
                    ServicesHelper.ADAPTY_PAYWALL_ID_CLOUD
                }
                else -> {
                    ServicesHelper.ADAPTY_PAYWALL_ID
                }
            }.let {
                // Origin 3 always keeps the onboarding id and is never overridden by banner state.
                if (from != 3) {
                    // LiveData values are compared with true, so a null value counts as false.
                    if (BannersHelper.bannersVisible.value == true) {
                        if (BannersHelper.isTimed.value == true) {
                            ServicesHelper.ADAPTY_PAYWALL_ID_OFFER_AFTER_MAIN
                        } else if (FBConfig.specialPromo.value == true) {
                            ServicesHelper.ADAPTY_PAYWALL_ID_SPECIAL_PROMO
                        } else it
                    } else it
                } else it
            }.let {
                //overwrite for STARS
                if (from == 45 || from == 46) {
                    // Undoes any banner override from the previous step for these two origins.
                    ServicesHelper.ADAPTY_PAYWALL_ID_STARS
                } else {
                    it
                }
            }
        }
    }
}
