/*
 * Mirrors a Google Play subscription purchase record, nested in the trial check reply, with each
 * field named after its JSON key. Times are epoch milliseconds, and the price is in micros, so
 * 1990000 in priceAmountMicros means 1.99 in priceCurrencyCode.
 */
package gartevo.sketchar.server.response.check

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.server.response.BaseResponseWithError

/**
 * No field has a default, so Gson cannot call a no-argument constructor; a key missing from the
 * JSON can then leave a String null and a number zero, despite the non-null types.
 */
data class GoogleResponse(
    @SerializedName("acknowledgementState")
    @Expose
    var acknowledgementState: Int,
    @SerializedName("autoRenewing")
    @Expose
    var autoRenewing: Boolean,
    @SerializedName("countryCode")
    @Expose
    var countryCode: String,
    @SerializedName("expiryTimeMillis")
    @Expose
    var expiryTimeMillis: Long,
    @SerializedName("kind")
    @Expose
    var kind: String,
    @SerializedName("obfuscatedExternalAccountId")
    @Expose
    var obfuscatedExternalAccountId: String,
    @SerializedName("orderId")
    @Expose
    var orderId: String,
    @SerializedName("paymentState")
    @Expose
    var paymentState: Int,
    @SerializedName("priceAmountMicros")
    @Expose
    var priceAmountMicros: Long,
    @SerializedName("priceCurrencyCode")
    @Expose
    var priceCurrencyCode: String,
    @SerializedName("purchaseType")
    @Expose
    var purchaseType: Int,
    @SerializedName("startTimeMillis")
    @Expose
    var startTimeMillis: Long
) : BaseResponseWithError()
