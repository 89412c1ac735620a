/*
 * Sorts ImageFiles listings; equal timestamps compare as 0, and the stable Arrays.sort keeps such
 * files in listing order.
 */
package gartevo.sketchar.base

import java.io.File

/** Orders files by modification time, newest first. */
object NewestFirstComparator : Comparator<File> {
    override fun compare(o1: File, o2: File): Int {
        return if (o1.lastModified() > o2.lastModified()) {
            -1
        } else if (o1.lastModified() < o2.lastModified()) {
            1
        } else {
            0
        }
    }
}
