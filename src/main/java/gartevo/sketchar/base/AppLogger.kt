package gartevo.sketchar.base

/** Debug lines under a tag; the same lines as [L]. */
object AppLogger {
    @JvmStatic
    fun d(tag: String?, msg: String?) = L.d(tag, msg)
}
