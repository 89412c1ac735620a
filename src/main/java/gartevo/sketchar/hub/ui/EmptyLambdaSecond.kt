/*
 * Declares a private singleton function object whose invocation does nothing.
 */
package gartevo.sketchar.hub.ui

private object EmptyLambdaSecond : () -> Unit {
    override fun invoke() {}
}
