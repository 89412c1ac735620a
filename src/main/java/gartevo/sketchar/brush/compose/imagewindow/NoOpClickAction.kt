/*
 * Empty no-argument action for when a click handler is required but has nothing to do.
 */
package gartevo.sketchar.brush.compose.imagewindow

internal val NoOpClickAction = { }
