/*
 * Returns the LazyColumn content lambda, which registers one item per entry of elementsList, gives
 * each the null content type from elementItemLookup, and renders each through
 * elementListItemContent.
 */
package gartevo.sketchar.onboarding.ui.shared

import androidx.compose.foundation.lazy.LazyListScope

internal fun elementLazyListBuilder(
    elementsList: List<String>,
    selectedElement: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    selectedAnalytics: androidx.compose.runtime.snapshots.SnapshotStateList<String>,
    analyticsElementsList: List<String>
): (LazyListScope) -> Unit {
    return { scope: LazyListScope ->
        val items = elementsList
        val selectedFlags = selectedElement
        val selectedAnalyticsFlags = selectedAnalytics
        val analyticsNames = analyticsElementsList
        // The count comes from elementsList, so analyticsElementsList must be at least as long;
        // the selection lists are passed by reference, so row toggles change the caller's lists.
        scope.items(
            count = items.size,
            contentType = elementItemLookup(items),
            itemContent = elementListItemContent(
                items = items,
                selectedElement = selectedFlags,
                selectedAnalytics = selectedAnalyticsFlags,
                elementsList = elementsList,
                analyticsElementsList = analyticsNames
            )
        )
    }
}
