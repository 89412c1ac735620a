/*
 * Returns up to the first i elements as a view of the list, or an empty list.
 */
package gartevo.sketchar.collab.source

internal object CollabListTrimmer {
    fun <T> takeFirst(i: Int, array: ArrayList<T>): List<T> {
        return if (array.lastIndex >= i) {
            array.subList(0, i)
        } else if (array.lastIndex >= 0) {
            array.subList(0, array.size)
        } else emptyList()
    }
}
