/*
 * Click handler that sends the news OK click event to the given view model each time it is
 * invoked.
 */
package gartevo.sketchar.navigation.content

import gartevo.sketchar.main.NewsEvent
import gartevo.sketchar.main.NewsViewModel

class NewsDismissAction(
    private val viewModel: NewsViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.sendEvent(
            event = NewsEvent.OnOkClick
        )
    }
}
