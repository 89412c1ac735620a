/*
 * A shared no-op () -> Unit whose invoke does nothing.
 */
package gartevo.sketchar.brushresult

object EmptyUnitLambda: () -> Unit {
    override fun invoke() { }
}
