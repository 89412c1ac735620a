/*
 * Forwards each invocation to the stored close callback.
 */
package gartevo.sketchar.growthplan.ui

internal class StepLockedCloseLambda(private val onStepLockedCloseClick: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        this.onStepLockedCloseClick.invoke()
    }
}
