package gartevo.sketchar.account

/**
 * Forwards AccountUiEvent.PassKeyClick to the activity's view model; holds no state.
 */
internal class AccountPassKeyClickHandler(private val activity: AccountActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onEvent(AccountUiEvent.PassKeyClick)
    }
}
