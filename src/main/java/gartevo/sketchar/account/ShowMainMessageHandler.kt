package gartevo.sketchar.account

class ShowMainMessageHandler(private val activity: AccountActivity) : (String) -> Unit {
    override fun invoke(p1: String) {
        // The text is passed unchanged and always shown under the MAIN target.
        activity.viewModel.showMessage(p1, "MAIN")
    }
}
