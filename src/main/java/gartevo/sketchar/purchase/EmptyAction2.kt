/*
 * Empty zero-argument action; the limited paywall installs it as its continue handler on teardown.
 */
package gartevo.sketchar.purchase

internal object EmptyAction2 : () -> Unit {
    override fun invoke() {
    }
}
