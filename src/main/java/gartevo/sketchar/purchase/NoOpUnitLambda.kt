/*
 * Single function object that takes no arguments and does nothing.
 */
package gartevo.sketchar.purchase

private object NoOpUnitLambda : () -> Unit { override fun invoke() {} }
