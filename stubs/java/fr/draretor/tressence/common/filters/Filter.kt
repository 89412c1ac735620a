// Stand-in for the renamed Treessence library (Timber trees; fr.draretor.tressence), which no registry
// serves; the tree holds parts of it (TextViewTree, TreeBuilder).
package fr.draretor.tressence.common.filters

/** Decides which log lines a tree drops. */
interface Filter {
    fun skipLog(priority: Int, tag: String?, message: String, t: Throwable?): Boolean

    fun isLoggable(priority: Int, tag: String?): Boolean
}

/** Drops nothing. */
class NoFilter : Filter {
    override fun skipLog(priority: Int, tag: String?, message: String, t: Throwable?) = false

    override fun isLoggable(priority: Int, tag: String?) = true

    companion object {
        @JvmField
        val INSTANCE = NoFilter()
    }
}

/** One filter for the list: a line is dropped when any of them drops it. */
fun List<Filter>.mergeFilters(): Filter = when (size) {
    0 -> NoFilter.INSTANCE
    1 -> first()
    else -> {
        val filters = toList()
        object : Filter {
            override fun skipLog(priority: Int, tag: String?, message: String, t: Throwable?) =
                filters.any { it.skipLog(priority, tag, message, t) }

            override fun isLoggable(priority: Int, tag: String?) = filters.all { it.isLoggable(priority, tag) }
        }
    }
}
