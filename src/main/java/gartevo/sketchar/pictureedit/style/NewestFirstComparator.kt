/*
 * Sorts files newest first by comparing last-modified times in reverse order.
 */
package gartevo.sketchar.pictureedit.style

import java.io.File

private object NewestFirstComparator : Comparator<File> {
  override fun compare(a: File, b: File): Int = compareValues(b.lastModified(), a.lastModified())
}
