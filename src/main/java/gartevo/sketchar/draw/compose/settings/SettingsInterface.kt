/*
 * Declares setting change callbacks, each taking the new boolean value.
 */
package gartevo.sketchar.draw.compose.settings

interface SettingsInterface {
    fun toggleVisibility(isVisible: Boolean)
    fun toggleTimeLapse(isChecked: Boolean)
    fun toggleAnnotation(isChecked: Boolean)
    fun toggleGrid(isChecked: Boolean)
}
