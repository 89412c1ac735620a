/*
 * Composable slot that draws one SettingsOption row from a text resource id, a nullable switch
 * state and a click callback.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable

private class ToggleRowContent(
    private val textId: Int,
    private val checked: Boolean?,
    private val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        SettingsOption(
            textId = textId,
            checkSwitch = checked,
            onClick = onClick,
        )
    }
}
