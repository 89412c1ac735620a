/*
 * Renders the name field of the account form: an AccountTextField with a user icon and a plain
 * (non-password) input, followed by 12dp of space. The text, check resource, error state and
 * change handler all come from the constructor, and the composable only reads them.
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

internal class ShowNameInputContent(
  private val value: String,
  private val inputType: Int,
  private val fieldState: Pair<String, String>,
  private val onValueChange: (String) -> Unit
) {

  @Composable
  fun AnimatedVisibilityScope.showNameInput() {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // The shared field state is a key and a message, and the message shows only when the key is
      // "name". So Pair("name", "Required") shows "Required", while Pair("password", "Required")
      // gives an empty error here.
      AccountTextField(
        statusRes = R.drawable.account_user_icon,
        labelRes = R.string.auth_name,
        text = value,
        checkRes = inputType,
        errorMessage = if (fieldState.first == "name") fieldState.second else "",
        password = false,
        changeText = onValueChange
      )
      Spacer(modifier = Modifier.height(12.dp))
    }
  }
}
