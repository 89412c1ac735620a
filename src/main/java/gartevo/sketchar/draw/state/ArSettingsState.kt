/*
 * Immutable flags for the AR drawing toggles; flashlight and smoothing default to off.
 */
package gartevo.sketchar.draw.state

data class ArSettingsState(
    val visibility: Boolean,
    val timeLapse: Boolean,
    val annotation: Boolean,
    val grid: Boolean,
    val flashlight: Boolean = false,
    val smoothing: Boolean = false,
    val darkMode: Boolean
)
