package gartevo.sketchar.account

/**
 * Lets callers pass this as a plain function. It raises OptionClick.
 */
internal class SignOutDispatcher(
    private val accountActivity: AccountActivity,
) : () -> Unit {

    override fun invoke() {
        accountActivity.getViewModel().onEvent(
            AccountEvent2.OptionClick,
        )
    }
}
