/*
 * A no-argument function object whose invocation does nothing.
 */
package gartevo.sketchar.pictureedit.style

private object EmptyUnitLambda : () -> Unit {
    override fun invoke() {}
}
