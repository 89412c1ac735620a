/*
 * After six seconds, hides the balance popup and clears the result message in the shared star
 * state, undoing the popup that spending stars shows.
 */
package gartevo.sketchar.profile.stars

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import gartevo.sketchar.base.TimberLogger

class StarSpendResetCoroutine(
    private val starsHelper: StarsHelper,
) {
    suspend fun run() {
        delay(6000)
        TimberLogger.logDebug("flyingcount started", "show")
        starsHelper.starState.update {
            it.copy(
                balancePopupVisibility = false,
                resultMessageName = null,
            )
        }
    }
}
