/*
 * Click callback object that, when invoked, hands the MURAL_APP learn tab to the wrapped
 * onTabClick function.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.SchoolViewModel

internal class MuralAppTabClickLambda(private val onTabClick: (SchoolViewModel.LearnTab) -> Unit) :
    (() -> Unit) {
    override fun invoke() {
        onTabClick(SchoolViewModel.LearnTab.MURAL_APP)
    }
}
