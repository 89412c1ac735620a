/*
 * Runnable that turns progress and total into a whole percentage, passes it to progressWait, then
 * logs it.
 */
package gartevo.sketchar.contestentry

import gartevo.sketchar.base.TimberLogger

class ProgressWaitRunnable(
    val progressWait: ((Int) -> Unit),
    val progress: Int,
    val total: Int
) : Runnable {
    override fun run() {
        // Report progress as a percentage of the total
        val progress = (progress * 100.0f / total).toInt()
        this.progressWait(progress)
        TimberLogger.logDebug("ProgressWaitCheck", "part 3$progress")
    }
}
