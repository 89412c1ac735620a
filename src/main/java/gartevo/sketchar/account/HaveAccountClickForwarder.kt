/*
 * Passes the AuthMode it receives to the activity's view model as a HaveAccountClick event.
 */
package gartevo.sketchar.account

internal class HaveAccountClickForwarder(
    private val activity: AccountActivity
): Function1<AuthMode, Unit> {
    override fun invoke(authMode: AuthMode) {
        activity.viewModel.onEvent(AccountUiEvent.HaveAccountClick(
            authMode
        ))
    }

}
