/*
 * Draws the favourite-theme picker: a background in the theme's background colour, then a column
 * padded for the system bars that holds the shared theme selection screen.
 */
package gartevo.sketchar.themes

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.onboarding.ui.shared.ColoredBackground
import gartevo.sketchar.onboarding.ui.themes.ThemeSelectionScreen
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf

@Composable
internal fun FavouriteThemesContent(activity: FavouriteThemesSelectionActivity) {
    ColoredBackground(NavContentLocals.colors.background)
    Column(
        modifier = Modifier.systemBarsPaddingIf(shouldAdd = true)
    ) {
        // Categories are read from the view model on each recomposition. Taps go straight to the
        // view model. Done only sends ConfirmEvent; saving and closing happen in the activity's
        // collector.
        ThemeSelectionScreen.ThemeSelectionContent(
            themes = activity.viewModel.getCategories(),
            onCategoryClick = activity.viewModel::onCategoryClick,
            onContinueClick = { activity.viewModel.sendEvent(ThemeEvent.ConfirmEvent) },
            buttonStr = R.string.done
        )
    }
}
