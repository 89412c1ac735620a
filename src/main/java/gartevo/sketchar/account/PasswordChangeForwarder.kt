/*
 * Forwards each string it is invoked with to the activity's view model as
 * AccountUiEvent.PasswordChanged text.
 */
package gartevo.sketchar.account

internal class PasswordChangeForwarder(
    private val accountActivity: AccountActivity,
) : (String) -> Unit {

    override fun invoke(message: String) {
        accountActivity.viewModel.onEvent(
            AccountUiEvent.PasswordChanged(
                text = message
            )
        )
    }
}
