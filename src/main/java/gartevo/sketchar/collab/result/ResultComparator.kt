package gartevo.sketchar.collab.result

import gartevo.sketchar.base.PublicEntry

/**
 * Orders by placement descending, for example placements 1, 3, 2 sort to 3, 2, 1.
 */
class ResultComparator : Comparator<PublicEntry> {
    override fun compare(lhs: PublicEntry, rhs: PublicEntry): Int {
        return compareValues(rhs.placement, lhs.placement)
    }
}
