/*
 * Function object that passes one fixed ProfileTab to the selection callback each time it runs.
 */
package gartevo.sketchar.profile.ui.header

import gartevo.sketchar.profile.ProfileViewModel.ProfileTab

internal class TabSelectAction(
    private val tabSelected: (ProfileTab) -> Unit,
    private val tab: ProfileTab,
) : () -> Unit {
    override fun invoke() {
        tabSelected(tab)
    }
}
