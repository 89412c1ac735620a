package gartevo.sketchar.learn.ui

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.MutableStateFlow
import gartevo.sketchar.learn.SchoolViewModel

// Pushes the tab of the pager's current page into the selected-tab flow
internal suspend fun SchoolPageScrollSync(
  scrollState: PagerState,
  tabs: ArrayList<SchoolViewModel.LearnTab>,
  selected: MutableStateFlow<SchoolViewModel.LearnTab>
) {
  // snapshotFlow emits only when the read value changes, and collect never returns, so this
  // suspends until cancelled.
  snapshotFlow(SchoolStepContent(scrollState))
    .collect(
      TabSelectCollector(tabs, selected)
    )
}
