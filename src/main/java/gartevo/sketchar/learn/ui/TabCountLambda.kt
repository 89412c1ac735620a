package gartevo.sketchar.learn.ui

import gartevo.sketchar.learn.SchoolViewModel

/**
 * () -> Int: возвращает текущее число вкладок [tabs].
 */
private class TabCountLambda(
    private val tabs: ArrayList<SchoolViewModel.LearnTab>,
) : () -> Int {
    /**
     * The size is read on each call, so later changes to tabs show up.
     */
    override fun invoke(): Int = tabs.size
}
