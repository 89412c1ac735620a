/*
 * Sends timelapse messages to TimberLogger as warnings under the "Timelapse" tag.
 */
package gartevo.sketchar.base

object TimelapseLogger {
    @JvmStatic
    fun log(message: String) {
        TimberLogger.logWarning("Timelapse", message)
    }
}
