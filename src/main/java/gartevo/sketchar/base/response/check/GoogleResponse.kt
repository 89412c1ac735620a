/*
 * Models a subscription purchase record on top of the error fields from BaseResponseWithError. Its
 * JSON keys match those of Google Play's subscription purchase resource. The start and expiry
 * times are epoch milliseconds.
 */
package gartevo.sketchar.base.response.check

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gartevo.sketchar.base.response.BaseResponseWithError

data class GoogleResponse(

    @Expose
    @SerializedName("acknowledgementState")
    var acknowledgementState: Int,

    @Expose
    @SerializedName("autoRenewing")
    var autoRenewing: Boolean,

    @Expose
    @SerializedName("countryCode")
    var countryCode: String,

    @Expose
    @SerializedName("expiryTimeMillis")
    var expiryTimeMillis: Long,

    @Expose
    @SerializedName("kind")
    var kind: String,

    @Expose
    @SerializedName("obfuscatedExternalAccountId")
    var obfuscatedExternalAccountId: String,

    @Expose
    @SerializedName("orderId")
    var orderId: String,

    @Expose
    @SerializedName("paymentState")
    var paymentState: Int,

    @Expose
    @SerializedName("priceAmountMicros")
    var priceAmountMicros: Long,

    @Expose
    @SerializedName("priceCurrencyCode")
    var priceCurrencyCode: String,

    @Expose
    @SerializedName("purchaseType")
    var purchaseType: Int,

    @Expose
    @SerializedName("startTimeMillis")
    var startTimeMillis: Long

) : BaseResponseWithError()
