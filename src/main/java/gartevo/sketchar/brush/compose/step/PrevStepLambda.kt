/*
 * A Function0 wrapper that forwards each invocation to the prevStep callback.
 */
package gartevo.sketchar.brush.compose.step

internal class PrevStepLambda(private val prevStep: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        prevStep.invoke()
    }
}
