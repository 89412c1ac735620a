package gartevo.sketchar.base

object TimelapseLogger {
    @JvmStatic
    fun log(message: String) {
        // Messages are logged at warning level under the "Timelapse" tag.
        Logger2.logWarning("Timelapse", message)
    }
}
