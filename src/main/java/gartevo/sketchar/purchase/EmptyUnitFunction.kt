/*
 * Shared no-op callback: invoking it does nothing and returns Unit.
 */
package gartevo.sketchar.purchase

private object EmptyUnitFunction : () -> Unit {
    override fun invoke() {}
}
