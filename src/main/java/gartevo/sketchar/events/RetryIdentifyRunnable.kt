/*
 * Runs a delayed retry by asking the tracker to fetch the profile again with the attempt number
 * raised by one.
 */
package gartevo.sketchar.events

class RetryIdentifyRunnable(
    val attempt: Int,
    val userId: String,
    val manager: AnalyticsTracker
) : Runnable {
    override fun run() {
        val attempt = this.attempt
        val userId = this.userId
        val tracker = this.manager
        val nextAttempt = attempt + 1
        tracker.fetchAdaptyProfile(nextAttempt, userId)
    }
}
