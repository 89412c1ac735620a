/*
 * Shows contest entries from a SwipeItemProvider in a full-screen horizontal pager that opens on
 * the starting entry, with a swipe hint faded in at the bottom. The provider's list drives the
 * page count and page keys, and a provider-keyed effect gets the pager state and provider for
 * prefetching. One shared state controls the hint: a separate coroutine receives it, the first
 * page change clears it and stores a Hawk flag, and a timer hides it.
 */
package gartevo.sketchar.contestentry.swipe

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.flow.first
import gartevo.sketchar.R
import gartevo.sketchar.contestentry.ContestEntryViewModel
import gartevo.sketchar.contestentry.compose.ContestEntryActions

private const val HINT_DELAY_MS = 400L

private const val HINT_TEXT_DURATION_MS = 4000L

private const val LOAD_MORE_THRESHOLD = 3

private const val HINT_SWIPED_ONCE_HAWK_KEY = "artwork_pager_swiped_once"

@Composable
fun ContestEntrySwipePager(
    startEntryId: Long,
    openLikes: Boolean,
    provider: SwipeItemProvider,
    actions: ContestEntryActions,
) {
    val items = provider.items
    if (items.isEmpty()) return
    // Computed once per composition. indexOfFirst gives -1 for a missing start id, which is
    // coerced to page 0. Items [5, 9, 12] with start 9 open page 1, and with start 7 they open
    // page 0.
    val initialPage = remember { items.indexOfFirst { it.entryId == startEntryId }.coerceAtLeast(0) }
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { items.size },
    )
    // Kept as a state object so SwipeHintEffectCoroutine can be handed the same state that this
    // function reads and writes through showHintText.
    val showHintTextState = remember { mutableStateOf(false) }
    var showHintText by showHintTextState
    Box(modifier = Modifier.fillMaxSize()) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            key = { items[it].entryId },
        ) { page ->
            PagerItemContentLambda(items, openLikes, startEntryId, actions)(this, page)
        }
        AnimatedVisibility(
            visible = showHintText,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn(animationSpec = tween(HINT_DELAY_MS.toInt())),
            exit = fadeOut(animationSpec = tween(HINT_DELAY_MS.toInt())),
        ) {
            Box(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colorScheme.scrim.copy(alpha = 0.5f), // черный 50%
                        shape = RoundedCornerShape(8.dp),
                    )
                    .padding(horizontal = 15.dp, vertical = 6.dp),
            ) {
                Text(
                    text = stringResource(R.string.swipe_hint),
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
    }
    // Keyed on provider, so a new provider instance cancels the prefetch effect and starts it
    // again.
    LaunchedEffect(provider) {
        PagerPrefetchEffect(pagerState, provider)
    }
    // The key includes startEntryId, so each starting entry gets its own ViewModel.
    val model = hiltViewModel<ContestEntryViewModel>(key = "swipeEntry_${startEntryId}")
    val density = LocalDensity.current
    LaunchedEffect(Unit) {
        SwipeHintEffectCoroutine(pagerState, model, density, showHintTextState)
    }
    LaunchedEffect(Unit) {
        // snapshotFlow emits the current page first, so first suspends until the page differs from
        // initialPage, meaning the user has left the starting entry.
        snapshotFlow { pagerState.currentPage }.first { it != initialPage }
        Hawk.put(HINT_SWIPED_ONCE_HAWK_KEY, true)
        showHintText = false
    }
    if (showHintText) {
        // This effect exists only while the hint is visible. Hiding the hint earlier cancels the
        // delay, and each new showing starts a fresh 4000 ms timer.
        LaunchedEffect(Unit) {
            kotlinx.coroutines.delay(HINT_TEXT_DURATION_MS)
            showHintText = false
        }
    }
}
