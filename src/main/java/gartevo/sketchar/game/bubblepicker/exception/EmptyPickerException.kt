package gartevo.sketchar.game.bubblepicker.exception

import androidx.compose.runtime.internal.StabilityInferred

/**
 * Exception thrown when the Picker is empty.
 */
@StabilityInferred(parameters = 1)
class EmptyPickerException : Exception("Picker must have at least one item when it becomes visible")
