/*
 * Callable class that forwards each invocation to the given onClick lambda.
 */
package gartevo.sketchar.brush.compose.instruments

internal class OnClickWrapper(
    private val onClick: () -> Unit
) : () -> Unit {

    override fun invoke() {
        onClick.invoke()
    }
}
