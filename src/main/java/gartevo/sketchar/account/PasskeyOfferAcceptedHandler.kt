package gartevo.sketchar.account

/**
 * Forwards AccountUiEvent.PasskeyOfferAccepted to the activity's view model; holds no state.
 */
internal class PasskeyOfferAcceptedHandler(private val activity: AccountActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onEvent(AccountUiEvent.PasskeyOfferAccepted)
    }
}
