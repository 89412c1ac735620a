/*
 * Shared no-op function object for any place that needs a Function0<Unit> callback.
 */
package gartevo.sketchar.draw

object EmptyUnitFunction : Function0<Unit> {
    override fun invoke() {}
}
