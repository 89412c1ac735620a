/*
 * Shared singleton action whose invocation does nothing, for callbacks that need no behaviour.
 */
package gartevo.sketchar.learn.ui.featured

internal object NoOpAction : () -> Unit {

    override fun invoke() {
    }

}
