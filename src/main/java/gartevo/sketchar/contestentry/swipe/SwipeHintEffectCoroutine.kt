/*
 * Shows the swipe hint once and nudges the pager toward the next entry after the first entry's
 * content has loaded.
 */
package gartevo.sketchar.contestentry.swipe

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import gartevo.sketchar.contestentry.ContestEntryViewModel

/**
 * Показ подсказки о свайпе и подглядывание следующей работы.
 */
internal suspend fun SwipeHintEffectCoroutine(
    pagerState: PagerState,
    startViewModel: ContestEntryViewModel,
    density: Density,
    showHintText: MutableState<Boolean>
) {
    val showOnce: Boolean = false
    val isLastPage: Boolean = pagerState.currentPage >= (pagerState.pageCount - 1)
    // Returns early on the last page or when the stored flag is already set; an absent flag counts
    // as false.
    if (isLastPage || Hawk.get("artwork_pager_swiped_once", showOnce)) {
        return
    }
    // Suspends until loading has finished and an image or video url exists.
    startViewModel.uiState.first(predicate = ::SwipeHintVisibilityPredicate)
    showHintText.value = true
    delay(400)
    pagerState.scroll(MutatePriority.Default) {
        PeekAnimationCoroutine(peek = with(density) { 56.dp.toPx() })
    }
}
