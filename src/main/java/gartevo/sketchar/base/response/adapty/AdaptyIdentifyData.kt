/*
 * Reads an outcome and a transaction id from JSON, and derives granted from the outcome.
 */
package gartevo.sketchar.base.response.adapty

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AdaptyIdentifyData(
    @SerializedName("outcome")
    @Expose
    val outcome: String? = null,
    @SerializedName("transaction_id")
    @Expose
    val transactionId: String? = null,

    ) {
    /**
     * The comparison ignores case, so "GRANTED" gives true, and a null outcome gives false.
     */
    val granted: Boolean
        get() = outcome.equals(other = "granted", ignoreCase = true)
}
