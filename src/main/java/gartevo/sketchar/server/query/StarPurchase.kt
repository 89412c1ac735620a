/*
 * Gson-mapped purchase record pairing a transaction id with a product id, both required and
 * immutable.
 */
package gartevo.sketchar.server.query

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class StarPurchase(
    @Expose @SerializedName("transaction_id") val transaction_id: String,
    @Expose @SerializedName("product_id") val product_id: String
)
