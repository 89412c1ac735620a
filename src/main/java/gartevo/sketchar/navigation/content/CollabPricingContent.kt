package gartevo.sketchar.navigation.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import gartevo.sketchar.onecollab.CollabViewModel
import gartevo.sketchar.onecollab.ui.CollabRoute

@Composable
fun CollabPricingContent(
    viewModel: CollabViewModel,
    perYear: State<String>,
    perYearDiscounted: State<String>,
    perMonth: State<String>
) {
    // Prices are passed as State rather than strings, so their current values are read inside
    // CollabRoute, not here.
    CollabRoute(
        vm = viewModel,
        perYear = perYear,
        perYearDiscounted = perYearDiscounted,
        perMonth = perMonth
    )
}
