/*
 * Invoked with no arguments, sends AccountUiEvent.OptionClick to the activity's view model.
 */
package gartevo.sketchar.account

internal class OptionClickHandler(
    private val accountActivity: AccountActivity,
) : () -> Unit {

    override fun invoke() {
        accountActivity.viewModel.onEvent(
            AccountUiEvent.OptionClick,
        )
    }
}
