package gartevo.sketchar.account

/**
 * Forwards AccountEvent2.TermsClick to the activity's view model; holds no state.
 */
internal class AccountTermsClickHandler(private val activity: AccountActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onEvent(AccountEvent2.TermsClick)
    }
}
