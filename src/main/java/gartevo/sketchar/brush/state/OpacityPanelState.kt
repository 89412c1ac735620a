/*
 * Mutable opacity panel settings: hidden by default, opacity 0.31, and linesValue null until set.
 */
package gartevo.sketchar.brush.state

data class OpacityPanelState(
    var visibility: Boolean = false,
    var opacityValue: Float = 0.31f,
    var linesValue: Float? = null
)
