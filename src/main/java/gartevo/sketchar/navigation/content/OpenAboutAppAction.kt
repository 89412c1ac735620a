/*
 * No-argument action for the about-app settings option. It calls recordOptionTap with the view
 * model, the pages state and the fixed arguments 4 and settings_about_app.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import java.util.ArrayList
import gartevo.sketchar.settings.SettingsViewModel

class OpenAboutAppAction(
    private val viewModel: SettingsViewModel,
    private val pages: MutableState<ArrayList<Int>>,
) : () -> Unit {
    override fun invoke() {
        recordOptionTap(viewModel, pages, 4, "settings_about_app")
    }
}
