/*
 * Shared empty lambda for callbacks that need no action.
 */
package gartevo.sketchar.profile.ui.grids

val NoOpCallback = {}
