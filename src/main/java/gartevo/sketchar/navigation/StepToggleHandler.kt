/*
 * Boolean callback that sets the bookmark for one fixed step to the passed value.
 */
package gartevo.sketchar.navigation

class StepToggleHandler(
    private val handler: ContentResolver,
    private val stepId: Long
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        handler.navigationActions.setBookmark(stepId, value)
    }
}
