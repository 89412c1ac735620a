// Stand-in for the renamed Treessence library (Timber trees; fr.draretor.tressence), which no registry
// serves; the tree holds parts of it (TextViewTree, TreeBuilder).
package fr.draretor.tressence.base

import fr.draretor.tressence.common.filters.Filter
import fr.draretor.tressence.common.filters.NoFilter
import fr.draretor.tressence.common.formatter.Formatter
import fr.draretor.tressence.common.formatter.NoTagFormatter
import timber.log.Timber

/** A logcat tree that writes lines of at least the given priority that the filter lets through. */
open class PriorityTree @JvmOverloads constructor(
    val priority: Int,
    val filter: Filter = NoFilter.INSTANCE,
) : Timber.DebugTree() {

    override fun isLoggable(tag: String?, priority: Int) = priority >= this.priority && filter.isLoggable(priority, tag)

    fun skipLog(priority: Int, tag: String?, message: String, t: Throwable?) =
        !isLoggable(tag, priority) || filter.skipLog(priority, tag, message, t)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (skipLog(priority, tag, message, t)) return
        super.log(priority, tag, message, t)
    }
}

/** A PriorityTree that writes each line through a formatter. */
open class FormatterPriorityTree @JvmOverloads constructor(
    priority: Int,
    filter: Filter = NoFilter.INSTANCE,
    private val formatter: Formatter = NoTagFormatter.INSTANCE,
) : PriorityTree(priority, filter) {

    fun format(priority: Int, tag: String?, message: String) = formatter.format(priority, tag, message)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, tag, format(priority, tag, message), t)
    }
}
