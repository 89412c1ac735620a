/*
 * Forwards the string from a user click to the activity's onUserClick handler.
 */
package gartevo.sketchar.contests

internal class UserClickRef constructor(private val activity: ContestEntryActivity) : (String) -> Unit {
    override fun invoke(p: String) {
        activity.onUserClick(p)
    }
}
