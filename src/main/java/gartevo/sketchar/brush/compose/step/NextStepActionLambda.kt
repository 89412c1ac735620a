/*
 * Wraps a callback as a Function0 that forwards each call to nextStep.
 */
package gartevo.sketchar.brush.compose.step

internal class NextStepActionLambda(private val nextStep: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        nextStep.invoke()
    }
}
