/*
 * Private wrapper that passes its page transition, url, title resource id, settings view model and
 * back callback unchanged to SettingsWebPage.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.animation.core.P0
import androidx.compose.animation.y0
import androidx.compose.runtime.Composable
import gartevo.sketchar.settings.SettingsViewModel

@Composable
private fun SettingsPageContentLambda(
    pageTransition: P0<y0>,
    url: String,
    titleId: Int,
    viewModel: SettingsViewModel,
    onBack: () -> Unit,
) {
    SettingsWebPage(
        pageTransition = pageTransition,
        url = url,
        titleId = titleId,
        viewModel = viewModel,
        onBack = onBack,
    )
}
