/*
 * Empty callback typed explicitly as () -> Unit, usable as a default.
 */
package gartevo.sketchar.profile.ui.grids

val NoOpDefaultCallback: () -> Unit = {}
