package gartevo.sketchar.profile.stars

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import gartevo.sketchar.base.TimberLogger

class StarSpendClickCoroutine(
    private val starsHelper: StarsHelper,
) {
    suspend fun run() {
        // The mutex makes concurrent clicks run the popup check and the star's start one at a
        // time; the balance is lowered at the tap, in StarsHelper.startFlyingStars.
        starsHelper.flystarmutex.withLock {
            TimberLogger.logDebug("flyingcount start", starsHelper.starState.value.flyingCount.size.toString())
            if (!starsHelper.starState.value.balancePopupVisibility) {
                starsHelper.starState.update {
                    it.copy(
                        balancePopupVisibility = true,
                        resultMessageName = null,
                    )
                }
                // Gives the popup time to appear before the first star flies; skipped when it is
                // already open.
                delay(500)
            }
            starsHelper.starState.update {
                it.flyingCount.add(StarFlightState.FLYING)
                it.copy(
                    resultMessageName = null,
                )
            }
            TimberLogger.logDebug("flyingcount started", starsHelper.starState.value.flyingCount.size.toString())
        }
    }
}
