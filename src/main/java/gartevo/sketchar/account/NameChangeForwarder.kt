package gartevo.sketchar.account

/**
 * Wraps each text change as AccountUiEvent.NameChanged for the view model.
 */
internal class NameChangeForwarder(private val activity: AccountActivity) : (String) -> Unit {
    override fun invoke(text: String) {
        activity.viewModel.onEvent(AccountUiEvent.NameChanged(text))
    }
}
