/*
 * Composable entry for the Explore screen. It can force a selected tab, then passes the view
 * model's state, lists and flows to ExplorePage with an event handler that forwards navigation
 * through a remembered coroutine scope.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import gartevo.sketchar.explorev3.ExploreViewModel
import gartevo.sketchar.explorev3.ui.ExplorePage
import gartevo.sketchar.navigation.NavAction

@Composable
fun AnimatedVisibilityScope.ExploreScreen(
    tab: ExploreViewModel.Tab? = null,
    onNavigationEvent: suspend (NavAction) -> Unit,
    sharedScope: SharedTransitionScope,
    model: ExploreViewModel = hiltViewModel()
) {
    // This scope is tied to the composition, so coroutines started by the event handler are
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Keyed on tab, so the tab is set once for each new argument and not on every recomposition; a
    // null tab keeps the model's current selection.
    LaunchedEffect(tab) {
        if (tab != null) model.selectedTab.value = tab
    }

    // Only streakState is turned into Compose State here; the other model values are passed as
    // they are.
    ExplorePage(
        sharedScope,
        model.selectedTab,
        model.streakState.collectAsState(),
        ExploreEventHandler(scope, model, onNavigationEvent),
        model.isLoading,
        model.categoryListSource.list,
        model.challengeArchiveListSource.list,
        model.followingListSource.list,
        model.featuredArtist,
        model.leadersFlow
    )
}
