package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.SchoolViewModel

/**
 * Calls onTabClick with the tab fixed to MURAL_APP, taking no arguments itself.
 */
internal class MuralAppTabClickLambda(private val onTabClick: (SchoolViewModel.Tab) -> Unit) :
    (() -> Unit) {
    override fun invoke() {
        onTabClick(SchoolViewModel.Tab.MURAL_APP)
    }
}
