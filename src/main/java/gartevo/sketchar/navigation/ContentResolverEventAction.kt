/*
 * When run, this action starts a collab from a project, using the thumbnail and zip paths carried
 * by the stored event.
 */
package gartevo.sketchar.navigation

internal class ContentResolverEventAction(
    private val navigationEventHandler: NavigationEventHandler,
    private val event: NavAction,
) : () -> Unit {
    override fun invoke() {
        // The stored event must be CreateCollabFromProject, because any other NavAction fails this
        // cast on invoke.
        val createCollab = event as NavAction.CreateCollabFromProject
        navigationEventHandler.navigationActions
            .createCollabFromProject(createCollab.thumbPath, createCollab.zipPath)
    }
}
