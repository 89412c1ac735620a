/*
 * No-argument callback that passes the EDU tab to the tab-click handler it wraps.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.SchoolViewModel

internal class EduTabClick(
    private val onTabClick: (SchoolViewModel.LearnTab) -> Unit
) : () -> Unit {

    override fun invoke() {
        onTabClick(SchoolViewModel.LearnTab.EDU)
    }

}
