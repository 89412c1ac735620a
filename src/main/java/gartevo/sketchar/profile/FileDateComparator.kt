package gartevo.sketchar.profile

import java.io.File

object FileDateComparator {
    /**
     * Orders newest first: a later lastModified sorts before an earlier one.
     */
    fun compare(f1: File, f2: File): Int {
        return if (f1.lastModified() > f2.lastModified()) -1 else if (f1.lastModified() < f2.lastModified()) 1 else 0
    }
}
