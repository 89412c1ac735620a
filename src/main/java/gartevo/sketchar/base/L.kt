/*
 * Forwards each level to gartevo.sketchar.view.L unchanged, so every log call of the app ends in
 * one place.
 */
package gartevo.sketchar.base

/** Tagged log lines (see [gartevo.sketchar.view.L]); [log] writes an untagged debug line. */
object L {
    @JvmStatic
    @JvmOverloads
    fun v(tag: String?, msg: String?, tr: Throwable? = null) = gartevo.sketchar.view.L.v(tag, msg, tr)

    @JvmStatic
    @JvmOverloads
    fun d(tag: String?, msg: String?, tr: Throwable? = null) = gartevo.sketchar.view.L.d(tag, msg, tr)

    @JvmStatic
    @JvmOverloads
    fun i(tag: String?, msg: String?, tr: Throwable? = null) = gartevo.sketchar.view.L.i(tag, msg, tr)

    @JvmStatic
    @JvmOverloads
    fun w(tag: String?, msg: String?, tr: Throwable? = null) = gartevo.sketchar.view.L.w(tag, msg, tr)

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, tr: Throwable? = null) = gartevo.sketchar.view.L.e(tag, msg, tr)

    @JvmStatic
    fun log(msg: String?) = gartevo.sketchar.view.L.d(null, msg)
}
