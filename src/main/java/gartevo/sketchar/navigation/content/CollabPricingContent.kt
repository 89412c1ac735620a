package gartevo.sketchar.navigation.content

import gartevo.sketchar.onecollab.ui.CollabPage
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gartevo.sketchar.onecollab.CollabViewModel

@Composable
fun CollabPricingContent(
    viewModel: CollabViewModel,
    perYear: State<String>,
    perYearDiscounted: State<String>,
    perMonth: State<String>
) {
    // Prices are passed as State rather than strings, so their current values are read inside
    // CollabPage, not here.
    CollabPage(
        viewModel = viewModel,
        perYear = perYear,
        perYearD = perYearDiscounted,
        perMonth = perMonth
    )
}
