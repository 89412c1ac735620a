/*
 * Composable entry point that renders the coloring slider for the given settings.
 */
package gartevo.sketchar.pictureedit.style

import androidx.compose.runtime.Composable

@Composable
fun ControlsComposable(controls: ColoringSettings) { PictureStyleScreen.ColoringSlider(controls) }
