@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package gartevo.sketchar.brush

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class RunDebugStrokesContinuation(
    private val brushComposeActivity: BrushComposeActivity,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    /**
     * Stores the outcome, then re-enters drawDebugStrokes with null, false, 0L and null as its
     * other arguments.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits; e.g. label 2 becomes Integer.MIN_VALUE + 2.
        label = label or Integer.MIN_VALUE
        // resumes the suspend function with this continuation as its frame
        @Suppress("UNCHECKED_CAST")
        return (BrushComposeActivity::drawDebugStrokes as (BrushComposeActivity, String?, Boolean, Long, Int?, Continuation<Any?>) -> Any?)(
            brushComposeActivity, null, false, 0L, null, this
        )
    }
}
