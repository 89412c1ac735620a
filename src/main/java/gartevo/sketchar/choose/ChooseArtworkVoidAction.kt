/*
 * Wraps the activity as a no-argument function that requests its result.
 */
package gartevo.sketchar.choose

internal class ChooseArtworkVoidAction(
    private val activity: ChooseArtworkActivity
) : () -> Unit {
    override fun invoke() = activity.onResultRequested()
}
