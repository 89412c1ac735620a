/*
 * Turns each explore event into a coroutine on the given scope that runs
 * ExploreEventNavigationEffect with the view model and navigation callback.
 */
package gartevo.sketchar.navigation.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import gartevo.sketchar.explorev3.ExploreEvent
import gartevo.sketchar.explorev3.ExploreViewModel
import gartevo.sketchar.navigation.NavAction

/**
 * invoke returns without waiting, and each event gets its own coroutine whose job is not kept.
 */
internal class ExploreEventHandler(private val scope: CoroutineScope, private val viewModel: ExploreViewModel, private val onNavigationEvent: suspend (NavAction) -> Unit) : (ExploreEvent) -> Unit { override fun invoke(event: ExploreEvent) { scope.launch { ExploreEventNavigationEffect(event, viewModel, onNavigationEvent) } } }
