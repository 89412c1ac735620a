/*
 * Exposes the activity's onAuthorClick as a two-argument function, passing both nullable values
 * through unchanged.
 */
package gartevo.sketchar.contests

internal class AuthorClickLambda(
    private val activity: ContestActivity
) : (Long?, String?) -> Unit {
    override fun invoke(p1: Long?, p2: String?) {
        return activity.onAuthorClick(p1, p2)
    }
}
