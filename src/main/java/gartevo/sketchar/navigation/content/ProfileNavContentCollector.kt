/*
 * Forwards profile events from the view model to a ProfileEventCollector built from this class's
 * dependencies. collect suspends while the flow is collected, so it returns only when the flow
 * completes, throws, or the calling coroutine is cancelled, and each call builds a new collector
 * object.
 */
package gartevo.sketchar.navigation.content

import androidx.compose.runtime.MutableState
import gartevo.sketchar.account.SyncHelper
import kotlinx.coroutines.CoroutineScope
import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.navigation.NavAction
import gartevo.sketchar.profile.ProfileViewModel

/**
 * Holds the dependencies until collect is called and does no work on construction.
 */
internal class ProfileNavContentCollector(
    private val viewModel: ProfileViewModel,
    private val activity: BaseBaseActivity,
    private val setsDirty: BooleanArray,
    private val syncHelper: SyncHelper,
    private val scope: CoroutineScope,
    private val onNavigationEvent: suspend (NavAction) -> Unit,
    private val waiting: MutableState<Boolean>,
) {

    /**
     * Collects [ProfileViewModel.profileEvents] for as long as the calling coroutine runs.
     */
    internal suspend fun collect() {
        viewModel.profileEvents.collect(
            ProfileEventCollector(
                activity = activity,
                viewModel = viewModel,
                setsDirty = setsDirty,
                syncHelper = syncHelper,
                coroutineScope = scope,
                onNavigationEvent = onNavigationEvent,
                waiting = waiting,
            )
        )
    }
}
