/*
 * Passes the Boolean it receives to the activity's view model as a NotificationsCheckedChanged
 * event.
 */
package gartevo.sketchar.account

internal class ToggleForwarder(
    private val activity: AccountActivity
): Function1<Boolean, Unit> {
    override fun invoke(isChecked: Boolean) {
        activity.viewModel.onEvent(AccountUiEvent.NotificationsCheckedChanged(
            isChecked
        ))
    }

}
