/*
 * Defines a shared no-op click action, usable as a default callback.
 */
package gartevo.sketchar.growthplan.ui

internal object EmptyAction : () -> Unit { override fun invoke() {} }
