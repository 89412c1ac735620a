/*
 * Sorts map entries by their Long value, largest first, by passing the two values to compareValues
 * in reverse order.
 */
package gartevo.sketchar.brush.helper

class ReverseLongValueComparator : Comparator<Map.Entry<*, Long>> {
    override fun compare(o1: Map.Entry<*, Long>, o2: Map.Entry<*, Long>): Int =
        compareValues(o2.value, o1.value)
}
