/*
 * Forwards a pair of from and to values unchanged to the stars helper's updateStarData.
 */
package gartevo.sketchar.contests

import gartevo.sketchar.profile.stars.StarsHelper

class StarDestinationUpdatedRef(private val starsHelper: StarsHelper) : (Int, Int) -> Unit {
    override fun invoke(from: Int, to: Int) {
        starsHelper.updateStarData(from, to)
    }
}
