/*
 * Composable callback that redraws SettingsNavContent.SettingsHeader with the stored onClose. It
 * ignores the incoming flags and passes the captured changed value, with bit 0 set, through
 * updateChangedFlags.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class ClosableContentLambda(
    private val onClose: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        SettingsNavContent.SettingsHeader(onClose, composer, updateChangedFlags(changed or 1))
    }

}
