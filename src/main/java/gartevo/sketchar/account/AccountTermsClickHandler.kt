package gartevo.sketchar.account

/**
 * Forwards AccountUiEvent.TermsClick to the activity's view model; holds no state.
 */
internal class AccountTermsClickHandler(private val activity: AccountActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onEvent(AccountUiEvent.TermsClick)
    }
}
