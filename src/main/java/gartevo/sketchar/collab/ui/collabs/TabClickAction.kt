/*
 * Binds one tab index, so that a no-argument call forwards it to onTabClick.
 */
package gartevo.sketchar.collab.ui.collabs

private class TabClickAction(
    private val onTabClick: (Int) -> Unit,
    private val index: Int
) : Function0<Unit> {
    override fun invoke() = onTabClick(index)
}
