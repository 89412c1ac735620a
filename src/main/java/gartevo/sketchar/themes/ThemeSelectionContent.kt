package gartevo.sketchar.themes

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import gartevo.sketchar.R
import gartevo.sketchar.navigation.content.NavContentLocals
import gartevo.sketchar.onboarding.ui.shared.ColoredBackground
import gartevo.sketchar.shared.ui.extension.systemBarsPaddingIf

@Composable
internal fun ThemeSelectionContent(activity: ThemeSelectionActivity) {
    ColoredBackground(NavContentLocals.colors.background)
    Column(
        modifier = Modifier.systemBarsPaddingIf(isEnabled = true)
    ) {
        // The named arguments select the list-based overload, so this is not a recursive call.
        gartevo.sketchar.themes.ThemeSelectionContent(
            categories = activity.viewModel.getCategories(),
            onToggle = activity.viewModel::onCategoryClick,
            onNext = {
                activity.viewModel.sendEvent(ThemeEvent.ConfirmEvent)
            },
            nextText = R.string.done,
            isPrefetching = false
        )
    }
}
