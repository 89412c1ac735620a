/*
 * Click action that dispatches SnapchatClick to the account view model.
 */
package gartevo.sketchar.account

class SnapchatClickHandler(private val activity: AccountActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.dispatch(AccountUiEvent.SnapchatClick)
    }
}
