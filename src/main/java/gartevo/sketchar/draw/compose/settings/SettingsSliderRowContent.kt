/*
 * Passes its arguments straight to sliderItem, with the dark flag placed before the callback.
 */
package gartevo.sketchar.draw.compose.settings

import androidx.compose.runtime.Composable

@Composable
fun SettingsSliderRowContent(icon: Int, text: Int, sliderValue: Float, dark: Boolean = false, setChecked: (Float) -> Unit) {
    sliderItem(icon, text, sliderValue, dark, setChecked)
}
