/*
 * Waits 200 ms, then starts PaywallActivity from the contest activity with the argument 26.
 */
package gartevo.sketchar.contests

import kotlinx.coroutines.delay
import gartevo.sketchar.purchase.PaywallActivity

internal suspend fun paywallLaunchCoroutine(activity: ContestActivity) {
    delay(200L)
    PaywallActivity.startActivity(activity, 26)
}
