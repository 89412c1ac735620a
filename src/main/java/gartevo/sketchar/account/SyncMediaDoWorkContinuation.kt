/*
 * Holds the state of a suspended SyncMediaService.doWork call and restarts it on resume; the
 * suppressions allow extending the internal ContinuationImpl and the unchecked completion cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package gartevo.sketchar.account

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

// Suspension state of SyncMediaService.doWork; resuming re-enters doWork with this continuation.
@DebugMetadata(
    sourceFile = "SyncMediaService.kt",
    lineNumbers = [49],
    methodName = "doWork",
    className = "gartevo.sketchar.account.SyncMediaService",
)
internal class SyncMediaDoWorkContinuation(
    val service: SyncMediaService,
    completion: Continuation<in SyncMediaDoWorkContinuation>,
) : ContinuationImpl(completion as Continuation<Any?>) {

    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    var savedValue: Any? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? = this.run {
        this.result = result
        // Sets the sign bit and keeps the low bits, so label 1 becomes Int.MIN_VALUE + 1.
        label = label or Int.MIN_VALUE
        // Returns doWork's value, or the suspension marker that doWork gives back.
        service::doWork.startCoroutineUninterceptedOrReturn(this)
    }
}
