package gartevo.sketchar.base

/** Debug lines under a tag; the same lines as [L]. */
object AppLog {
    @JvmStatic
    fun d(tag: String?, msg: String?) = L.d(tag, msg)
}
