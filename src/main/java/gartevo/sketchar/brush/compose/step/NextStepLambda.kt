/*
 * A Function0 wrapper that runs the nextStep callback each time it is invoked.
 */
package gartevo.sketchar.brush.compose.step

internal class NextStepLambda(private val nextStep: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        nextStep.invoke()
    }
}
