/*
 * Turns a coroutine Deferred into a Guava ListenableFuture by giving CallbackToFutureAdapter a
 * resolver built from it.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Deferred

fun Deferred<Any?>.asListenableFuture(): ListenableFuture<Any?> {
    return CallbackToFutureAdapter.getFuture(DeferredFutureResolver(this))
}
