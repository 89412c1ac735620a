package gartevo.sketchar.account

/**
 * Wraps each text change as AccountUiEvent.EmailChanged for the view model.
 */
internal class EmailChangeForwarder(private val activity: AccountActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        activity.viewModel.onEvent(AccountUiEvent.EmailChanged(text))
    }
}
