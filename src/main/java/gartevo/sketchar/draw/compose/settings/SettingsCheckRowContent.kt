/*
 * Forwards the icon, text, checked state, callback and dark flag as-is to switchItem.
 */
package gartevo.sketchar.draw.compose.settings

import androidx.compose.runtime.Composable

@Composable
fun SettingsCheckRowContent(icon: Int, text: Int, checked: Boolean, setChecked: (Boolean) -> Unit, dark: Boolean = false) {
    switchItem(icon, text, checked, setChecked, dark)
}
