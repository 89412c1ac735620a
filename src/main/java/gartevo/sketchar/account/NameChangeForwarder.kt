package gartevo.sketchar.account

/**
 * Wraps each text change as AccountEvent2.NameChanged for the view model.
 */
internal class NameChangeForwarder(private val activity: AccountActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        activity.viewModel.onEvent(AccountEvent2.NameChanged(text))
    }
}
