package gartevo.sketchar.explorev3.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.explorev3.ExploreViewModel.Tab

/** Moves the pager to the selected tab when it is not already shown. */
@OptIn(ExperimentalFoundationApi::class)
internal suspend fun ScrollToSelectedTabEffect(
    scrollState: PagerState,
    selected: MutableStateFlow<Tab>,
    tabs: ArrayList<Tab>
) {
    // Reads the selection once per call; later changes to the flow are not observed here.
    val tab = selected.value

    // Skipping the scroll when the page already shows the tab avoids a redundant jump when the
    // selection came from the pager itself.
    if (tab != tabs[scrollState.currentPage]) {
        val index = tabs.indexOf(tab)
        scrollState.scrollToPage(index)
    }
}
