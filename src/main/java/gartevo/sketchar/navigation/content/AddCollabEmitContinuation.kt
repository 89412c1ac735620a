/*
 * Holds the suspended state of AddCollabEffectCollector.handleEvent: on resume it stores the
 * outcome, marks label's sign bit and re-enters handleEvent with itself. The file-level
 * suppression allows extending the library-internal ContinuationImpl.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package gartevo.sketchar.navigation.content

/** Continuation of [AddCollabEffectCollector.handleEvent]. */
internal class AddCollabEmitContinuation(
    private val collector: AddCollabEffectCollector<Any?>,
    completion: kotlin.coroutines.Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Integer.MIN_VALUE
        return collector.handleEvent(null, this)
    }
}
