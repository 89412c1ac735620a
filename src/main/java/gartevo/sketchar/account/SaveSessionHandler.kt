/*
 * Saves the session with the SaveSession effect's offerPasskey flag, ignoring success; any other
 * effect type makes the cast throw.
 */
package gartevo.sketchar.account

class SaveSessionHandler(
    private val activity: AccountActivity,
    private val effect: AccountEvent
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        activity.viewModel.saveSession((effect as AccountEvent.SaveSession).offerPasskey)
    }
}
