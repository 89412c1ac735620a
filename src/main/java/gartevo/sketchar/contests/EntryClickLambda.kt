/*
 * Exposes the activity's onEntryClick as a function, passing the nullable argument through.
 */
package gartevo.sketchar.contests

internal class EntryClickLambda(
    private val activity: ContestActivity
) : (Long?) -> Unit {
    override fun invoke(p1: Long?) {
        return activity.onEntryClick(p1)
    }
}
