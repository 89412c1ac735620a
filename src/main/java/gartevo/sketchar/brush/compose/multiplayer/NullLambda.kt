/*
 * Holds a function that ignores its argument and always returns null.
 */
package gartevo.sketchar.brush.compose.multiplayer

private val NullLambda: (Any?) -> Any? = { null }
