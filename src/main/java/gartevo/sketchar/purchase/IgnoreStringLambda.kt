/*
 * Single function object that accepts a String and discards it.
 */
package gartevo.sketchar.purchase

private object IgnoreStringLambda : (String) -> Unit { override fun invoke(it: String) {} }
