package gartevo.sketchar.account

/**
 * Forwards AccountEvent2.PasskeyOfferDeclined to the activity's view model; holds no state.
 */
internal class PasskeyOfferDeclinedHandler(private val activity: AccountActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onEvent(AccountEvent2.PasskeyOfferDeclined)
    }
}
