/*
 * Runs the Done action of profile editing: it takes the model's username check and turns each of
 * its four results into an update of the model's state flow. Only the OK result goes on to save().
 * The no-internet result also sends a one-off alert through the model's effects flow.
 */
package gartevo.sketchar.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import gartevo.sketchar.R

/**
 * Saves only when the username check passes. Each failing result clears saving so Done can be
 * pressed again.
 */
internal class OnDoneClickSuspendLambda(private val model: EditProfileViewModel) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope): Unit {
    when(model.validateUsername()) {
      EditProfileViewModel.UsernameCheck.OK -> {
        // The error is cleared before save() runs, so an earlier taken or format message does not
        // stay on screen while saving.
        model._state.update {
          it.copy(usernameError = null)
        }
        model.save()
      }
      EditProfileViewModel.UsernameCheck.NOT_UNIQUE -> model._state.update {
        it.copy(usernameError = R.string.error_username_taken_title, saving = false)
      }
      EditProfileViewModel.UsernameCheck.NOT_VALID -> model._state.update {
        it.copy(usernameError = R.string.error_username_format_title, saving = false)
      }
      EditProfileViewModel.UsernameCheck.NO_INTERNET -> {
        model._state.update {
          it.copy(saving = false)
        }
        // This branch leaves usernameError as it was, and the alert goes out as an effect, not as
        // state, so it is shown once rather than kept in the screen state.
        model._effects.tryEmit(EditProfileViewModel.Effect.ShowErrorRes(R.string.alert_message_no_internet))
      }
    }
  }
}
