/*
 * Click action that dispatches RestoreClick to the account view model.
 */
package gartevo.sketchar.account

class RestoreClickHandler(private val activity: AccountActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.dispatch(AccountUiEvent.RestoreClick)
    }
}
