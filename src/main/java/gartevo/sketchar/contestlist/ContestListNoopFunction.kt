/*
 * Zero-argument function object whose invoke does nothing and returns Unit.
 */
package gartevo.sketchar.contestlist

object ContestListNoopFunction : Function0<Unit> {
    override fun invoke() = Unit
}
