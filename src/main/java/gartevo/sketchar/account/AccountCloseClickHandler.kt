/*
 * Invoked with no arguments, sends AccountUiEvent.CloseClick to the activity's view model.
 */
package gartevo.sketchar.account

internal class AccountCloseClickHandler(
    private val accountActivity: AccountActivity,
) : () -> Unit {

    override fun invoke() {
        accountActivity.viewModel.onEvent(
            AccountUiEvent.CloseClick,
        )
    }
}
