package gartevo.sketchar.contestlist

import gartevo.sketchar.base.table.items.ContestDbItem

class DescendingItemComparator : Comparator<ContestDbItem> {
    override fun compare(a: ContestDbItem, b: ContestDbItem): Int {
        // The arguments are swapped, so later starts_at values sort first.
        return compareValues(b.starts_at, a.starts_at)
    }
}
