/*
 * Picks a purchase's product type from its JSON. An object containing the autoRenewingKey field
 * counts as a subscription, and any other object, such as {}, counts as a one-time product. Input
 * that JSONObject cannot parse is logged and yields null.
 */
package com.eltenix.googlepurchases.internal.googlebilling

import com.android.billingclient.api.BillingClient
import com.eltenix.googlepurchases.internal.utils.BillingLogs
import org.json.JSONObject

class JsonParser {
    companion object{
        /**
         * Mutable, so changing it changes which field marks a subscription for all later calls.
         */
        var autoRenewingKey = "autoRenewing"
        fun prepareProductType(json: String): String?{
            try {
                val parsed = JSONObject(json)
                return if(parsed.has(autoRenewingKey)){
                    BillingClient.ProductType.SUBS
                }else{
                    BillingClient.ProductType.INAPP
                }
            } catch (error: Exception) {
                BillingLogs.sendErrorLog(BillingLogs.getMessage(error.toString()))
                return null
            } catch (error: NoClassDefFoundError){
                BillingLogs.sendErrorLog(BillingLogs.getMessage(error.toString()))
                return null
            }
        }
    }
}
