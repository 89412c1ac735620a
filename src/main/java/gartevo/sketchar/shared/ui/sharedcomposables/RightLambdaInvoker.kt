/*
 * Function object whose invoke simply calls the wrapped rightLambda.
 */
package gartevo.sketchar.shared.ui.sharedcomposables

internal class RightLambdaInvoker(
    private val rightLambda: () -> Unit
): () -> Unit {
    override fun invoke() {
        rightLambda()
    }
}
