package gartevo.sketchar.contestlist

import gartevo.sketchar.base.table.items.ContestDbItem

class DescendingItemComparator : Comparator<ContestDbItem> {
    override fun compare(a: ContestDbItem, b: ContestDbItem): Int {
        // The arguments are swapped, so later startsAt values sort first.
        return compareValues(b.startsAt, a.startsAt)
    }
}
