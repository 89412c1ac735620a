package gartevo.sketchar.account

class ShowMainMessageHandlerTwo(private val activity: AccountActivity) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Shows the text under the MAIN target, like ShowMainMessageHandler.
        activity.viewModel.showMessage(p1, "MAIN")
    }
}
