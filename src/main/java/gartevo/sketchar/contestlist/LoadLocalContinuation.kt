/*
 * Continuation for the suspending loadLocal of ChallengeListSource. When resumed, it stores the
 * result, sets the sign bit of label, and then calls loadLocal again with itself.
 */
package gartevo.sketchar.contestlist

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("UNCHECKED_CAST")
internal class LoadLocalContinuation(
    val `this$0`: ChallengeListSource,
    completion: Continuation<*>
) : ContinuationImpl(completion as Continuation<Any?>) {
    var `L$0`: Any? = null
    var label: Int = 0
    var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return this.`this$0`.loadLocal(this)
    }
}
