/*
 * Renders the password field of the account form: an AccountTextField with a lock icon and
 * password set to true, followed by 12dp of space. It is fed only by constructor values, and typed
 * text goes straight to onValueChange.
 */
package gartevo.sketchar.account.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R

internal class ShowPasswordInputContent(
  private val value: String,
  private val inputType: Int,
  private val fieldState: Pair<String, String>,
  private val onValueChange: (String) -> Unit
) {

  @Composable
  fun AnimatedVisibilityScope.showPasswordInput() {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // Only an error keyed "password" is shown here. With Pair("name", "Too short") this field
      // gets an empty message, so one shared state marks a single field at a time.
      AccountTextField(
        statusRes = R.drawable.account_lock_icon,
        labelRes = R.string.auth_password,
        text = value,
        checkRes = inputType,
        errorMessage = if (fieldState.first == "password") fieldState.second else "",
        password = true,
        changeText = onValueChange
      )
      Spacer(modifier = Modifier.height(12.dp))
    }
  }
}
