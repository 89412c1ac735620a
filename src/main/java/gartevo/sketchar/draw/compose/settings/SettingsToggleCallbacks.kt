/*
 * Declares one setter per on/off setting, each taking the new enabled flag; smoothing has no
 * setter here.
 */
package gartevo.sketchar.draw.compose.settings

interface SettingsToggleCallbacks {
    fun setTimelapseEnabled(enabled: Boolean)
    fun setAnnotationEnabled(enabled: Boolean)
    fun setGridEnabled(enabled: Boolean)
    fun setFlashlightEnabled(enabled: Boolean)
    fun setDarkModeEnabled(enabled: Boolean)
}
