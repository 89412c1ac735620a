/*
 * Checks the username when its field loses focus and shows the result through usernameError.
 * Unlike the Done path, it never touches the saving flag and never saves.
 */
package gartevo.sketchar.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import gartevo.sketchar.R

internal class OnUsernameFocusLostSuspendLambda(private val model: EditProfileViewModel) :
    suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope): Unit {
    when(model.validateUsername()) {
      // A passing check removes any message left from an earlier check or an earlier Done press.
      EditProfileViewModel.UsernameCheck.OK -> model._state.update {
        it.copy(usernameError = null)
      }
      // The taken and format errors replace whatever error was shown before, so only the latest
      // result is visible.
      EditProfileViewModel.UsernameCheck.NOT_UNIQUE -> model._state.update {
        it.copy(usernameError = R.string.error_username_taken_title)
      }
      EditProfileViewModel.UsernameCheck.NOT_VALID -> model._state.update {
        it.copy(usernameError = R.string.error_username_format_title)
      }
      // The previous error stays. tryEmit drops the alert instead of suspending when the buffer is full.
      EditProfileViewModel.UsernameCheck.NO_INTERNET -> {
        model._effects.tryEmit(EditProfileViewModel.Effect.ShowErrorRes(R.string.alert_message_no_internet))
      }
    }
  }
}
