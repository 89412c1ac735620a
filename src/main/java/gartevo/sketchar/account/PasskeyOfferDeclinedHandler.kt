package gartevo.sketchar.account

/**
 * Forwards AccountUiEvent.PasskeyOfferDeclined to the activity's view model; holds no state.
 */
internal class PasskeyOfferDeclinedHandler(private val activity: AccountActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onEvent(AccountUiEvent.PasskeyOfferDeclined)
    }
}
