/*
 * Function object that forwards starsLeft and totalStars unchanged to StarsHelper.updateStarData.
 */
package gartevo.sketchar.purchase

import gartevo.sketchar.profile.stars.StarsHelper

internal class StarDestinationBinding(private val starsHelper: StarsHelper) :
    (Int, Int) -> Unit {
    override fun invoke(starsLeft: Int, totalStars: Int) {
        starsHelper.updateStarData(starsLeft, totalStars)
    }
}
