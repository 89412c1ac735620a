/*
 * Gives each pager page its entry id as a stable key.
 */
package gartevo.sketchar.contestentry.swipe

private class PagerItemKeyLambda(
    private val items: List<EntrySwipeItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = items[index].entryId
}
