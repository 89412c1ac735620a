/*
 * Sorts layer states in ascending order of position, using compareValues.
 */
package gartevo.sketchar.brush

import gartevo.sketchar.base.LayerState

class SortByValueComparator<T> : Comparator<LayerState> {
    override fun compare(first: LayerState, second: LayerState): Int {
        return compareValues(first.position, second.position)
    }
}
