/*
 * Renders the AR drawing settings as a slide-down panel that holds a column of toggle rows. Panel
 * visibility and each row's checked value come from ArSettingsState, while every change goes out
 * through the callbacks, so the caller must update the state for a toggle to show. The timelapse
 * row is always shown. The annotation and grid rows appear only when their flag is true, and the
 * flashlight row only when its callback is given, and the panel height grows by 70 for each of
 * these.
 */
package gartevo.sketchar.draw.compose.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.draw.state.ArSettingsState
import gartevo.sketchar.ui.sharedcomposables.SlideDownMenu

@Composable
fun ArSettingsMenu(
    state: ArSettingsState,
    showAnnotation: Boolean = true,
    showGrid: Boolean = true,
    onClose: () -> Unit,
    setTimelapse: (Boolean) -> Unit,
    setAnnotation: (Boolean) -> Unit,
    setGrid: (Boolean) -> Unit,
    setFlashlight: ((Boolean) -> Unit)? = null,
    modifier: Modifier = Modifier
) {
    // Base height plus one row for each optional item that is shown
    val menuHeight = 266 +
            (70.takeIf { showAnnotation } ?: 0) +
            (70.takeIf { showGrid } ?: 0) +
            (70.takeIf { setFlashlight != null } ?: 0)

    // The height passed here must match the rows the Column below shows; for example, with
    // annotation shown, grid hidden and no flashlight callback, it is 266 + 70 = 336.
    SlideDownMenu(state.visibility, R.string.settings_title, menuHeight, { onClose() }, modifier) {
        Column(
            modifier = Modifier.padding(
                start = 20.dp,
                top = 72.dp,
                end = 20.dp
            ),
            verticalArrangement = Arrangement.spacedBy(1.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Timelapse has no flag, so it is the one row always present.
            ArSettingsItem(
                icon = R.drawable.draw_settings_timelapse,
                text = R.string.draw_tool_timelapse,
                checked = state.timeLapse,
                setChecked = setTimelapse,
            )

            if (showAnnotation)
                ArSettingsItem(
                    icon = R.drawable.draw_settings_annotation,
                    text = R.string.draw_settings_annotation,
                    checked = state.annotation,
                    setChecked = setAnnotation
                )

            if (showGrid)
                ArSettingsItem(
                    icon = R.drawable.draw_settings_grid,
                    text = R.string.draw_settings_grid,
                    checked = state.grid,
                    setChecked = setGrid
                )

            // Leaving the callback null removes this row and its 70 from the height.
            if (setFlashlight != null)
                ArSettingsItem(
                    icon = R.drawable.ar_settings_flashlight,
                    text = R.string.ar_flashlight,
                    checked = state.flashlight,
                    setChecked = setFlashlight
                )
        }
    }
}

/**
 * Shows every row, so the preview uses the largest height, 476.
 */
@Preview
@Composable
fun ArSettingsMenuPreview() =
    ArSettingsMenu(
        state = ArSettingsState(
            visibility = true,
            timeLapse = true,
            annotation = true,
            grid = true,
            flashlight = true,
            darkMode = false,
        ),
        showAnnotation = true,
        showGrid = true,
        onClose = {},
        setTimelapse = {},
        setAnnotation = {},
        setGrid = {},
        setFlashlight = {}
    )
