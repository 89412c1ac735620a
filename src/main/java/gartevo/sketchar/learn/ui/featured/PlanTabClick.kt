/*
 * No-argument callback that passes the PLAN tab to the tab-click handler it wraps.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.SchoolViewModel

internal class PlanTabClick(
    private val onTabClick: (SchoolViewModel.LearnTab) -> Unit
) : () -> Unit {

    override fun invoke() {
        onTabClick(SchoolViewModel.LearnTab.PLAN)
    }

}
