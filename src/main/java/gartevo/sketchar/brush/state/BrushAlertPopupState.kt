/*
 * Pairs an alert type with whether its popup is visible, with no defaults.
 */
package gartevo.sketchar.brush.state

data class BrushAlertPopupState(
    val visibility: Boolean,
    val type: BrushAlertType
)
