/*
 * Orders items by ascending IntArray size, and an item that is not an IntArray throws
 * ClassCastException.
 */
package gartevo.sketchar.sketcher.sketchify.coloring

class LengthComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = (a as IntArray).size compareTo (b as IntArray).size
}
