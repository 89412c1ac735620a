/*
 * A true result reports login success to the view model and finishes the activity, while false is
 * ignored.
 */
package gartevo.sketchar.account

class LoginStateHandler(private val activity: AccountActivity) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            activity.viewModel.onLoginSuccess()
            activity.finishWithResult()
        }
    }
}
