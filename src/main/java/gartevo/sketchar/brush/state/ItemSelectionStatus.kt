/*
 * Three selection states for an item: selected, deselected or gone.
 */
package gartevo.sketchar.brush.state

enum class ItemSelectionStatus {
    SELECTED,
    DESELECTED,
    GONE
}
