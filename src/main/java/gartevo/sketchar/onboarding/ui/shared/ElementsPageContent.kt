/*
 * Supplies the body of a Box scope that lays out the option list: a full-width Box holds a
 * centered LazyColumn with 12 dp horizontal padding, and elementLazyListBuilder supplies its rows.
 * After each placement, ElementsLayoutCheck checks the column's measured height and may clear the
 * shared subtitleRes state.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp

internal fun ElementsPageContent(
    elementsList: List<String>,
    density: Float,
    subtitleRes: MutableState<Int?>,
    selectedElement: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    selectedAnalytics: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    analyticsElementsList: List<String>
): @Composable BoxScope.() -> Unit {
    return {
        val containerModifier = Modifier.fillMaxWidth(1f)
        val listBuilder = elementLazyListBuilder(
            elementsList = elementsList,
            selectedElement = selectedElement,
            selectedAnalytics = selectedAnalytics,
            analyticsElementsList = analyticsElementsList
        )
        Box(containerModifier) {
            // With 4 elements the rows need 4×60 + 3×6 = 258, and at density 2 that is 516 px, so
            // a column placed at 500 px tall sets subtitleRes to null; nothing here sets it back.
            LazyColumn(
                modifier = Modifier.align(Alignment.Center).onGloballyPositioned(
                    ElementsLayoutCheck(elementsList, density, subtitleRes)
                ),
                contentPadding = PaddingValues(
                    horizontal = 12.dp
                ),
                content = listBuilder
            )
        }
    }
}
