/*
 * Wraps the given callback in a new lambda that simply invokes it when called.
 */
package gartevo.sketchar.pictureedit.style

fun ClickWrapper(onClick: () -> Unit) =
	{ onClick() }
