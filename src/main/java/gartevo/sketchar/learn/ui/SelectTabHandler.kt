/*
 * Handles a tab choice by launching ScrollToTabTask in scope with the pager state, the tab list
 * and the chosen tab; invoke returns without waiting for it.
 */
package gartevo.sketchar.learn.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.learn.SchoolViewModel

internal class SelectTabHandler(
    private val scope: CoroutineScope,
    private val scrollState: androidx.compose.foundation.pager.V,
    private val tabs: ArrayList<SchoolViewModel.LearnTab>
) : (SchoolViewModel.LearnTab) -> Unit {

    override fun invoke(selectedTab: SchoolViewModel.LearnTab) {
        scope.launch(block = ScrollToTabTask(scrollState, tabs, selectedTab, null))
    }
}
