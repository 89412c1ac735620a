/*
 * Forwards each message to viewModel.showMessage with MAIN, just as ShowMainMessageHandler does.
 */
package gartevo.sketchar.account

class ShowMainMessageHandlerTwo(private val activity: AccountActivity) : (String) -> Unit {
    override fun invoke(message: String) {
        activity.viewModel.showMessage(message, "MAIN")
    }
}
