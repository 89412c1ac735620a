/*
 * Shows the explore page and turns its UI events into navigation events. The start tab is pushed
 * into the view model's selected-tab flow, and the page gets the model's flows and list sources.
 * Each page event launches a coroutine that first hands a mapped NavigationEvent to the caller,
 * then re-emits the raw event to the model.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import gartevo.sketchar.contestentry.swipe.DataListSwipeProvider
import gartevo.sketchar.contestentry.swipe.StaticListSwipeProvider
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.explorev3.ExploreViewModel
import gartevo.sketchar.explorev3.ui.ExplorePage
import gartevo.sketchar.navigation.NavigationEvent

@Composable
fun SharedTransitionScope.ExploreContent (
  startTab: ExploreViewModel.Tab,
  onNavigationEvent: suspend (NavigationEvent) -> Unit,
  model: ExploreViewModel = hiltViewModel()
) {
  val coroutineScope = rememberCoroutineScope()
  // Keyed on startTab, so recomposition does not reset a tab the user picked; the emit runs again
  // only when startTab changes.
  LaunchedEffect(startTab) {
    model.selectedTab.emit(startTab)
  }
  ExplorePage(
    animVisibilityScope = this,
    pageStateFlow = model.selectedTab,
    streakFlow = model.streakState.collectAsState(),
    eventSink = { event ->
      coroutineScope.launch {
        // onNavigationEvent suspends, so it runs in the remembered scope, which is cancelled when
        // this composable leaves composition.
        onNavigationEvent(
          when (event) {
            ExploreEvent.OnError -> NavigationEvent.ShowError()
            // The two paywall events pass different arguments, 52 here and 22 for the pro event.
            ExploreEvent.OnArchivePaywallClicked -> NavigationEvent.OpenPaywall(52)
            is ExploreEvent.OnLikeEntryClick -> NavigationEvent.OnLikeEntryClick(
              event.id,
              event.isliked
            )

            ExploreEvent.OnProClicked -> NavigationEvent.OpenPaywall(22)
            ExploreEvent.OnProfileClick -> NavigationEvent.OpenProfile
            is ExploreEvent.OnFollowClick -> NavigationEvent.OnFollowClick(
              event.id,
              event.isfollowed
            )

            is ExploreEvent.OnOpenEntryClicked -> NavigationEvent.OpenContestEntry(
              contestId = event.id,
              swipeProvider = if (event.siblings.isNotEmpty()) {
                // Non-empty siblings make swiping walk that fixed list; an event with empty
                // siblings swipes through the following list source instead.
                StaticListSwipeProvider.forEntry(
                  entryList = event.siblings,
                  entryId = event.id
                )
              } else {
                DataListSwipeProvider.forEntry(
                  dataListSource = model.followingListSource,
                  entryId = event.id
                )
              }
            )

            is ExploreEvent.OnOpenCategoryClicked -> {
              NavigationEvent.OnOpenCategoryClicked(event.contest)
            }

            else -> NavigationEvent.Idle
          }
        )
        // Sent only after onNavigationEvent returns, and also for events mapped to Idle.
        model.eventFlow.emit(event)
      }
    },
    isLoading = model.isLoading,
    categoryListSource = model.categoryListSource.list,
    challengeArchiveListSource = model.challengeArchiveListSource.list,
    followingListSource = model.followingListSource.list,
    featuredArtist = model.featuredArtist,
    leaderBoardFlow = model.leadersFlow,
  )
}
