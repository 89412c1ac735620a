/*
 * Keeps the brush screen's settings as one ArSettingsState in a state flow. The starting state
 * comes from Hawk storage and from the project's mode when the helper is constructed. Each toggle
 * in settingsInterface replaces the state with a changed copy, and the timelapse and annotation
 * toggles also pass the flag on to the surface and school-mode helpers. saveSettings writes three
 * flags back under the same keys the constructor reads.
 */
package gartevo.sketchar.brush.helper

import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import gartevo.sketchar.draw.compose.settings.SettingsToggleCallbacks
import gartevo.sketchar.draw.state.ArSettingsState

class BrushSettingsHelper internal constructor(
    private val saveLoadProjectHelper: ProjectState,
    val surfaceViewHelper: SurfaceViewHelper,
    val schoolModeHelper: SchoolModeHelper
) {
    /**
     * Only this class writes the state, always by assigning a new copy. Collectors of
     * settingsState see each change unless the new copy equals the current value.
     */
    private val _settingsState: MutableStateFlow<ArSettingsState>
    val settingsState: StateFlow<ArSettingsState>

    /**
     * Zen mode means special mode plus isZenDraw, and it forces the grid off whatever was stored;
     * a missing grid key also reads as false. Visibility always starts false and timelapse always
     * starts true, because neither is read from storage.
     */
    init {
        val annotationsEnabled = Hawk.get<Boolean>("brush_setting_annotations", true)
        val isZenMode = saveLoadProjectHelper.isSpecialMode() && saveLoadProjectHelper.isZenDraw
        val gridEnabled = if (isZenMode) false else (Hawk.get<Boolean?>("brush_setting_grid") ?: false)
        val annotationsWithButton = !saveLoadProjectHelper.isSpecialMode()
        val darkModeEnabled = Hawk.get<Boolean>("brush_setting_darkmode", false)
        // Flashlight and smoothing keep their default values. The annotation button flag has no
        // field in ArSettingsState and is not kept.
        _settingsState = MutableStateFlow<ArSettingsState>(
            ArSettingsState(
                visibility = false,
                timeLapse = true,
                annotation = annotationsEnabled,
                grid = gridEnabled,
                darkMode = darkModeEnabled
            )
        )
        settingsState = _settingsState.asStateFlow()
    }

    /**
     * Timelapse, flashlight and visibility are not stored, so they return to their starting values
     * on the next construction. A grid that zen mode forced off is written back as false unless it
     * was toggled since.
     */
    fun saveSettings() {
        Hawk.put<Boolean>("brush_setting_annotations", settingsState.value.annotation)
        Hawk.put<Boolean>("brush_setting_grid", settingsState.value.grid)
        Hawk.put<Boolean>("brush_setting_darkmode", settingsState.value.darkMode)
    }

    fun setVisible(visible: Boolean) {
        _settingsState.value = _settingsState.value.copy(visibility = visible)
    }

    val settingsInterface: SettingsToggleCallbacks =
        object : SettingsToggleCallbacks {
            override fun setTimelapseEnabled(enabled: Boolean) {
                _settingsState.value = _settingsState.value.copy(timeLapse = enabled)
                surfaceViewHelper.setVideoRecording(enabled)
            }

            override fun setAnnotationEnabled(enabled: Boolean) {
                _settingsState.value = _settingsState.value.copy(annotation = enabled)
                schoolModeHelper.setAnnotationWithButtonVisibility(enabled)
            }

            override fun setGridEnabled(enabled: Boolean) {
                _settingsState.value = _settingsState.value.copy(grid = enabled)
            }

            override fun setFlashlightEnabled(enabled: Boolean) {
                _settingsState.value = _settingsState.value.copy(flashlight = enabled)
            }

            override fun setDarkModeEnabled(enabled: Boolean) {
                _settingsState.value = _settingsState.value.copy(darkMode = enabled)
            }
        }
}
