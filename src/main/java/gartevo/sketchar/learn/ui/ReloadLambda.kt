/*
 * Wraps a reload callback as a function object that passes on each call unchanged.
 */
package gartevo.sketchar.learn.ui

internal class ReloadLambda(private val onReload: () -> Unit): () -> Unit {
    override fun invoke() {
        onReload.invoke()
    }
}
