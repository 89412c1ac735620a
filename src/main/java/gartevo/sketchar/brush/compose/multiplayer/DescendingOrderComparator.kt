/*
 * Orders PencilCharacter items by lastStrokeTimestamp, largest first, because the operands reach
 * compareValues swapped.
 */
package gartevo.sketchar.brush.compose.multiplayer

class DescendingOrderComparator<T> : Comparator<PencilCharacter> {
    override fun compare(o1: PencilCharacter?, o2: PencilCharacter?): Int =
        compareValues(o2!!.lastStrokeTimestamp, o1!!.lastStrokeTimestamp)
}
