/*
 * Forwards a Google click to the account view model as a GoogleClick event.
 */
package gartevo.sketchar.account

class GoogleClickHandler(private val activity: AccountActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onEvent(AccountUiEvent.GoogleClick)
    }

}
