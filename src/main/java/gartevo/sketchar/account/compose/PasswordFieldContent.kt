/*
 * Shows the password input through AccountTextField with a 12dp gap below. It mirrors the name
 * field but uses the lock icon, the password label and true as the flag argument.
 */
package gartevo.sketchar.account.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import gartevo.sketchar.R

@Composable
fun PasswordFieldContent(
    password: String,
    passwordCheck: Int,
    errorMessage: Pair<String, String>,
    onPasswordChanged: (String) -> Unit
) {
    // Password input field.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Error text appears only when errorMessage.first is "password", so errors tagged for
        // other fields or "MAIN" pass an empty string here.
        AccountTextField(
            R.drawable.account_lock_icon,
            R.string.auth_password,
            password,
            passwordCheck,
            if (errorMessage.first == "password") errorMessage.second else "",
            true,
            onPasswordChanged
        )
        Spacer(modifier = Modifier.height(12.dp))
    }
}
