/*
 * Empty action; the limited paywall installs it as its restore handler on teardown.
 */
package gartevo.sketchar.purchase

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
