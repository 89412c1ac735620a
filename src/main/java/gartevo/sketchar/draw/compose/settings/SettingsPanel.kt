/*
 * Shows the drawing settings as a slide-down panel whose rows depend on the mode flags and on
 * which optional callbacks are passed. The same conditions decide both the panel height and which
 * rows appear, so the two must change together. Switch rows take their checked state from
 * ArSettingsState and pass toggles to the matching callback. The smoothing slider reads a locally
 * remembered value and reports through OnChangeListener, and closing goes through
 * SettingsCloseAction wrapping onClose.
 */
package gartevo.sketchar.draw.compose.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import gartevo.sketchar.R
import gartevo.sketchar.draw.state.ArSettingsState
import gartevo.sketchar.shared.ui.sharedcomposables.SlideDownPanel

object SettingsPanel {
    @Composable
    fun show(
        state: ArSettingsState,
        isSchoolMode: Boolean = true,
        gridAvailable: Boolean = true,
        onClose: () -> Unit,
        setTimelapse: (Boolean) -> Unit,
        setAnnotation: (Boolean) -> Unit,
        setGrid: (Boolean) -> Unit,
        setFlashlight: ((Boolean) -> Unit)? = null,
        setSmoothing: ((Int) -> Unit)? = null,
        setDarkMode: ((Boolean) -> Unit)? = null,
        isMultiplayer: Boolean = false,
        dark: Boolean = false,
        modifier: Modifier = Modifier,
    ) {
        // Remembered across recompositions but not read from state, so the slider starts at 2 each
        // time this enters composition.
        var sliderValue = remember { mutableStateOf(2f) }
        // The base of 266 already counts the timelapse row, so multiplayer, which hides that row,
        // subtracts its 70; every other visible row adds 70. Example: single player, school mode,
        // grid available, no optional callbacks gives 266 + 70 + 70 = 406.
        val height =
            when {
                isMultiplayer -> 266 - 70
                else -> 266
            } +
                when {
                    isSchoolMode -> 70
                    else -> 0
                } +
                when {
                    gridAvailable -> 70
                    else -> 0
                } +
                when {
                    setFlashlight != null -> 70
                    else -> 0
                } +
                when {
                    // Must match the slider condition below, which needs both the state flag and
                    // the callback.
                    setSmoothing != null && state.smoothing -> 70
                    else -> 0
                } +
                when {
                    setDarkMode != null -> 70
                    else -> 0
                }

        // closeAction is keyed on onClose, so a new wrapper is built only when the callback itself
        // changes.
        SlideDownPanel.showSlideDownPanel(
            visibility = state.visibility,
            titleRes = R.string.settings_title,
            height = height,
            closeAction = remember(onClose) { SettingsCloseAction(onClose) },
            dark = dark,
            modifier = modifier,
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(1.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.padding(start = 20.dp, top = 72.dp, end = 20.dp),
            ) {
                // Row order is timelapse, annotation, grid, flashlight, smoothing, dark mode; each
                // row appears only under the condition that adds its 70 to height.
                when {
                    !isMultiplayer -> {
                        switchItem(
                            R.drawable.draw_settings_timelapse,
                            R.string.draw_tool_timelapse,
                            state.timeLapse,
                            setTimelapse,
                            dark,
                        )
                    }
                }
                when {
                    isSchoolMode -> {
                        switchItem(
                            R.drawable.draw_settings_annotation,
                            R.string.draw_settings_annotation,
                            state.annotation,
                            setAnnotation,
                            dark,
                        )
                    }
                }
                when {
                    gridAvailable -> {
                        switchItem(
                            R.drawable.draw_settings_grid,
                            R.string.draw_settings_grid,
                            state.grid,
                            setGrid,
                            dark,
                        )
                    }
                }
                when {
                    // Inside this branch setFlashlight is smart-cast to non-null, so it can be
                    // passed as a plain callback.
                    setFlashlight != null -> {
                        switchItem(
                            R.drawable.ar_settings_flashlight,
                            R.string.ar_flashlight,
                            state.flashlight,
                            setFlashlight,
                            dark,
                        )
                    }
                }
                when {
                    state.smoothing && setSmoothing != null -> {
                        // The listener is given the sliderValue holder as well as setSmoothing; it
                        // is rebuilt only when setSmoothing changes and keeps the same holder.
                        sliderItem(
                            R.drawable.draw_settings_smoothing_lines,
                            R.string.draw_settings_smoothing_strength,
                            sliderValue.value,
                            dark,
                            remember(setSmoothing) { OnChangeListener(setSmoothing, sliderValue) },
                        )
                    }
                }
                when {
                    setDarkMode != null -> {
                        switchItem(
                            R.drawable.brush_setting_background_canvas,
                            R.string.draw_settings_dark_background,
                            state.darkMode,
                            setDarkMode,
                            dark,
                        )
                    }
                }
            }
        }
    }
}
