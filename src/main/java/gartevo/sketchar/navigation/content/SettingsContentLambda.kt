/*
 * Holds the settings view model, the authorised and update flags, the update text and the menu
 * callbacks, and renders SettingsContent with them when invoked.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import gartevo.sketchar.settings.SettingsViewModel

// --- Lambdas ---
internal class SettingsContentLambda(private val viewModel: SettingsViewModel, private val authorised: Boolean, private val updateVisible: Boolean, private val updateText: String, private val actions: SettingsMenuCallbacks) {
    @Composable operator fun invoke() = SettingsContent(viewModel, authorised, updateVisible, updateText, actions)
}
