/*
 * Completion handler that copies a finished Deferred's outcome into a future's completer.
 * Cancellation cancels the future, any other failure fails it, and a null cause sets the value.
 */
package androidx.privacysandbox.ads.adservices.java.internal

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

internal class DeferredCompletionCallback(
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    private val deferred: Deferred<Any?>
) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) {
        if (e != null) {
            if (e is CancellationException) {
                completer.setCancelled()
            } else {
                completer.setException(e)
            }
        } else {
            // A null cause means the Deferred completed normally, so getCompleted returns its
            // value here instead of throwing.
            val result = deferred.getCompleted()
            completer.set(result)
        }
    }
}
