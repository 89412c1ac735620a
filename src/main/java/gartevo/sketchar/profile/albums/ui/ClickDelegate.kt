package gartevo.sketchar.profile.albums.ui

/**
 * Click handler that forwards to [onClick].
 *
 * @param onClick No-arg callback to run when the composable is clicked.
 */
internal class ClickDelegate(private val onClick: () -> Unit) : () -> Unit {
    /**
     * Runs onClick once per invocation, adding no state or debounce.
     */
    override fun invoke() { onClick() }
}
