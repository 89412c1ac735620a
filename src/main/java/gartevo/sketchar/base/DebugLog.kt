package gartevo.sketchar.base

/** Debug lines under a tag; the same lines as [L]. */
object DebugLog {
    @JvmStatic
    fun log(tag: String?, msg: String?) = L.d(tag, msg)
}
