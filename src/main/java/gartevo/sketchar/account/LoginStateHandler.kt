package gartevo.sketchar.account

class LoginStateHandler(private val activity: AccountActivity) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // A false result does nothing and leaves the activity open.
        if (p1) {
            activity.viewModel.onLoginSuccess()
            activity.finishWithResult()
        }
    }
}
