package gartevo.sketchar.view

/** Debug and error lines under a tag; the same lines as [L]. */
object DebugLog {
    @JvmStatic
    fun d(tag: String?, msg: String?) = L.d(tag, msg)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, tr: Throwable? = null) = L.e(tag, msg, tr)
}
