/*
 * Sends the OnCloseClick news event to the view model every time it is invoked.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.main.NewsEvent
import gartevo.sketchar.main.NewsViewModel

internal class NewsViewModelAction(
    private val viewModel: NewsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.sendEvent(NewsEvent.OnCloseClick)
    }
}
