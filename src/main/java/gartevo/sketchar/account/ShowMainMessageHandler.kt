/*
 * Passes each message to viewModel.showMessage together with the literal MAIN.
 */
package gartevo.sketchar.account

class ShowMainMessageHandler(private val activity: AccountActivity) : (String) -> Unit {
    override fun invoke(message: String) {
        activity.viewModel.showMessage(message, "MAIN")
    }
}
