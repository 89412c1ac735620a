/*
 * Function object that forwards each invocation to the wrapped onFinished callback unchanged.
 */
package gartevo.sketchar.navigation.content

internal class InvokeFinishedCallback(
    private val onFinished: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onFinished.invoke()
    }
}
