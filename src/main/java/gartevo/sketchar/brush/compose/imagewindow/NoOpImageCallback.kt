/*
 * Empty no-argument callback, passed to ImageLoader below as its onClick.
 */
package gartevo.sketchar.brush.compose.imagewindow

internal val NoOpImageCallback = {}
