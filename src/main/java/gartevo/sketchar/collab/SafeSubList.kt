/*
 * Returns the sublist from start to end, cut off at the list's size; it is empty when start lies
 * past the end.
 */
package gartevo.sketchar.collab

fun <E> List<E>.safeSubList(start: Int, end: Int): List<E> = if (this.lastIndex >= end) {
        subList(start, end)
    } else {
        if (this.lastIndex >= start) {
            subList(start, size)
        } else {
            listOf()
        }

    }
