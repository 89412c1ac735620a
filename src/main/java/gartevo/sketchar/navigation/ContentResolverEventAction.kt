package gartevo.sketchar.navigation

internal class ContentResolverEventAction(
    private val navigationEventHandler: ContentResolver,
    private val event: NavAction,
) : () -> Unit {
    override fun invoke() {
        // The cast runs on invoke, not construction. Any other NavAction type throws
        // ClassCastException.
        val createCollab = event as NavAction.CreateCollabFromProject
        ContentResolver.getNavigationActions(navigationEventHandler)
            .showMessage(createCollab.thumbPath, createCollab.zipPath)
    }
}
