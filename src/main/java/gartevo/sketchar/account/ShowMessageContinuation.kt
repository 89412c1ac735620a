/*
 * Puts a field-tagged message into the account UI state, waits three seconds, then resets it to an
 * empty pair; if cancelled during the wait, the message stays.
 */
package gartevo.sketchar.account

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

internal class ShowMessageContinuation(
    private val viewModel: AccountViewModel,
    private val field: String,
    private val message: String,
) {
    suspend operator fun invoke() {
        viewModel.mutableUiState.update { currentState -> currentState.copy(errorMessage = Pair(field, message)) }
        delay(3000L)
        viewModel.mutableUiState.update { currentState -> currentState.copy(errorMessage = Pair("", "")) }
    }
}
