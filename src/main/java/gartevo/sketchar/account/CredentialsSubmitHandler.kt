/*
 * Passes the email and password to viewModel.login, always with false as the third argument.
 */
package gartevo.sketchar.account

class CredentialsSubmitHandler(private val activity: AccountActivity) : (String, String) -> Unit {
    override fun invoke(email: String, password: String) {
        activity.viewModel.login(email, password, false)
    }
}
