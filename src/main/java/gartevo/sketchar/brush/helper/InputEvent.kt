/*
 * Open base for input events, each carrying a private pixel action type.
 */
package gartevo.sketchar.brush.helper

open class InputEvent(private val type: PixelAction)
