/*
 * Resolver that ties a future to a Deferred by registering a completion callback, so the future
 * settles when the Deferred does.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred

class DeferredFutureResolver(private val deferred: Deferred<Any?>) : CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        deferred.invokeOnCompletion(DeferredCompletionCallback(completer, deferred))
        // CallbackToFutureAdapter uses this returned object only as a debug tag in the future's
        // description.
        return "Deferred.asListenableFuture"
    }
}
