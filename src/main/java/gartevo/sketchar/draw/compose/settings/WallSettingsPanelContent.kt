/*
 * Hands the wall settings state, its change callback, the reset and replace actions and the
 * modifier straight to SettingsPanel.
 */
package gartevo.sketchar.draw.compose.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun WallSettingsPanelContent(
    state: WallSettingsState,
    onStateChange: (WallSettingsState) -> Unit,
    onReset: () -> Unit,
    onReplace: () -> Unit,
    modifier: Modifier = Modifier
) {
    SettingsPanel(state, onStateChange, onReset, onReplace, modifier)

}
