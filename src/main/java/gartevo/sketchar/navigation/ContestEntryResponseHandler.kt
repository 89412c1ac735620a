/*
 * Handles the response to opening a contest entry by hash. It takes the entry id, then opens the
 * entry: a HubActivityV2 gets it pushed onto the navigator's back stack, and any other activity
 * starts a separate compose activity. After that it hides the wait overlay on the navigator's
 * current activity, whether or not an entry opened.
 */
package gartevo.sketchar.navigation

import gartevo.sketchar.application.BaseBaseActivity
import gartevo.sketchar.base.TimberLogger
import gartevo.sketchar.base.response.contests.ContestEntryResponse
import gartevo.sketchar.contestentry.ContestEntryComposeActivity

internal class ContestEntryResponseHandler(
    private val activity: BaseBaseActivity,
    private val navigator: NavigationHelper
) : Function1<ContestEntryResponse?, Unit> {
    override fun invoke(
        response: ContestEntryResponse?
    ) {
        // -1 means there is no id. A null response, null data or null id leaves this value, so
        // nothing opens and only the overlay is hidden.
        var entryId: Long = -1
        val id: Long? = response?.data?.id
        if (id != null) {
            entryId = id
        }
        
        TimberLogger.logDebug("HubWait", "openContestEntry by hash: response received, entryId=$entryId, hideWait")
        
        if (entryId != -1L) {
            if (activity is HubActivityV2) {
                navigator.backStack.add(Destination.ContestEntry(entryId))
            } else {
                ContestEntryComposeActivity.start(activity, entryId, null)
            }
        }

        // Hide the wait overlay
        val currentActivity: BaseBaseActivity? = navigator.currentActivity
        if (currentActivity != null) {
            (currentActivity as BaseBaseActivity).hideWait()
        }
    }
}
