package gartevo.sketchar.view

import timber.log.Timber

/**
 * Tagged log lines, written through Timber to the trees the app plants (BaseApplication: the error log file).
 * A null message logs as "null"; a throwable, when given, is logged with its stack trace.
 */
object L {
    private fun tree(tag: String?): Timber.Tree = if (tag == null) Timber.Forest else Timber.tag(tag)

    @JvmStatic
    @JvmOverloads
    fun v(tag: String?, msg: String?, tr: Throwable? = null) = tree(tag).v(tr, msg.toString())

    @JvmStatic
    @JvmOverloads
    fun d(tag: String?, msg: String?, tr: Throwable? = null) = tree(tag).d(tr, msg.toString())

    @JvmStatic
    @JvmOverloads
    fun i(tag: String?, msg: String?, tr: Throwable? = null) = tree(tag).i(tr, msg.toString())

    @JvmStatic
    @JvmOverloads
    fun w(tag: String?, msg: String?, tr: Throwable? = null) = tree(tag).w(tr, msg.toString())

    @JvmStatic
    @JvmOverloads
    fun e(tag: String?, msg: String?, tr: Throwable? = null) = tree(tag).e(tr, msg.toString())
}
