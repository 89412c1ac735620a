/*
 * Singleton click action whose invoke does nothing and returns Unit.
 */
package gartevo.sketchar.learn.ui.featured

internal object NoOpAction2 : () -> Unit {
    override fun invoke() = Unit
}
