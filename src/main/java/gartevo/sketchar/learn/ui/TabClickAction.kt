package gartevo.sketchar.learn.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.learn.SchoolViewModel

/**
 * Tab click handler: opens the editor while the featured tab is selected,
 * otherwise scrolls the pager to page i.
 */
class TabClickAction(
    private val selected: State<SchoolViewModel.LearnTab>,
    private val onEditClick: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val scrollState: PagerState,
    private val i: Int
) : () -> Unit {
    override fun invoke() {
        // While FEATURED is selected, any tab click opens the editor instead of switching pages.
        if (selected.value == SchoolViewModel.LearnTab.FEATURED) {
            onEditClick()
        } else {
            // Launched in the given scope because the click handler itself cannot suspend.
            coroutineScope.launch {
                PagerScrollToPageJob(scrollState, i)
            }
        }
    }
}
