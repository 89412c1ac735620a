/*
 * Immutable set of AR display toggles; only flashlight and smoothing default to false, and every
 * other flag must be passed.
 */
package gartevo.sketchar.engine.draw.state

data class ArSettingsState(
    val visibility  :Boolean,
    val timeLapse   :Boolean,
    val annotation  :Boolean,
    val grid        :Boolean,
    val flashlight  :Boolean = false,
    val smoothing   :Boolean = false,
    val darkMode    :Boolean
)
