/*
 * Connects the contest tab screen to app navigation: the composable reads list sources, a loading
 * flag and streak state from a Hilt-provided view model and passes them to ChallengeTab. Each
 * event ChallengeTab reports is handled in a coroutine tied to the composition. It is first mapped
 * to a navigation event and then emitted to the view model's event flow, so navigation always runs
 * before the view model sees the event.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import gartevo.sketchar.contestlist.ChallengeTab
import gartevo.sketchar.contestlist.ContestTabEvent
import gartevo.sketchar.contestlist.ContestTabViewModel
import gartevo.sketchar.navigation.NavigationEvent

@Composable
fun SharedTransitionScope.ContestContent(
    onNavigationEvent: suspend (NavigationEvent) -> Unit,
    model: ContestTabViewModel = hiltViewModel()
) {
    // This scope is cancelled when the composable leaves composition, which also cancels any event
    // handling still running.
    val contestScope = rememberCoroutineScope()
    ChallengeTab(
        sharedScope = this,
        archiveSource = model.challengeArchiveListSource.list,
        listSource = model.challengeListSource.list,
        isLoading = model.isLoading,
        state = model.streakState.collectAsState(),
        onEvent = { event ->
            contestScope.launch {
                // Forward the tab event as a navigation event, then re-emit it to the view model
                onNavigationEvent(
                    when (event) {
                        // Event kinds not matched here fall through to Idle, but they are still
                        // passed to onNavigationEvent and then emitted.
                        ContestTabEvent.OnError -> {
                            NavigationEvent.ShowError()
                        }

                        is ContestTabEvent.OnOpenCategoryClicked -> {
                            NavigationEvent.OnOpenCategoryClicked(event.contest)
                        }

                        ContestTabEvent.OnProClicked -> {
                            NavigationEvent.OpenPaywall(22)
                        }

                        ContestTabEvent.OnProfileClick -> {
                            NavigationEvent.OpenProfile
                        }

                        ContestTabEvent.ToChallengeArchive -> {
                            NavigationEvent.ToChallengeArchive
                        }

                        else -> NavigationEvent.Idle
                    }
                )
                // This runs only after onNavigationEvent returns, so if that call throws, the view
                // model never receives the event.
                model.eventFlow.emit(event)
            }
        }
    )
}
