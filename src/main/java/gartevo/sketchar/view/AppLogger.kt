package gartevo.sketchar.view

/** The app's tagged log calls by their long names; the same lines as [L]. */
object AppLogger {
    @JvmStatic
    fun log(tag: String?, msg: String?) = L.d(tag, msg)

    @JvmStatic
    fun debug(tag: String?, msg: String?) = L.d(tag, msg)

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String?, msg: String?, tr: Throwable? = null) = L.e(tag, msg, tr)

    @JvmStatic
    fun logException(tag: String?, msg: String?, tr: Throwable?) = L.e(tag, msg, tr)

    @JvmStatic
    fun error(tag: String?, msg: String?, tr: Throwable?) = L.e(tag, msg, tr)
}
