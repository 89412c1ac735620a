/*
 * Produces the per-index row renderer for the lazy list: each index pairs a feature from
 * elementsList with its analytics name from analyticsElementsList and shows them in
 * AnalyticsOptionRow.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal fun elementListItemContent(
    items: List<String>,
    selectedElement: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    selectedAnalytics: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    elementsList: List<String>,
    analyticsElementsList: List<String>
): @Composable LazyItemScope.(Int) -> Unit {
    return { index: Int ->
        val text = items[index]
        AnalyticsOptionRow(
            elementsSupported = selectedElement,
            selectedAnalytics = selectedAnalytics,
            feature = elementsList[index],
            analyticsElement = analyticsElementsList[index]
        )
        // Gaps go only between rows: with 3 elements, indexes 0 and 1 get a 6 dp spacer and index
        // 2 does not, which matches the gap that ElementsLayoutCheck counts.
        if (index < elementsList.lastIndex) {
            Spacer(Modifier.height(6.dp))
        }
    }
}
