@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package gartevo.sketchar.brush

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ReloadUserBrushesContinuation2(
    private val brushViewModel: BrushViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0
    /**
     * Stores the outcome on this frame, then re-enters loadBrushLibrary with null for its two
     * other arguments.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the sign bit and keeps the lower bits; e.g. label 1 becomes Integer.MIN_VALUE + 1.
        this.label = this.label or Integer.MIN_VALUE
        // resumes the suspend function with this continuation as its frame
        @Suppress("UNCHECKED_CAST")
        return (BrushViewModel::loadBrushLibrary as (BrushViewModel, Any?, Any?, Continuation<Any?>) -> Any?)(brushViewModel, null, null, this)
    }
}
