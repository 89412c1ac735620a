package gartevo.sketchar.themes

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.onboarding.ui.shared.ColoredBackground
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf

@Composable
internal fun FavouriteThemesContent(activity: FavouriteThemesSelectionActivity) {
    ColoredBackground(NavContentLocals.colors.background)
    // Bar padding is always on here.
    Column(
        modifier = Modifier.systemBarsPaddingIf(isEnabled = true)
    ) {
        // The qualified name with named arguments selects the list-based overload, not this
        // activity-based one.
        gartevo.sketchar.themes.ThemeSelectionContent(
            categories = activity.viewModel.getCategories(),
            onToggle = activity.viewModel::onCategoryClick,
            onNext = { activity.viewModel.sendEvent(ThemeEvent.ConfirmEvent) },
            nextText = R.string.done
        )
    }
}
