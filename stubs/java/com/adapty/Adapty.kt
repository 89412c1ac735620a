// Stand-in for the Adapty SDK (com.adapty:android), which no registry serves. It has no Adapty
// server and no Google Play billing behind it:
// - paywalls come from the dashboard's placements that the system property adapty.placements names (a file in
//   the fallback format), else from the fallback file the app sets (setFallback / setFallbackPaywalls);
//   for a placement neither holds, getPaywall answers an error;
// - the store's products of each placement, with their prices, come from the data file adapty_products.json
//   beside that placements file (no store behind them); getPaywallProducts answers an error for a placement it
//   doesn't list; makePurchase answers an error (nothing is ever bought);
// - the profile is the local one: the id the app identified with and no access levels.
// Callbacks are delivered on the main thread, after the calling task, like the SDK's.
//
// Fallback file: JSON, {"data": {...}} or {"data": [...]}: one paywall per placement, either keyed
// by placement id or carrying it ("placement": {"developer_id": ...}, "placement_id" or
// "developer_id"); each paywall may hold "paywall_name", "remote_config"
// {"lang", "data": JSON text or object} (or a "remote_configs" list, picked by lang) and
// "paywall_builder" (then hasViewConfiguration is true).
package com.adapty

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.adapty.errors.AdaptyError
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPeriodUnit
import com.adapty.models.AdaptyPlacement
import com.adapty.models.AdaptyProductDiscountPhase
import com.adapty.models.AdaptyProductSubscriptionDetails
import com.adapty.models.AdaptyProductSubscriptionPeriod
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyProfileParameters
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.models.AdaptyRemoteConfig
import com.adapty.models.AdaptySubscriptionUpdateParameters
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ErrorCallback
import com.adapty.utils.FileLocation
import com.adapty.utils.ImmutableList
import com.adapty.utils.ImmutableMap
import com.adapty.utils.ResultCallback
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.UUID

object Adapty {
    private const val TAG = "Adapty"

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val lock = Any()

    private val profileId = UUID.randomUUID().toString()
    private var customerUserId: String? = null

    /** Paywalls of the fallback file, by placement id; null until the app sets one. */
    private var fallbackPaywalls: Map<String, JsonObject>? = null

    @JvmStatic
    fun identify(customerUserId: String, callback: ErrorCallback) {
        synchronized(lock) { this.customerUserId = customerUserId }
        deliver { callback.onResult(null) }
    }

    @JvmStatic
    fun logout(callback: ErrorCallback) {
        synchronized(lock) { customerUserId = null }
        deliver { callback.onResult(null) }
    }

    @JvmStatic
    fun getProfile(callback: ResultCallback<AdaptyProfile>) {
        val profile = currentProfile()
        deliver { callback.onResult(AdaptyResult.Success(profile)) }
    }

    @JvmStatic
    fun updateProfile(params: AdaptyProfileParameters, callback: ErrorCallback) {
        // Nothing stores profile attributes here; they are only logged.
        Log.d(TAG, "updateProfile: email set=${params.email != null}, facebook id set=${params.facebookAnonymousId != null}, attributes ${params.customAttributes.keys}")
        deliver { callback.onResult(null) }
    }

    @JvmStatic
    fun setIntegrationIdentifier(key: String, value: String, callback: ErrorCallback) {
        Log.d(TAG, "integration identifier $key set")
        deliver { callback.onResult(null) }
    }

    /** Sets the fallback paywalls from the text of a fallback file. */
    @JvmStatic
    @JvmOverloads
    fun setFallbackPaywalls(paywalls: String, callback: ErrorCallback? = null) {
        val error = loadFallback { paywalls }
        callback?.let { deliver { it.onResult(error) } }
    }

    /** Sets the fallback paywalls from a file of the app (an asset or a Uri). */
    @JvmStatic
    @JvmOverloads
    fun setFallback(location: FileLocation, callback: ErrorCallback? = null) {
        val error = loadFallback {
            val context = appContext() ?: throw IllegalStateException("no application context to read $location")
            location.open(context).bufferedReader().use { it.readText() }
        }
        callback?.let { deliver { it.onResult(error) } }
    }

    @JvmStatic
    @JvmOverloads
    fun getPaywall(placementId: String, locale: String? = null, callback: ResultCallback<AdaptyPaywall>) {
        // Resolved on the main thread after the calling task, so a fallback set later in the same
        // task is used, as the SDK uses it once its network request fails.
        deliver {
            val result = try {
                val paywall = findPaywall(placementId, locale)
                if (paywall != null) AdaptyResult.Success(paywall)
                else AdaptyResult.Error(AdaptyError("No paywall for placement $placementId: there is no Adapty server here and the fallback file does not hold it", AdaptyErrorCode.REQUEST_FAILED))
            } catch (e: RuntimeException) {
                AdaptyResult.Error(AdaptyError("Fallback paywall for $placementId could not be read: ${e.message}", AdaptyErrorCode.DECODING_FAILED, e))
            }
            callback.onResult(result)
        }
    }

    @JvmStatic
    fun getPaywallProducts(paywall: AdaptyPaywall, callback: ResultCallback<List<AdaptyPaywallProduct>>) {
        deliver {
            val result = try {
                val products = storeProducts?.get(paywall.placement.id)
                if (products != null) AdaptyResult.Success(products)
                else AdaptyResult.Error(AdaptyError("Products of ${paywall.placement.id} are not available: no products file beside the placements file lists it", AdaptyErrorCode.ITEM_UNAVAILABLE))
            } catch (e: RuntimeException) {
                AdaptyResult.Error(AdaptyError("Products file could not be read: ${e.message}", AdaptyErrorCode.DECODING_FAILED, e))
            }
            callback.onResult(result)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun makePurchase(
        activity: Activity,
        product: AdaptyPaywallProduct,
        subscriptionUpdateParams: AdaptySubscriptionUpdateParameters? = null,
        isOfferPersonalized: Boolean = false,
        callback: ResultCallback<AdaptyPurchaseResult>,
    ) {
        Log.w(TAG, "makePurchase(${product.vendorProductId}): purchases are not available")
        deliver {
            callback.onResult(AdaptyResult.Error(AdaptyError("Purchases are not available: no billing service", AdaptyErrorCode.BILLING_UNAVAILABLE)))
        }
    }

    @JvmStatic
    @JvmOverloads
    fun logShowPaywall(paywall: AdaptyPaywall, callback: ErrorCallback? = null) {
        Log.d(TAG, "paywall shown: ${paywall.placement.id} (${paywall.name})")
        callback?.let { deliver { it.onResult(null) } }
    }

    private fun currentProfile(): AdaptyProfile = synchronized(lock) {
        AdaptyProfile(profileId, customerUserId, ImmutableMap(emptyMap()))
    }

    private fun deliver(action: () -> Unit) {
        mainHandler.post { action() }
    }

    /** Reads and parses a fallback file; answers null, or the error that left the previous fallback in place. */
    private fun loadFallback(read: () -> String): AdaptyError? = try {
        val paywalls = paywallsOf(read())
        synchronized(lock) { fallbackPaywalls = paywalls }
        Log.d(TAG, "fallback paywalls set: ${paywalls.keys}")
        null
    } catch (e: Exception) {
        Log.w(TAG, "fallback paywalls not set", e)
        AdaptyError("Fallback paywalls could not be read: ${e.message}", AdaptyErrorCode.DECODING_FAILED, e)
    }

    /** A paywall entry is an object, or a list of variations of which the first is used. */
    private fun firstObject(element: JsonElement): JsonObject? = when {
        element.isJsonObject -> element.asJsonObject
        element.isJsonArray -> element.asJsonArray.firstOrNull { it.isJsonObject }?.asJsonObject
        else -> null
    }

    private fun placementIdOf(o: JsonObject): String? =
        o.getAsJsonObject("placement")?.string("developer_id") ?: o.string("placement_id") ?: o.string("developer_id")

    private fun JsonObject.string(name: String): String? =
        get(name)?.takeIf { it.isJsonPrimitive }?.asString

    /** Paywalls by placement id, from the text of a file in the fallback format. */
    private fun paywallsOf(text: String): Map<String, JsonObject> {
        val root = JsonParser.parseString(text).asJsonObject
        val paywalls = LinkedHashMap<String, JsonObject>()
        when (val data = root.get("data") ?: root) {
            is JsonObject -> data.entrySet().forEach { (key, value) -> firstObject(value)?.let { paywalls[placementIdOf(it) ?: key] = it } }
            else -> data.asJsonArray.forEach { value -> firstObject(value)?.let { o -> placementIdOf(o)?.let { paywalls[it] = o } } }
        }
        return paywalls
    }

    /**
     * The placements of the Adapty dashboard, which the SDK fetches before it falls back: a file in the fallback
     * format (the dashboard exports those) that the system property adapty.placements names; none without it.
     */
    private val dashboardPaywalls: Map<String, JsonObject>? by lazy {
        System.getProperty("adapty.placements")?.let { paywallsOf(java.io.File(it).readText()) }
    }

    /** Each placement's products, from the products file beside the placements file; none without one. */
    private val storeProducts: Map<String, List<AdaptyPaywallProduct>>? by lazy {
        val file = System.getProperty("adapty.placements")?.let { java.io.File(it).resolveSibling("adapty_products.json") }
        file?.takeIf { it.exists() }?.let { productsOf(JsonParser.parseString(it.readText()).asJsonObject) }
    }

    private fun productsOf(root: JsonObject): Map<String, List<AdaptyPaywallProduct>> {
        val products = root.getAsJsonObject("products")
        return root.getAsJsonObject("placements").entrySet().associate { (placement, ids) ->
            placement to ids.asJsonArray.map { id ->
                val o = products.getAsJsonObject(id.asString) ?: throw IllegalArgumentException("no product ${id.asString}")
                val currency = Currency.getInstance(o.string("currency"))
                val amount = o.get("price").asBigDecimal
                val price = AdaptyPaywallProduct.Price(amount, NumberFormat.getCurrencyInstance(Locale.US).apply { this.currency = currency }.format(amount), currency.currencyCode)
                val trial = o.string("free_trial")?.let {
                    AdaptyProductDiscountPhase(AdaptyPaywallProduct.Price(java.math.BigDecimal.ZERO, "", currency.currencyCode),
                        AdaptyProductDiscountPhase.PaymentMode.FREE_TRIAL, AdaptyProductSubscriptionPeriod(AdaptyPeriodUnit.valueOf(it)))
                }
                val details = o.string("period")?.let {
                    AdaptyProductSubscriptionDetails(AdaptyProductSubscriptionPeriod(AdaptyPeriodUnit.valueOf(it)), ImmutableList(listOfNotNull(trial)))
                }
                AdaptyPaywallProduct(id.asString, price, details)
            }
        }
    }

    private fun findPaywall(placementId: String, locale: String?): AdaptyPaywall? {
        val o = dashboardPaywalls?.get(placementId) ?: synchronized(lock) { fallbackPaywalls?.get(placementId) } ?: return null
        return AdaptyPaywall(
            AdaptyPlacement(placementId),
            o.string("paywall_name") ?: o.string("name") ?: "",
            remoteConfigOf(o, locale),
            o.has("paywall_builder") && !o.get("paywall_builder").isJsonNull,
        )
    }

    private fun remoteConfigOf(o: JsonObject, locale: String?): AdaptyRemoteConfig? {
        val config = o.get("remote_config")?.takeIf { it.isJsonObject }?.asJsonObject
            ?: o.getAsJsonArray("remote_configs")?.map { it.asJsonObject }?.let { configs ->
                configs.firstOrNull { it.string("lang") == locale } ?: configs.firstOrNull()
            }
            ?: return null
        val data = config.get("data") ?: return null
        val json = if (data.isJsonPrimitive) data.asString else data.toString()
        @Suppress("UNCHECKED_CAST")
        val map = (Gson().fromJson(json, Map::class.java) as Map<String, Any>?) ?: emptyMap()
        return AdaptyRemoteConfig(ImmutableMap(map))
    }

    /** The application, read from the running process (the app never hands Adapty a context). */
    private fun appContext(): Context? = try {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
    } catch (e: ReflectiveOperationException) {
        null
    }
}
