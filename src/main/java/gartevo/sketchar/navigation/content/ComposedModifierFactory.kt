/*
 * Adds top inset padding to a modifier, driven by the LocalSettingsUnderStatusBar composition
 * local.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.shared.ui.extension.topInsetPadding

internal object ComposedModifierFactory {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // Reading .current makes the result follow that local's value on recomposition.
        return modifier.topInsetPadding(LocalSettingsUnderStatusBar.current)
    }
}
