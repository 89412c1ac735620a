/*
 * Wraps the settings back header in a (Composer, Int) lambda that renders it with the captured
 * title id, back callback and adjusted change mask.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

internal class TitleBarLambda(
    private val titleId: Int,
    private val onBack: () -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // This call passes the change mask before the composer, unlike TextLambda.
        SettingsNavContent.SettingsBackHeader(titleId, updateChangedFlags(changed or 1), composer, onBack)
    }
}
