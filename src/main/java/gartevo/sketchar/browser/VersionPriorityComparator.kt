/*
 * Orders AppVersion by updatePriority ascending, with null priorities sorted first.
 */
package gartevo.sketchar.browser

class VersionPriorityComparator: Comparator<AppVersion> {
    override fun compare(o1: AppVersion, o2: AppVersion): Int {
        return compareValues(o1.updatePriority, o2.updatePriority)
    }
}
