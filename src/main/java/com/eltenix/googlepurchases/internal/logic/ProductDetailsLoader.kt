/*
 * Requests Google Play product details through reflection and turns the billing library's response
 * into a plain callback. queryProductDetails looks up queryProductDetailsAsync on the repository
 * at run time. It builds a dynamic proxy listener around a ProductDetailsCallback that carries the
 * order data, then invokes the method with it. invokeListener unpacks the raw arguments of an
 * onProductDetailsResponse call into a BillingResult and a list. register runs only once per
 * instance: it adds the loader to the lifecycle observers and makes it the billing listener.
 */
package com.eltenix.googlepurchases.internal.logic

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.eltenix.googlepurchases.internal.core.CoreFactory
import com.eltenix.googlepurchases.internal.googlebilling.BillingListenerHolder
import com.eltenix.googlepurchases.internal.googlebilling.IGoogleBillingRepository
import com.eltenix.googlepurchases.internal.lifecycle.LifecycleHolder
import com.eltenix.googlepurchases.internal.utils.LogUtils
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class ProductDetailsLoader(iCoreFactory: CoreFactory) {

    companion object {

        internal fun invokeListener(
            callBack: (billingResult: BillingResult, detailsList: List<Any>) -> Unit,
            boolean: Any?,
            method: Method,
            args: Array<Any>
        ) {
            // Calls to any other listener method, or with a different argument count, are ignored,
            // so the callback fires only for the product details response.
            if (method.name == "onProductDetailsResponse" && args.size == 2) {
                val br = args[0] as? BillingResult?
                val o = args[1]
                // The second argument is either the list itself or a QueryProductDetailsResult
                // that wraps it; the wrapper is unwrapped through its getProductDetailsList getter
                // by reflection. Anything that is not a List, including a null from that getter,
                // becomes an empty list.
                val tempArray = when {
                    o::class.java.name == "com.android.billingclient.api.QueryProductDetailsResult" -> {
                        // The details list is wrapped into a result object here.
                        val metG =
                            o::class.java.getMethod("getProductDetailsList");
                        val finList =
                            metG.invoke(o) as? List<Any>? ?: emptyList<Any>()
                        finList
                    }
                    else -> o
                } as? List<Any>? ?: emptyList()

                // Without a BillingResult the callback is skipped entirely, even when a list is
                // present.
                br?.let {
                    callBack.invoke(it, tempArray)
                }
            }
        }

        /**
         * Builds a java.lang.reflect.Proxy that implements ProductDetailsResponseListener and
         * sends its calls to a CallbackInvocationHandler for the given callback. The return type
         * is Any because on failure the error is logged and Unit is returned instead of a
         * listener.
         */
        internal fun createListener(callBack: ProductDetailsCallback): Any {
            return kotlin.runCatching {
                Proxy.newProxyInstance(
                    ProductDetailsResponseListener::class.java.classLoader,
                    arrayOf(ProductDetailsResponseListener::class.java),
                    CallbackInvocationHandler(callBack)
                )
            }.getOrElse {
                LogUtils.logError(LogUtils.formatMessage(it.toString()))
                Unit
            }
        }
    }

    private val lifecycleHolder =
        iCoreFactory.lifecycleHolder.value as LifecycleHolder

    private val billingListener =
        iCoreFactory.billingListener.value as BillingListenerHolder
    private val billingRepository =
        iCoreFactory.billingRepository.value as IGoogleBillingRepository

    /**
     * Queries for query's list.
     */
    private val queries = ArrayList<Any>()

    /**
     * Checks if this instance was started.
     */
    private var started: Boolean = false

    private var ready: Boolean = false

    /**
     * The started flag makes later calls no-ops. The observer list is copied, extended with this
     * loader and reassigned rather than changed in place.
     */
    internal fun register() {
        if (started) {
            return
        }
        started = true
        lifecycleHolder.observers.run {
            this.items = this.items.toMutableList().also { it.add(this@ProductDetailsLoader) }
        }
        billingListener.listener = this
    }

    /**
     * Starts queryProductDetailsAsync for queryParams.
     *
     * @param queryParams
     */
    internal fun queryProductDetails(
        orderId: String,
        purchaseToken: String,
        index: Int,
        counter: Int,
        queryParams: QueryProductDetailsParams
    ) {
        try {
            // Picks the first public method named queryProductDetailsAsync, matched by name only;
            // if none exists, nothing is queried and no callback is ever made.
            val method: Method? = kotlin.run {
                for (m in billingRepository::class.java.methods) {
                    if (m.name == "queryProductDetailsAsync") {
                        return@run m
                    }
                }
                return@run null
            }

            method?.let { m ->
                val request = queryParams
                // A fresh listener is built for each query and holds orderId, purchaseToken, index
                // and counter for that request.
                val listener =
                    createListener(
                        ProductDetailsCallback(
                            this,
                            orderId,
                            purchaseToken,
                            index,
                            counter
                        )
                    )
                // Any exception from the reflective call, including one wrapped in
                // InvocationTargetException, is only logged by the catch below.
                m.invoke(billingRepository, request, listener)
            }
        } catch (e: Throwable) {
            LogUtils.logError(LogUtils.formatMessage(e.toString()))
        }
    }
}
