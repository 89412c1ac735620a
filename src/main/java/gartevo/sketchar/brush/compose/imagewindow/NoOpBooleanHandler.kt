/*
 * Empty Boolean callback for parameters typed (Boolean) -> Unit, such as in previews.
 */
package gartevo.sketchar.brush.compose.imagewindow

internal val NoOpBooleanHandler = { _:Boolean -> }
