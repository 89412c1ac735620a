/*
 * Wraps a settings section title in a (Composer, Int) lambda, sending the captured changed mask
 * with its lowest bit set through updateChangedFlags.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class TextLambda(
    private val textId: Int,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        SettingsNavContent.SettingsSectionTitle(textId, composer, updateChangedFlags(changed or 1))
    }
}
