/*
 * Immutable window state; imageUrl is typed Any? and may be null.
 */
package gartevo.sketchar.brush.state

data class ReferenceColorWindowState(
    val visibility: Boolean,
    val expanded: Boolean,
    val imageUrl: Any?,
)
