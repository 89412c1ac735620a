package gartevo.sketchar.account

/**
 * Wraps each text change as AccountEvent2.EmailChanged for the view model.
 */
internal class EmailChangeForwarder(private val activity: AccountActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        activity.viewModel.onEvent(AccountEvent2.EmailChanged(text))
    }
}
