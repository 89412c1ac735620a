/*
 * Holds the brush screen's settings as a StateFlow, seeding annotation and grid from Hawk storage.
 * It exposes a SettingsInterface whose toggles publish a copied state. Annotation and time-lapse
 * changes are also forwarded to the school-mode and surface-view helpers. Values reach storage
 * only when saveSettings is called.
 */
package gartevo.sketchar.brush.helper

import com.orhanobut.hawk.Hawk
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import gartevo.sketchar.draw.compose.settings.SettingsInterface
import gartevo.sketchar.draw.state.ArSettingsState

class SettingsHelper @Inject constructor(
    val saveLoadProjectHelper: SaveLoadProjectHelperInterface,
    val surfaceViewHelper: SurfaceViewHelper,
    val schoolModeHelper: SchoolModeHelper
) {

    private val _settingsState = MutableStateFlow(
        ArSettingsState(
            visibility = false,
            timeLapse = true,
            annotation = Hawk.get("brush_setting_annotations", true),
            grid = if (saveLoadProjectHelper.isPixel && saveLoadProjectHelper.isZenDraw) false
            else Hawk.get<Boolean>("brush_setting_grid") ?: false
        )
    )
    val settingsState = _settingsState.asStateFlow()


    val settingsInterface = object : SettingsInterface {
        override fun toggleAnnotation(isChecked: Boolean) {
            _settingsState.value = settingsState.value.copy(annotation = isChecked)
            schoolModeHelper.setAnnotationsVisibility(isChecked)
        }

        override fun toggleGrid(isChecked: Boolean) {
            _settingsState.value = _settingsState.value.copy(grid = isChecked)
        }

        override fun toggleTimeLapse(isChecked: Boolean) {
            _settingsState.value = _settingsState.value.copy(timeLapse = isChecked)
            // Keeps the surface view's recording flag in step with the time-lapse setting.
            surfaceViewHelper.isVideoRecording = isChecked
        }

        override fun toggleVisibility(isVisible: Boolean) {
            _settingsState.value = settingsState.value.copy(visibility = isVisible)
        }
    }

    /**
     * Only annotation and grid are persisted, so visibility and time-lapse return to their
     * defaults on the next construction.
     */
    fun saveSettings() {
        Hawk.put("brush_setting_annotations", settingsState.value.annotation)
        Hawk.put("brush_setting_grid", settingsState.value.grid)
    }
}
