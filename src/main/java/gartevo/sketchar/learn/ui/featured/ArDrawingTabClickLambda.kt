/*
 * Click callback object that, when invoked, hands the AR_DRAWING learn tab to the wrapped
 * onTabClick function.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.SchoolViewModel

internal class ArDrawingTabClickLambda(private val onTabClick: (SchoolViewModel.LearnTab) -> Unit) :
    (() -> Unit) {
    override fun invoke() {
        onTabClick(SchoolViewModel.LearnTab.AR_DRAWING)
    }
}
