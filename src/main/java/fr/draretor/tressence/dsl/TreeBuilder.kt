/*
 * Turns a TreeScope's level, merged filters and optional formatter into a Timber.Tree, either a
 * PriorityTree or FormatterPriorityTree, or a tree that forwards each message to a caller's
 * writer.
 */
package fr.draretor.tressence.dsl

import fr.draretor.tressence.base.FormatterPriorityTree
import fr.draretor.tressence.base.PriorityTree
import fr.draretor.tressence.common.filters.mergeFilters
import timber.log.Timber

object TreeBuilder {
    fun buildLogcat(data: TreeScope): Timber.Tree {
        return when (val formatter = data.formatter) {
            null -> PriorityTree(data.level, data.filters.mergeFilters())
            else -> FormatterPriorityTree(
                priority = data.level,
                filter = data.filters.mergeFilters(),
                formatter = formatter
            )
        }
    }

    fun buildTree(writer: ((message: String, throwable: Throwable?) -> Unit), data: TreeScope): Timber.Tree {
        return object : PriorityTree(data.level, data.filters.mergeFilters()) {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                // Only the message and throwable reach the writer; the tag, the priority and any
                // formatter in the scope are not used here.
                writer(message, t)
            }
        }
    }
}
