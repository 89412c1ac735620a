/*
 * Function object that asks the content view model to load content on each call.
 */
package gartevo.sketchar.learn.ui.featured

import gartevo.sketchar.learn.feed.LearnContentViewModel

internal class RefreshAction(
    private val contentViewModel: LearnContentViewModel
): () -> Unit {

    override fun invoke() {
        contentViewModel.loadContent()
    }

}
