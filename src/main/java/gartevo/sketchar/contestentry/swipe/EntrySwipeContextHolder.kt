/*
 * Shares one volatile provider; clear nulls it only while the caller's own instance is still set.
 */
package gartevo.sketchar.contestentry.swipe

object EntrySwipeContextHolder {
    @Volatile
    var provider: EntrySwipeListProvider? = null

    fun clear(owned: EntrySwipeListProvider?) {
        if (owned != null && provider === owned) provider = null
    }
}
