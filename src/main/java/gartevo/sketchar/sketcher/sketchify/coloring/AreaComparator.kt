/*
 * Orders Number items by descending area, looking up each item's int value in the area array.
 */
package gartevo.sketchar.sketcher.sketchify.coloring

class AreaComparator<T>(private val area: IntArray) : Comparator<T> {
    /**
     * b's area is compared with a's, so areas 5 and 9 put the item with 9 first.
     */
    override fun compare(a: T, b: T): Int = area[(b as Number).toInt()] compareTo area[(a as Number).toInt()]
}
