package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.SchoolViewModel

/**
 * Calls onTabClick with the tab fixed to AR_DRAWING, taking no arguments itself.
 */
internal class ArDrawingTabClickLambda(private val onTabClick: (SchoolViewModel.Tab) -> Unit) :
    (() -> Unit) {
    override fun invoke() {
        onTabClick(SchoolViewModel.Tab.AR_DRAWING)
    }
}
