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

/**
 * fieldState pairs a field key with its error message, and only the "name" key is shown here.
 */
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
      // The error text appears only when fieldState names the "name" field. Any other key gives an
      // empty string, so errors for other fields never show under this input.
      AccountInputText(
        drawableId = R.drawable.account_user_icon,
        hint = R.string.auth_name,
        value = value,
        inputType = inputType,
        errorText = if (fieldState.first == "name") fieldState.second else "",
        showPasswordIcon = false,
        onValueChange = onValueChange
      )
      Spacer(modifier = Modifier.height(12.dp))
    }
  }
}
