/*
 * Click action that dispatches FacebookClick to the account view model.
 */
package gartevo.sketchar.account

class FacebookClickHandler(private val activity: AccountActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.dispatch(AccountUiEvent.FacebookClick)
    }
}
