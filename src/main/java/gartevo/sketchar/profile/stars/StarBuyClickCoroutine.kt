/*
 * Waits 450 ms, appends animatedStarsCount READY stars to the shared flyingCount list, then
 * launches those new stars one by one.
 */
package gartevo.sketchar.profile.stars

import kotlinx.coroutines.delay

class StarBuyClickCoroutine(
    private val animatedStarsCount: Int,
    private val starsHelper: StarsHelper,
) {

    suspend fun run() {
        delay(450)

        repeat(animatedStarsCount) {
            starsHelper.starState.value.flyingCount.add(StarFlightState.READY)
        }

        // With 5 entries and a count of 3, indices 4, 3, 2 turn FLYING, 150 ms apart.
        for (i in starsHelper.starState.value.flyingCount.size - 1 downTo starsHelper.starState.value.flyingCount.size - animatedStarsCount) {
            starsHelper.starState.value.flyingCount[i] = StarFlightState.FLYING
            delay(150)
        }
    }
}
