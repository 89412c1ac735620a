/*
 * Orders map entries ascending by value alone; keys are ignored, so entries with equal values tie.
 */
package gartevo.sketchar.brush.helper

import java.util.Comparator

 class EntryValueComparator<T : Comparable<T>> : Comparator<Map.Entry<*, T>> {
     override fun compare(a: Map.Entry<*, T>, b: Map.Entry<*, T>): Int =
         compareValues(a.value, b.value)
 }
