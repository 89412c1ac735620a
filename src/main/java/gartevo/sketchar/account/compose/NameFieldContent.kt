/*
 * Shows the name input through AccountTextField with a 12dp gap below, passing through the
 * caller's value, check code and change callback without keeping any state.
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
fun NameFieldContent(
    name: String,
    nameCheck: Int,
    errorMessage: Pair<String, String>,
    onNameChanged: (String) -> Unit
) {

    // Name input field.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Error text appears only when errorMessage.first is "name", and errors tagged for other
        // fields pass an empty string. The password field passes true where this passes false.
        AccountTextField(
            R.drawable.account_user_icon,
            R.string.auth_name,
            name,
            nameCheck,
            if (errorMessage.first == "name") errorMessage.second else "",
            false,
            onNameChanged
        )
        Spacer(modifier = Modifier.height(12.dp))
    }
}
