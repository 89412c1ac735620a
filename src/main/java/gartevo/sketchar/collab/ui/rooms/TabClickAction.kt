package gartevo.sketchar.collab.ui.rooms

/**
 * Click action forwarding the tab [index] to the host.
 *
 * @param onTabClick handler receiving the clicked tab index.
 * @param index tab index forwarded to the handler.
 */
private class TabClickAction(
    private val onTabClick: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    /**
     * The index is fixed when the action is built, so each tab reports its own position.
     */
    override fun invoke() = onTabClick(index)
}
