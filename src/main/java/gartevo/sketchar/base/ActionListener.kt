/*
 * Single-method callback that runs an action when something triggers it.
 */
package gartevo.sketchar.base

fun interface ActionListener { fun onAction() }
