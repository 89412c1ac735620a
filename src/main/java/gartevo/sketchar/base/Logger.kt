/*
 * Each call forwards to L at the level its name states. log and logDebug behave like d, logWarning
 * like w, and logError like e. logException logs with a null tag and the throwable.
 */
package gartevo.sketchar.base

/** Tagged log calls by short and long names; the same lines as [L]. */
object Logger {
    @JvmStatic
    fun d(tag: String?, msg: String?) = L.d(tag, msg)

    @JvmStatic
    fun w(tag: String?, msg: String?) = L.w(tag, msg)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, tr: Throwable? = null) = L.e(tag, msg, tr)

    @JvmStatic
    fun log(tag: String?, msg: String?) = L.d(tag, msg)

    @JvmStatic
    fun logDebug(tag: String?, msg: String?) = L.d(tag, msg)

    @JvmStatic
    fun logInfo(tag: String?, msg: String?) = L.i(tag, msg)

    @JvmStatic
    fun logWarning(tag: String?, msg: String?) = L.w(tag, msg)

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String?, msg: String?, tr: Throwable? = null) = L.e(tag, msg, tr)

    @JvmStatic
    fun logException(msg: String?, tr: Throwable?) = L.e(null, msg, tr)
}
