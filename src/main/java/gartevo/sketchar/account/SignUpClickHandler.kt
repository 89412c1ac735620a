/*
 * Invoked with no arguments, sends AccountUiEvent.SignUpClick to the activity's view model.
 */
package gartevo.sketchar.account

internal class SignUpClickHandler(
    private val accountActivity: AccountActivity,
) : () -> Unit {

    override fun invoke() {
        accountActivity.viewModel.onEvent(
            AccountUiEvent.SignUpClick,
        )
    }
}
