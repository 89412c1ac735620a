/*
 * Callback contract for asking an implementer to refresh contest entries.
 */
package gartevo.sketchar.contests

interface RefreshContestEntriesInterface {
    fun refresh()
}
